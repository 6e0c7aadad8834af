/*
 * Lists historical-terminology PDFs by title, showing a download animation only for items whose
 * dwn_access flag is true. Tapping the card or animation_view1 opens the WebView screen with the
 * full file URL under "assignment_url". Tapping the download animation instead calls the
 * PDFItemClickListner with that URL and the title, leaving the download to the caller. Every URL
 * is the media base prefix from Constants joined with the item's relative file path. For example,
 * a file path of "a.pdf" becomes the prefix directly followed by "a.pdf", with no separator added
 * here.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.model.HistoricalTerminologyModelModel.DailyQuizModel.HistoricalTerminologyDataModel;
import com.lorrator.thestudyias.utils.Constants;

import java.util.List;

public class HistoricalTerminologyAdapter extends RecyclerView.Adapter<HistoricalTerminologyAdapter.HistoricalTerminologyAdapterViewHolder> {

    Context context;
    List<HistoricalTerminologyDataModel> historicalTerminologyDataModels;
    /**
     * Holds the item being bound; overwritten on each bind and not read outside onBindViewHolder.
     */
    HistoricalTerminologyDataModel historicalTerminologyDataModelClass;
    Constants constants;
    /**
     * Receives download taps as a URL and title pair.
     */
    PDFItemClickListner itemClickListner;

    public HistoricalTerminologyAdapter(Context context, List<HistoricalTerminologyDataModel> historicalTerminologyDataModels, PDFItemClickListner itemClickListner){
        this.context = context;
        this.historicalTerminologyDataModels = historicalTerminologyDataModels;
        constants = new Constants();
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public HistoricalTerminologyAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historicalterm_rec_element, parent, false);
        return new HistoricalTerminologyAdapter.HistoricalTerminologyAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoricalTerminologyAdapterViewHolder holder, int position) {
        historicalTerminologyDataModelClass = historicalTerminologyDataModels.get(position);
        holder.quiz_name.setText(historicalTerminologyDataModelClass.getTitle());
        // Both branches set visibility, since a recycled holder would otherwise keep the previous
        // row's state. GONE also frees the layout space, which INVISIBLE would not.
        if (historicalTerminologyDataModelClass.isDwn_access()) {
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
        } else {
            holder.lottieAnimationView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return historicalTerminologyDataModels.size();
    }

    public class HistoricalTerminologyAdapterViewHolder extends RecyclerView.ViewHolder {

        CardView daily_quiz_click;
        TextView quiz_name;
        /**
         * lottieAnimationView is the downloadbtn view whose visibility follows dwn_access; the
         * visibility of animation_view1 is never changed in this adapter.
         */
        LottieAnimationView lottieAnimationView, animation_view1;

        public HistoricalTerminologyAdapterViewHolder(@NonNull View view) {
            super(view);
            quiz_name = view.findViewById(R.id.quiz_name);
            daily_quiz_click = view.findViewById(R.id.daily_quiz_click);
            lottieAnimationView = view.findViewById(R.id.downloadbtn);
            animation_view1 = view.findViewById(R.id.animation_view1);

            // This card listener and the animation_view1 listener below do the same thing, so both
            // views open the same document.
            daily_quiz_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebView.class);
                    intent.putExtra("assignment_url", constants.getMEDIA_BASE() + historicalTerminologyDataModels.get(getAdapterPosition()).getFile());
                    context.startActivity(intent);
                }
            });

            animation_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebView.class);
                    intent.putExtra("assignment_url", constants.getMEDIA_BASE() + historicalTerminologyDataModels.get(getAdapterPosition()).getFile());
                    context.startActivity(intent);
                }
            });

            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is built the same way as for viewing. The listener's method is
                    // onDashboardCourseClick, and it gets the URL first, then the title.
                    itemClickListner.onDashboardCourseClick(constants.getMEDIA_BASE() + historicalTerminologyDataModels.get(getAdapterPosition()).getFile(),historicalTerminologyDataModels.get(getAdapterPosition()).getTitle());
                }
            });
        }
    }
}
