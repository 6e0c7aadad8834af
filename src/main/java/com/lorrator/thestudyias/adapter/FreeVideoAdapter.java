/*
 * Shows free videos as cards with a thumbnail and title, and opens a player screen for the tapped
 * card. Binding loads the thumbnail through Glide from the media base prefix joined with the
 * item's relative path. The click listener finds its item by the holder's current adapter position
 * and sends that item's url under the key "video_id".
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.YoutubePlayerActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.FreeVideoModel.FreeVideoDataModel;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

public class FreeVideoAdapter extends RecyclerView.Adapter<FreeVideoAdapter.FreeVideoAdapterViewHolder> {

    Context context;
    List<FreeVideoDataModel> freeVideoDataModel;
    /**
     * Holds the item being bound; it is overwritten on every bind and not read outside
     * onBindViewHolder.
     */
    FreeVideoDataModel freeVideoDataModelClass;
    /**
     * Created once per adapter and used only for the media base prefix.
     */
    Constants constants;

    public FreeVideoAdapter(Context context, List<FreeVideoDataModel> freeVideoDataModel){
        this.context = context;
        this.freeVideoDataModel = freeVideoDataModel;
        constants = new Constants();
    }

    @NonNull
    @Override
    public FreeVideoAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_card_element, parent, false);
        return new FreeVideoAdapter.FreeVideoAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeVideoAdapterViewHolder holder, int position) {
        freeVideoDataModelClass = freeVideoDataModel.get(position);
        // Plain string concatenation, so a null thumbnail yields the base prefix followed by the
        // text "null".
        Glide.with(context)
                .load(constants.getMEDIA_BASE() + freeVideoDataModelClass.getThumbnail() )
                .into(holder.img);
        holder.title.setText(freeVideoDataModelClass.getTitle());
    }

    @Override
    public int getItemCount() {
        return freeVideoDataModel.size();
    }

    public class FreeVideoAdapterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout you_card_lay;
        TextView title;
        ImageView img;

        public FreeVideoAdapterViewHolder(@NonNull View view) {
            super(view);
            you_card_lay = view.findViewById(R.id.you_card_lay);
            title = view.findViewById(R.id.title);
            img = view.findViewById(R.id.img);

            you_card_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    // The item's url is passed unchanged under "video_id"; nothing here parses or
                    // checks it.
                    intent.putExtra("video_id", freeVideoDataModel.get(getAdapterPosition()).getUrl());
                    context.startActivity(intent);
                }
            });
        }
    }
}
