/*
 * Binds the purchased OurCourseCardDataModel categories to item_card views. Each image is loaded
 * with Glide from the media base plus the category's image path, and each card shows the category
 * name. A card tap starts MyCourseSubActivity with the category id under "id" and its name under
 * "cat_name".
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrator.thestudyias.Activities.MyCourse.MyCourseSubActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.CourseModel.OurCourseCardDataModel;
import com.lorrator.thestudyias.utils.Constants;

import java.util.List;

/**
 * The categories the user bought, as item_card cards; a tap opens that category's courses.
 */
public class MyCourseCatRecyclerAdapter extends RecyclerView.Adapter<MyCourseCatRecyclerAdapter.MyCourseCatViewHolder> {

    Context context;
    List<OurCourseCardDataModel> categories;
    /**
     * Used only to build image addresses from relative paths.
     */
    Constants constants = new Constants();

    public MyCourseCatRecyclerAdapter(Context context, List<OurCourseCardDataModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public MyCourseCatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        return new MyCourseCatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCourseCatViewHolder holder, int position) {
        // Glide loads the image asynchronously into the holder's ImageView. The address is the
        // base followed directly by the path, with nothing between them.
        Glide.with(context).load(constants.getMEDIA_BASE() + categories.get(position).getCourseCategoryImage()).into(holder.imageView);
        holder.course.setText(categories.get(position).getCourseCategoryName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class MyCourseCatViewHolder extends RecyclerView.ViewHolder {
        CardView card_item;
        ImageView imageView;
        TextView course;

        public MyCourseCatViewHolder(@NonNull View itemView) {
            super(itemView);
            card_item = itemView.findViewById(R.id.card_item);
            imageView = itemView.findViewById(R.id.card_view_image);
            course = itemView.findViewById(R.id.stag_item_course);
            // The position is read at tap time, so recycled holders open the category they now
            // show.
            card_item.setOnClickListener(v -> {
                Intent intent = new Intent(context, MyCourseSubActivity.class);
                intent.putExtra("id", categories.get(getAdapterPosition()).getId());
                intent.putExtra("cat_name", categories.get(getAdapterPosition()).getCourseCategoryName());
                context.startActivity(intent);
            });
        }
    }
}
