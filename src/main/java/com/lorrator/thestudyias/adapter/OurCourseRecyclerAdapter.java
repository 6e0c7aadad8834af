/*
 * Shows course categories as animated cards, each with a category image and name, and opens the
 * sub-category screen when a card is tapped. Binding fills a card from the list item at its
 * position and loads the image from the media base URL joined with the item's relative image path.
 * The tap handler is attached once per holder; it reads the item at the holder's current adapter
 * position and forwards that item's details, along with the tc string given to the constructor.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Course.CourseSubCatActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.CourseModel.OurCourseCardDataModel;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

public class OurCourseRecyclerAdapter extends RecyclerView.Adapter<OurCourseRecyclerAdapter._ViewHolder> {
    /**
     * Backing list, stored as given rather than copied; the item count, binding and taps all index
     * into it, so changes to it need a matching notify call before the list redraws.
     */
    private List<OurCourseCardDataModel> mData;
    Context mContext;
    Animation animation;
    Constants constants;
    /**
     * Value from the caller that is never read here except to pass it on as the "tc" extra of
     * every sub-category launch.
     */
    String tc;

    public OurCourseRecyclerAdapter(Context mContext, List<OurCourseCardDataModel> mData, String tc) {
        this.mContext = mContext;
        this.mData = mData;

        // One Animation instance is loaded once and set on every bound card, so all cards share
        // it.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.frombottomtop);
        constants = new Constants();
        this.tc = tc;
    }

    @Override
    public _ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false);
        return new _ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(_ViewHolder holder, final int position) {
        holder.mItem = mData.get(position);
        holder.getAdapterPosition();
        holder.itemView.setTag(holder.getAdapterPosition());


        // The path is appended to the media base as-is, so an item path such as "img/cat.png"
        // becomes the base followed directly by "img/cat.png"; the stored path must be relative to
        // that base.
        Glide.with(mContext).load(constants.getMEDIA_BASE() + mData.get(position).getCourseCategoryImage()).into(holder.imageView);

        holder.course.setText(mData.get(position).getCourseCategoryName());
        holder.card_item.setAnimation(animation);
    }

    public int getDimensionValuePixels(int id) {
        return (int) mContext.getResources().getDimension(id);
    }

    public int dpToPx(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    public class _ViewHolder extends RecyclerView.ViewHolder {

        public OurCourseCardDataModel mItem;
        CardView card_item;
        ImageView imageView;
        TextView course;


        public _ViewHolder(View itemView) {
            super(itemView);

            card_item = itemView.findViewById(R.id.card_item);
            imageView = itemView.findViewById(R.id.card_view_image);
            course = itemView.findViewById(R.id.stag_item_course);

            // Set once when the holder is created rather than in onBindViewHolder, so it looks up
            // the item by getAdapterPosition() at tap time; a recycled holder therefore opens the
            // item it currently shows, not the one it was created for.
            card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //open the course sub-category screen
                    Intent intent = new Intent(mContext, CourseSubCatActivity.class);

                    // Each extra is read fresh from mData at the current position; the keys,
                    // including the case of "cat_Price" and "BuyingCategoryStatus", must match the
                    // names the sub-category screen reads.
                    intent.putExtra("id", mData.get(getAdapterPosition()).getId());
                    intent.putExtra("cat_Price", mData.get(getAdapterPosition()).getCourseCategoryPrice());
                    intent.putExtra("cat_name", mData.get(getAdapterPosition()).getCourseCategoryName());
                    intent.putExtra("tc", tc);
                    intent.putExtra("cat_image", mData.get(getAdapterPosition()).getCourseCategoryImage());
                    intent.putExtra("BuyingCategoryStatus", mData.get(getAdapterPosition()).isBuyingCategoryStatus());

                    mContext.startActivity(intent);

                }
            });

        }
    }
}
