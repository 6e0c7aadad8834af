/*
 * Binds the owned courses of one category to my_course_sub_element rows, labelling each duration
 * with the category name given to the constructor. Each row has four buttons whose clicks are set
 * once per holder and look up the course from the current position at tap time. The live, question
 * and doubt buttons share open, which starts the target screen with only the course id. The live
 * button first stores the course name in UserPrefManager, and the recorded button sends id, view
 * count, name and description instead.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.QuestionActivity;
import com.lorrator.thestudyias.Activities.MyCourse.Doubt.DoubtActivity;
import com.lorrator.thestudyias.Activities.MyCourse.LiveClass.LiveClassActivity;
import com.lorrator.thestudyias.Activities.MyCourse.RecordedClass.CourseVideoOverviewActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.MyCourseModel.MySubCourseCardDataModal;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;

import java.util.List;

/**
 * The courses the user owns in one category, each leading to its live classes, recorded classes,
 * questions and, where the course has a doubt session, its doubts.
 */
public class MyCourseSubAdapter extends RecyclerView.Adapter<MyCourseSubAdapter.MyCourseSubViewHolder> {

    Context context;
    List<MySubCourseCardDataModal> courses;
    /**
     * One category name for the whole list, printed before every duration.
     */
    String cat_name;

    public MyCourseSubAdapter(Context context, List<MySubCourseCardDataModal> courses, String cat_name) {
        this.context = context;
        this.courses = courses;
        this.cat_name = cat_name;
    }

    @NonNull
    @Override
    public MyCourseSubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_course_sub_element, parent, false);
        return new MyCourseSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCourseSubViewHolder holder, int position) {
        holder.course_title.setText(courses.get(position).getCourseName());
        // For example, category "GS" and duration "6 Months" show as "GS • 6 Months".
        holder.course_duration.setText(cat_name + " • " + courses.get(position).getCourseDuration());
        // The doubt button shows only for courses with a doubt session. It is reset on every bind
        // so recycled rows match their course.
        holder.doubt_btn.setVisibility(courses.get(position).isDoubtSession() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class MyCourseSubViewHolder extends RecyclerView.ViewHolder {
        TextView course_title, course_duration;
        Button live_btn, recorded_btn, question_btn, doubt_btn;

        public MyCourseSubViewHolder(@NonNull View itemView) {
            super(itemView);
            course_title = itemView.findViewById(R.id.course_title);
            course_duration = itemView.findViewById(R.id.course_duration);
            live_btn = itemView.findViewById(R.id.live_btn);
            recorded_btn = itemView.findViewById(R.id.recorded_btn);
            question_btn = itemView.findViewById(R.id.question_btn);
            doubt_btn = itemView.findViewById(R.id.doubt_btn);
            live_btn.setOnClickListener(v -> {
                // The live chat tags each message with the course it was sent from.
                new UserPrefManager(context).setCourseData(courses.get(getAdapterPosition()).getCourseName());
                open(LiveClassActivity.class);
            });
            question_btn.setOnClickListener(v -> open(QuestionActivity.class));
            doubt_btn.setOnClickListener(v -> open(DoubtActivity.class));
            recorded_btn.setOnClickListener(v -> {
                // No video is chosen yet: the screen lists the course's videos to pick from.
                MySubCourseCardDataModal course = courses.get(getAdapterPosition());
                Intent intent = new Intent(context, CourseVideoOverviewActivity.class);
                intent.putExtra("id", course.getId());
                // The view count arrives as text and is parsed to an int, so the receiver reads it
                // as an int extra. Text that is not a whole number, such as "12.5", throws
                // NumberFormatException when tapped.
                intent.putExtra("course_views", Integer.parseInt(course.getCourseViews()));
                intent.putExtra("video_title", course.getCourseName());
                intent.putExtra("video_desc", course.getCourseDescription());
                context.startActivity(intent);
            });
        }

        /**
         * Shared by three buttons. It puts only the course id, under the same "id" key the
         * recorded-class intent uses.
         */
        private void open(Class<?> screen) {
            Intent intent = new Intent(context, screen);
            intent.putExtra("id", courses.get(getAdapterPosition()).getId());
            context.startActivity(intent);
        }
    }
}
