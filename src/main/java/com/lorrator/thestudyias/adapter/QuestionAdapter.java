/*
 * Binds question entries into cards that show a title, a submission status badge and an action
 * bar, and sends taps to other screens. onBindViewHolder works out the badge from two flags on
 * each entry. The view holder wires three click handlers once per inflated card, and each reads
 * its entry from the shared list at tap time through getAdapterPosition. The download icon hands
 * the PDF and title to the injected listener, the card body opens a web view on the PDF, and the
 * action bar opens either the submit screen or the response screen.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.SubmitAnswerActivity;
import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.SubmitAnswerResponseActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.model.SubmitAnswerModel.QuestionDataModel;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionAdapterViewHolder> {
    /**
     * Shared with the holder's click handlers; the adapter keeps the caller's list reference, so
     * item count and lookups follow whatever that list holds.
     */
    List<QuestionDataModel> questionDataModel;
    /**
     * Receives download taps with the entry's PDF and title.
     */
    PDFItemClickListner pdfItemClickListner;
    /**
     * Used both to resolve colors and drawables while binding and to start activities from the
     * click handlers.
     */
    Context context;

    public QuestionAdapter(Context context, List<QuestionDataModel> questionDataModel, PDFItemClickListner pdfItemClickListner) {
        this.context = context;
        this.questionDataModel = questionDataModel;
        this.pdfItemClickListner = pdfItemClickListner;
    }

    @NonNull
    @Override
    public QuestionAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_element, parent, false);
        final QuestionAdapterViewHolder holder = new QuestionAdapterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionAdapterViewHolder holder, int position) {

        // Two flags give three states: user flag false gives a grey "Not Submitted"; user true and
        // teacher false gives a violet "Submitted"; both true give a green "Replied". The teacher
        // flag is read only when the user flag is true, so teacher true with user false still
        // shows "Not Submitted".
        if (questionDataModel.get(position).isUserUploadStatus()) {
            if (questionDataModel.get(position).isTeacherUploadStatus()) {
                holder.statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.green_background_2dp));
                holder.statusTv.setText("Replied");
                holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.green_active));
                holder.actionLay.setBackgroundColor(ContextCompat.getColor(context, R.color.green_active));
                holder.actionTv.setText("View Response");
            } else {
                holder.statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.voilet_background_2dp));
                holder.statusTv.setText("Submitted");
                holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.voilet_theme));
                holder.actionLay.setBackgroundColor(ContextCompat.getColor(context, R.color.voilet_theme));
                holder.actionTv.setText("View Submission");
            }
        } else {
            holder.statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_background_2dp));
            holder.statusTv.setText("Not Submitted");
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.grey));
            holder.actionLay.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
            holder.actionTv.setText("Submit Answer");
        }
        holder.titleTv.setText(questionDataModel.get(position).getTitle());
        // Visibility is set in both branches because holders are recycled; without the GONE
        // branch, a card reused from a downloadable entry would keep its icon.
        if (questionDataModel.get(position).isDownloadStatus()) {
            holder.downloadbtn.setVisibility(View.VISIBLE);
        } else {
            holder.downloadbtn.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return questionDataModel.size();
    }

    public class QuestionAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView statusTv, titleTv, actionTv;
        LinearLayout actionLay;
        ImageView downloadbtn;
        CardView mainCardView;

        public QuestionAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            statusTv = itemView.findViewById(R.id.statusTv);
            titleTv = itemView.findViewById(R.id.titleTv);
            actionTv = itemView.findViewById(R.id.actionTv);
            downloadbtn = itemView.findViewById(R.id.downloadbtn);
            actionLay = itemView.findViewById(R.id.actionLay);
            mainCardView = itemView.findViewById(R.id.mainCardView);

            // Listeners are attached here rather than in onBindViewHolder, so each is created once
            // per holder. They look up the entry by the current adapter position when tapped, so a
            // recycled card acts on the entry it now shows.
            downloadbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdfItemClickListner.onDashboardCourseClick(questionDataModel.get(getAdapterPosition()).getPdf(), questionDataModel.get(getAdapterPosition()).getTitle());
                }
            });

            mainCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web view screen gets the PDF under the key "assignment_url".
                    Intent i = new Intent(context, WebView.class);
                    i.putExtra("assignment_url", questionDataModel.get(getAdapterPosition()).getPdf());
                    context.startActivity(i); 
                }
            });

            actionLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the user upload flag only, so "Submitted" and "Replied" both
                    // lead to the response screen and only "Not Submitted" leads to the submit
                    // screen. Both intents carry the same three extras.
                    if (questionDataModel.get(getAdapterPosition()).isUserUploadStatus()) {
                        Intent i = new Intent(context, SubmitAnswerResponseActivity.class);
                        i.putExtra("questionId", questionDataModel.get(getAdapterPosition()).getId());
                        i.putExtra("questionUrl", questionDataModel.get(getAdapterPosition()).getPdf());
                        i.putExtra("questionText", questionDataModel.get(getAdapterPosition()).getTitle());

                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, SubmitAnswerActivity.class);
                        i.putExtra("questionId", questionDataModel.get(getAdapterPosition()).getId());
                        i.putExtra("questionUrl", questionDataModel.get(getAdapterPosition()).getPdf());
                        i.putExtra("questionText", questionDataModel.get(getAdapterPosition()).getTitle());

                        context.startActivity(i);
                    }
                }
            });
        }
    }
}
