/*
 * Shows a list of current-affairs items as cards and opens a detail screen for the one tapped.
 * onCreateViewHolder inflates one card layout. onBindViewHolder fills the date, the title and the
 * HTML-rendered description for a position. Each holder's click listener looks its item up again
 * by the holder's current adapter position and passes four of its fields as intent extras. The row
 * count is the list size, so the list must not be null.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.KnowlegePathshala.CurrentAffairs.CurrentAffairsOverviewActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.CurrentAffairs.CurrentAffairsModelData;

import java.util.List;

public class CurrentAffairsAdapter extends RecyclerView.Adapter<CurrentAffairsAdapter.CurrentAffairsAdapterViewHolder> {

    /**
     * Needed by the click listener to build and start the intent, not only by layout inflation.
     */
    Context context;
    /**
     * Stored as passed, not copied, so changes the caller makes to this list show only after a
     * notify call on the adapter.
     */
    List<CurrentAffairsModelData> currentAffairsModelData;

    public CurrentAffairsAdapter(Context context, List<CurrentAffairsModelData> currentAffairsModelData){
        this.context = context;
        this.currentAffairsModelData = currentAffairsModelData;
    }

    @NonNull
    @Override
    public CurrentAffairsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_affairs_element, parent, false);
        return new CurrentAffairsAdapter.CurrentAffairsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrentAffairsAdapterViewHolder holder, int position) {
        holder.date.setText(currentAffairsModelData.get(position).getDate());
        holder.title.setText(currentAffairsModelData.get(position).getTitle());
        // The description holds HTML. From API 24 (N) the two-argument fromHtml with compact mode
        // is used, and older releases fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.desc.setText(Html.fromHtml(currentAffairsModelData.get(position).getDesc(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.desc.setText(Html.fromHtml(currentAffairsModelData.get(position).getDesc()));
        }
    }

    @Override
    public int getItemCount() {
        return currentAffairsModelData.size();
    }

    public class CurrentAffairsAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView date, title, desc;
        CardView card_current_affairs;

        public CurrentAffairsAdapterViewHolder(@NonNull View view) {
            super(view);
            card_current_affairs = view.findViewById(R.id.card_current_affairs);
            date = view.findViewById(R.id.date);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
            // Attached once per holder and reading getAdapterPosition at tap time, so a recycled
            // holder always opens the item it is bound to now.
            card_current_affairs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CurrentAffairsOverviewActivity.class);
                    // The overview screen receives the keys "date", "title", "desc" and "img";
                    // "desc" carries the raw HTML string, not the rendered text.
                    intent.putExtra("date", currentAffairsModelData.get(getAdapterPosition()).getDate());
                    intent.putExtra("title", currentAffairsModelData.get(getAdapterPosition()).getTitle());
                    intent.putExtra("desc", currentAffairsModelData.get(getAdapterPosition()).getDesc());
                    intent.putExtra("img", currentAffairsModelData.get(getAdapterPosition()).getImg());
                    context.startActivity(intent);
                }
            });
        }
    }
}
