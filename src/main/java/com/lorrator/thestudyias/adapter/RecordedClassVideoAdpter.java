/*
 * Lists the recorded videos of one course, each with a title, a watch progress bar and a views
 * counter, and opens an overview screen for the tapped video. Values passed to the constructor
 * (category id, course view count, player URL, ip, license URL, index) are the same for every row.
 * They are forwarded unchanged in the launch intent, together with the tapped video's own id,
 * title, description, URL and view count.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.RecordedClass.CourseVideoOverviewActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.MyCourseModel.RecordedClass.RecordedClassDataModel;

import java.util.List;

public class RecordedClassVideoAdpter extends RecyclerView.Adapter<RecordedClassVideoAdpter.RecordedClassVideoAdpterViewHolder> {
    List<RecordedClassDataModel> recordedClassDataModels;
    Context context;
    /**
     * Not used in binding; these are only forwarded as intent extras on tap.
     */
    String player_url, ip, license_url;
    /**
     * course_views is both the denominator of each row's views label and an extra; cat_id is sent
     * under the key "id".
     */
    int course_views, cat_id, index;

    public RecordedClassVideoAdpter(Context context, List<RecordedClassDataModel> recordedClassDataModels, int course_views, int cat_id, String player_url, String ip, String license_url, int index) {
        this.context = context;
        this.recordedClassDataModels = recordedClassDataModels;
        this.course_views = course_views;
        this.cat_id = cat_id;
        this.player_url = player_url;
        this.ip = ip;
        this.license_url = license_url;
        this.index = index;
    }

    @NonNull
    @Override
    public RecordedClassVideoAdpterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_videos_rec_element, parent, false);
        final RecordedClassVideoAdpterViewHolder holder = new RecordedClassVideoAdpterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordedClassVideoAdpterViewHolder holder, int position) {

        holder.video_title.setText(recordedClassDataModels.get(position).getTitle());
        // The model's progress value goes straight to the bar, so its scale follows the bar's max
        // in the layout.
        holder.progressBar.setProgress(recordedClassDataModels.get(position).getProgress());
        // Renders "watched/allowed Views"; for example, a video with 2 views in a course whose
        // count is 5 shows "2/5 Views".
        holder.views_tv.setText(recordedClassDataModels.get(position).getVideo_views() + "/" + course_views + " Views");
    }

    @Override
    public int getItemCount() {
        return recordedClassDataModels.size();
    }

    public class RecordedClassVideoAdpterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout course_vid_lay;
        TextView views_tv, video_title;
        ProgressBar progressBar;

        public RecordedClassVideoAdpterViewHolder(@NonNull View itemView) {
            super(itemView);

            course_vid_lay = itemView.findViewById(R.id.course_vid_lay);
            progressBar = itemView.findViewById(R.id.progressBar);
            views_tv = itemView.findViewById(R.id.views_tv);
            video_title = itemView.findViewById(R.id.video_title);

            // Registered once per holder. It reads the tapped video by the current adapter
            // position, so a recycled row launches the video it now displays.
            course_vid_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseVideoOverviewActivity.class);
                    intent.putExtra("id", cat_id);
                    intent.putExtra("course_views", course_views);
                    intent.putExtra("video_views", recordedClassDataModels.get(getAdapterPosition()).getVideo_views());
                    intent.putExtra("video_id", recordedClassDataModels.get(getAdapterPosition()).getId());
                    intent.putExtra("video_title", recordedClassDataModels.get(getAdapterPosition()).getTitle());
                    intent.putExtra("video_desc", recordedClassDataModels.get(getAdapterPosition()).getDescription());
                    intent.putExtra("video_url", recordedClassDataModels.get(getAdapterPosition()).getUrl());
                    intent.putExtra("player_url", player_url);
                    intent.putExtra("ip", ip);
                    intent.putExtra("license_url", license_url);
                    intent.putExtra("index", index);
                    context.startActivity(intent);
                }
            });
        }
    }
}
