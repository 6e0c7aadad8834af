/*
 * Lists the PDF items of a test series; each row shows a title and, for records whose getT()
 * equals 1, a download animation. Tapping the card or the animation_view1 view opens the WebView
 * activity, with "assignment_url" set to the media base from Constants followed by the record's
 * pdf path. Tapping the download animation instead passes that same full URL and the record's
 * title to the PDFItemClickListner supplied by the host. The host therefore decides what a
 * download does. All three handlers are installed once per holder and find their record through
 * getAdapterPosition at tap time.
 */
package com.lorrator.thestudyias.adapter.TestSeries;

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
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesElementDataModel;
import com.lorrator.thestudyias.utils.Constants;

import java.util.List;

public class TestSeriesElementAdapter extends RecyclerView.Adapter<TestSeriesElementAdapter.TestSeriesElementAdapterViewHolder> {
    Context context;
    List<TestSeriesElementDataModel> testSeriesElementDataModel;
    /**
     * A single Constants instance is created in the constructor and used only to supply the media
     * base that prefixes every pdf path.
     */
    Constants constants;
    /**
     * Supplied by the host screen; it receives only taps on the download animation, while card
     * taps open the viewer directly.
     */
    PDFItemClickListner pdfItemClickListner;

    public TestSeriesElementAdapter(Context context, List<TestSeriesElementDataModel> testSeriesElementDataModel, PDFItemClickListner pdfItemClickListner) {
        this.context = context;
        this.testSeriesElementDataModel = testSeriesElementDataModel;
        this.constants = new Constants();
        this.pdfItemClickListner = pdfItemClickListner;
    }

    @NonNull
    @Override
    public TestSeriesElementAdapter.TestSeriesElementAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.testseries_rec_element, parent, false);
        return new TestSeriesElementAdapter.TestSeriesElementAdapterViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull TestSeriesElementAdapter.TestSeriesElementAdapterViewHolder holder, int position) {
        holder.assignment_name.setText(testSeriesElementDataModel.get(position).getTitle());
        // Both branches are needed because holders are recycled: without the else branch, a row
        // reused from a getT() == 1 item would keep the download view visible. For example, getT()
        // 1 shows it, while 0 or any other value sets GONE, which also removes its space from the
        // layout.
        if (testSeriesElementDataModel.get(position).getT() == 1) {
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
        } else {
            holder.lottieAnimationView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return testSeriesElementDataModel.size();
    }

    public class TestSeriesElementAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView assignment_name;
        CardView cardView;
        LottieAnimationView lottieAnimationView, animation_view1;

        public TestSeriesElementAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            assignment_name = itemView.findViewById(R.id.assignment_name);
            cardView = itemView.findViewById(R.id.assignment_click);
            lottieAnimationView = itemView.findViewById(R.id.downloadbtn);
            animation_view1 = itemView.findViewById(R.id.animation_view1);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebView.class);
                    // Plain concatenation adds no separator, so the URL is exactly the media base
                    // followed by the record's pdf value.
                    intent.putExtra("assignment_url", constants.getMEDIA_BASE() + testSeriesElementDataModel.get(getAdapterPosition()).getPdf());
                    context.startActivity(intent);
                }
            });
            // Performs the same action as the card click, so a tap landing on this view also opens
            // the viewer.
            animation_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebView.class);
                    intent.putExtra("assignment_url", constants.getMEDIA_BASE() + testSeriesElementDataModel.get(getAdapterPosition()).getPdf());
                    context.startActivity(intent);
                }
            });
            // A view set to GONE in onBindViewHolder receives no taps, so this handler fires only
            // on rows whose getT() equals 1.
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The argument order matches onDashboardCourseClick(url, file): the full pdf
                    // URL first, then the record's title as the file string.
                    pdfItemClickListner.onDashboardCourseClick(constants.getMEDIA_BASE() + testSeriesElementDataModel.get(getAdapterPosition()).getPdf(),
                            testSeriesElementDataModel.get(getAdapterPosition()).getTitle());
                }
            });
        }
    }
}
