/*
 * Binds a list of CourseCard items to item_card views, setting each card's drawable icon and
 * title. Each holder sets its card's click once when created and reads the adapter position at tap
 * time, so a recycled holder reports the item it shows now, together with its ImageView.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.CourseCard;

import java.util.List;

/**
 * The home tiles as item_card cards. A tap goes back to the listener with the tile and its image.
 */
public class CourseRecyclerAdapter extends RecyclerView.Adapter<CourseRecyclerAdapter.CourseViewHolder> {

    Context context;
    List<CourseCard> courseCards;
    CoursesItemClickListener listener;

    /**
     * The list is kept as passed in; binding and getItemCount read it directly.
     */
    public CourseRecyclerAdapter(Context context, List<CourseCard> courseCards, CoursesItemClickListener listener) {
        this.context = context;
        this.courseCards = courseCards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // getIcon supplies a drawable resource id, not an address.
        holder.imageView.setImageResource(courseCards.get(position).getIcon());
        holder.title.setText(courseCards.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return courseCards.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        CardView card_item;
        ImageView imageView;
        TextView title;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            card_item = itemView.findViewById(R.id.card_item);
            imageView = itemView.findViewById(R.id.card_view_image);
            title = itemView.findViewById(R.id.stag_item_course);
            // The position is looked up when the card is tapped rather than when the holder is
            // bound.
            card_item.setOnClickListener(v -> listener.onDashboardCourseClick(courseCards.get(getAdapterPosition()), imageView));
        }
    }
}
