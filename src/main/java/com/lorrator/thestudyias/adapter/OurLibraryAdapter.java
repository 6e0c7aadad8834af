/*
 * Builds the library menu: four fixed sections marked by ids -1 to -4, followed by the sections
 * passed in, all shown on the same card layout. Binding picks a branch by item id, giving fixed
 * sections a bundled drawable and their own screen, and loaded sections a remote thumbnail and the
 * generic section screen. Click listeners are set in onBindViewHolder, so each rebind replaces the
 * previous listener on a recycled card. The Current Affairs card first shows a dialog sheet to
 * pick English or Hindi before opening its screen.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.KnowlegePathshala.Blog.OurBlogActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.BookReview.BookReviewsActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.CurrentAffairs.CurrentAffairsActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.HistoricalTerminology.HistoricalTerminologyActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.OurLibrarySub.OurLibrarySubActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.OurLibraryModel.OurLibraryDataModel;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OurLibraryAdapter extends RecyclerView.Adapter<OurLibraryAdapter._ViewHolder> {
    /**
     * The adapter's own list of rows; the constructor fills it, so later changes to the caller's
     * list do not reach this adapter.
     */
    private List<OurLibraryDataModel> mData = new ArrayList<>();
    Context mContext;
    Animation animation;
    Constants constants;

    /**
     * The list must be non-null, because ArrayList.addAll rejects null; loaded ids should avoid -1
     * to -4, because binding treats those ids as the fixed sections.
     */
    public OurLibraryAdapter(Context mContext, List<OurLibraryDataModel> list) {

        // built-in sections with negative ids come before the loaded ones
        mData.add(new OurLibraryDataModel(-1,"Current Affairs",""));
        mData.add(new OurLibraryDataModel(-2,"Articles",""));
        mData.add(new OurLibraryDataModel(-3,"Book Reviews",""));
        mData.add(new OurLibraryDataModel(-4,"Historical Terminology",""));

        this.mContext = mContext;
        // With three loaded sections, for example, the adapter holds seven rows, and the first
        // loaded section sits at position 4.
        mData.addAll(list);

        animation = AnimationUtils.loadAnimation(mContext, R.anim.frombottomtop);
        constants = new Constants();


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


        holder.course.setText(mData.get(position).getSectionTitle());
        holder.card_item.setAnimation(animation);

        // Dispatch is by id, not by position, so the fixed sections keep their behaviour wherever
        // they sit in mData.
        if (mData.get(position).getId() == -1)
        {
            Glide.with(mContext).load(ContextCompat.getDrawable(mContext,R.drawable.currentaffairs)).into(holder.imageView);
            holder.card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A new sheet is built on every tap and set to the language-picker layout;
                    // getInflatedView is read after setView so that the two language cards can be
                    // found in it.
                    CommonDialogSheet dialogSheet = new CommonDialogSheet(mContext).setColoredNavigationBar(true);
                    dialogSheet.setView(R.layout.lang_select);

                    View inflatedView = dialogSheet.getInflatedView();
                    CardView english_card = inflatedView.findViewById(R.id.english_card);
                    CardView hindi_card = inflatedView.findViewById(R.id.hindi_card);

                    english_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CurrentAffairsActivity.class);
                            // The chosen language travels as the "language" extra, either
                            // "English" or "Hindi"; the sheet is dismissed right after the launch
                            // call so it is gone when the user comes back.
                            intent.putExtra("language", "English");
                            mContext.startActivity(intent);
                            dialogSheet.dismiss();
                        }
                    });

                    hindi_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CurrentAffairsActivity.class);
                            intent.putExtra("language", "Hindi");
                            mContext.startActivity(intent);
                            dialogSheet.dismiss();
                        }
                    });

                    dialogSheet.show();
                }
            });
        } else if (mData.get(position).getId() == -2)
        {
            // The Articles, Book Reviews and Historical Terminology branches follow one pattern: a
            // bundled banner image and a plain launch of their screen with no extras.
            Glide.with(mContext).load(ContextCompat.getDrawable(mContext,R.drawable.ourblogbanner)).into(holder.imageView);
            holder.card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, OurBlogActivity.class));
                }
            });
        } else if (mData.get(position).getId() == -3)
        {
            Glide.with(mContext).load(ContextCompat.getDrawable(mContext,R.drawable.bookrevbanner)).into(holder.imageView);
            holder.card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, BookReviewsActivity.class));
                }
            });
        }
        else if (mData.get(position).getId() == -4)
        {
            Glide.with(mContext).load(ContextCompat.getDrawable(mContext,R.drawable.historicalterm)).into(holder.imageView);
            holder.card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, HistoricalTerminologyActivity.class));
                }
            });
        }
        else
        {

            // Loaded sections take their thumbnail from the media base URL joined with the item's
            // thumbnail path.
            Glide.with(mContext).load(constants.getMEDIA_BASE() + mData.get(position).getThumbnail()).into(holder.imageView);

            holder.card_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //open the library section screen
                    Intent intent = new Intent(mContext, OurLibrarySubActivity.class);

                    // The position here comes from this bind; because the listener is replaced on
                    // every rebind, it matches the row as last bound. The id and title are the
                    // only extras sent to the section screen.
                    intent.putExtra("id", mData.get(position).getId());
                    intent.putExtra("title", mData.get(position).getSectionTitle());

                    mContext.startActivity(intent);

                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // Counts the four fixed sections plus the loaded ones, so the result is never below 4.
        return mData.size();
    }



    /**
     * The holder only looks up its views; all click handling is attached during binding because it
     * differs by section.
     */
    public class _ViewHolder extends RecyclerView.ViewHolder {

        public OurLibraryDataModel mItem;
        CardView card_item;
        ImageView imageView;
        TextView course;


        public _ViewHolder(View itemView) {
            super(itemView);

            card_item = itemView.findViewById(R.id.card_item);
            imageView = itemView.findViewById(R.id.card_view_image);
            course = itemView.findViewById(R.id.stag_item_course);



        }
    }


}
