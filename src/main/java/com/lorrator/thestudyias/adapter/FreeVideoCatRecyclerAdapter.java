/*
 * Shows free-course categories as image cards and opens the video list for a tapped category. The
 * constructor loads one slide-in animation and one Constants. Binding records the item in the
 * holder and tags the row with its position. It also loads the category image through Glide from
 * the media base prefix plus relative path, sets the category name and assigns the animation. A
 * click passes the category's id and name to FreeVideoActivity, and getItemId maps each position
 * to the category's model id.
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

import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.FreeVideoActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.FreeCourseVideo.FreeCourseCategoryDataModel;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

public class FreeVideoCatRecyclerAdapter extends RecyclerView.Adapter<FreeVideoCatRecyclerAdapter._ViewHolder> {

    Context mContext;
    /**
     * Private to this adapter; only it and its inner holder read the list.
     */
    private List<FreeCourseCategoryDataModel> mData;
    Animation animation;
    Constants constants;

    public FreeVideoCatRecyclerAdapter(Context pContext, List<FreeCourseCategoryDataModel> pData) {
        this.mContext = pContext;
        this.mData = pData;
        // Loaded once, so the same Animation instance is handed to every card that gets bound.
        animation = AnimationUtils.loadAnimation(pContext, R.anim.frombottomtop);
        constants = new Constants();
    }

    @Override
    public FreeVideoCatRecyclerAdapter._ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context instead of the parent's.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_card, parent, false);
        return new _ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FreeVideoCatRecyclerAdapter._ViewHolder holder, int position) {
        // mItem is kept on the holder, but the click handler reads from mData by position instead.
        holder.mItem = mData.get(position);

        // While binding, the holder's adapter position normally equals position. It is stored as
        // the row view's tag for any code that reads tags off item views.
        int adapterPosition = holder.getAdapterPosition();
        holder.itemView.setTag(adapterPosition);

        Glide.with(mContext)
                .load(constants.getMEDIA_BASE() + mData.get(position).getCourseImage())
                .into(holder.imageView);
        holder.course.setText(mData.get(position).getCourseCategory());

        // Assigned on every bind, so recycled cards get the animation again when they are reused.
        holder.card_item.setAnimation(animation);
    }

    @Override
    public long getItemId(final int position) {
        // Returns the category's own id for a position; it is only meaningful as an item id if ids
        // do not repeat in the list.
        return mData.get(position).getId();
    }

    @Override
    public int getItemViewType(final int position) {
        // Always the default type, so every row uses the item_card layout.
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
        public FreeCourseCategoryDataModel mItem;
        TextView course;
        ImageView imageView;
        CardView card_item;

        public _ViewHolder(View view) {
            super(view);

            card_item = view.findViewById(R.id.card_item);
            imageView = view.findViewById(R.id.card_view_image);
            course = view.findViewById(R.id.stag_item_course);

            card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FreeVideoActivity.class);
                    // FreeVideoActivity receives the extras "id" and "cat_name".
                    intent.putExtra("id", mData.get(getAdapterPosition()).getId());
                    intent.putExtra("cat_name", mData.get(getAdapterPosition()).getCourseCategory());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
