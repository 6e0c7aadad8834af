/*
 * Binds LiveClassDataModel rows to live_class_element views, showing the name, the time and a live
 * marker when the class status equals "1". The licence address given to the constructor is kept
 * for the adapter's lifetime and added to every tap's intent, next to the tapped class's title,
 * description, status, time, image and class address. These extras use fixed keys, so any rename
 * has to match what LiveClassOverview reads.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.LiveClass.LiveClassOverview;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.MyCourseModel.LiveClass.LiveClassDataModel;

import java.util.List;

/**
 * A course's live classes; a tap opens LiveClassOverview with the class's fields and the
 * licence address. The overview plays the class's own address, so the player address is not kept.
 */
public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.LiveClassViewHolder> {

    Context context;
    List<LiveClassDataModel> liveClasses;
    String licenseUrl;

    /**
     * The list is kept as passed in; the licence address is shared by every row of this adapter.
     */
    public LiveClassAdapter(Context context, List<LiveClassDataModel> liveClasses, String playerUrl, String licenseUrl) {
        this.context = context;
        this.liveClasses = liveClasses;
        this.licenseUrl = licenseUrl;
    }

    @NonNull
    @Override
    public LiveClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_class_element, parent, false);
        return new LiveClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveClassViewHolder holder, int position) {
        holder.class_name.setText(liveClasses.get(position).getClassName());
        holder.class_time.setText(liveClasses.get(position).getClassTime());
        // Status "1" shows the live marker and any other value hides it. This is set on each bind
        // so recycled rows do not keep an old marker.
        holder.live_status.setVisibility(liveClasses.get(position).getClassStatus().equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return liveClasses.size();
    }

    public class LiveClassViewHolder extends RecyclerView.ViewHolder {
        CardView class_card;
        TextView class_name, class_time, live_status;

        public LiveClassViewHolder(@NonNull View itemView) {
            super(itemView);
            class_card = itemView.findViewById(R.id.class_card);
            class_name = itemView.findViewById(R.id.class_name);
            class_time = itemView.findViewById(R.id.class_time);
            live_status = itemView.findViewById(R.id.live_status);
            class_card.setOnClickListener(v -> {
                // The item is fetched at tap time from the current position, so the extras
                // describe the row as it is now.
                LiveClassDataModel liveClass = liveClasses.get(getAdapterPosition());
                Intent intent = new Intent(context, LiveClassOverview.class);
                intent.putExtra("class_title", liveClass.getClassName());
                intent.putExtra("class_desc", liveClass.getClassDescription());
                intent.putExtra("class_status", liveClass.getClassStatus());
                intent.putExtra("class_time", liveClass.getClassTime());
                intent.putExtra("image_url", liveClass.getImage());
                intent.putExtra("class_url", liveClass.getClassUrl());
                // Unlike the other extras, the licence address comes from the adapter, not from
                // the item.
                intent.putExtra("license_url", licenseUrl);
                context.startActivity(intent);
            });
        }
    }
}
