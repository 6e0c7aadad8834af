/*
 * Lists DailyQuizDataModel items in historicalterm_rec_element rows, showing each title and
 * showing the download button only when the quiz allows download. Both taps build the full file
 * address by putting Constants' media base in front of the item's file path. A row tap starts the
 * WebView screen with that address in the assignment_url extra, which is the key WebView reads by
 * default. The download button passes the address and the title to the PDFItemClickListner.
 */
package com.lorrator.thestudyias.adapter.DailyQuiz;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.model.DailyQuizModel.DailyQuizDataModel;
import com.lorrator.thestudyias.utils.Constants;

import java.util.List;

/**
 * The daily quizzes: a tap opens the quiz PDF in the viewer, and where the quiz allows it the
 * download button hands the full address and title to the listener.
 */
public class DailyQuizAdapter extends RecyclerView.Adapter<DailyQuizAdapter.DailyQuizViewHolder> {

    Context context;
    List<DailyQuizDataModel> quizzes;
    PDFItemClickListner itemClickListner;
    /**
     * One Constants instance per adapter, used only for the media base prefix.
     */
    Constants constants = new Constants();

    public DailyQuizAdapter(Context context, List<DailyQuizDataModel> quizzes, PDFItemClickListner itemClickListner) {
        this.context = context;
        this.quizzes = quizzes;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public DailyQuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.historicalterm_rec_element, parent, false);
        return new DailyQuizViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyQuizViewHolder holder, int position) {
        holder.quiz_name.setText(quizzes.get(position).getTitle());
        // Set on every bind because recycled rows keep their earlier visibility; a row reused from
        // a downloadable quiz would otherwise keep its button.
        holder.downloadbtn.setVisibility(quizzes.get(position).isDwn_access() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    public class DailyQuizViewHolder extends RecyclerView.ViewHolder {
        CardView daily_quiz_click;
        TextView quiz_name;
        LottieAnimationView downloadbtn;

        public DailyQuizViewHolder(@NonNull View itemView) {
            super(itemView);
            daily_quiz_click = itemView.findViewById(R.id.daily_quiz_click);
            quiz_name = itemView.findViewById(R.id.quiz_name);
            downloadbtn = itemView.findViewById(R.id.downloadbtn);
            daily_quiz_click.setOnClickListener(v -> {
                Intent intent = new Intent(context, WebView.class);
                // The address is the media base followed directly by the file path, with no
                // separator added. The key must match the one WebView.urlExtra returns.
                intent.putExtra("assignment_url", constants.getMEDIA_BASE() + quizzes.get(getAdapterPosition()).getFile());
                context.startActivity(intent);
            });
            // Despite the method name, this listener receives the full file address and the quiz
            // title.
            downloadbtn.setOnClickListener(v -> itemClickListner.onDashboardCourseClick(
                    constants.getMEDIA_BASE() + quizzes.get(getAdapterPosition()).getFile(), quizzes.get(getAdapterPosition()).getTitle()));
        }
    }
}
