/*
 * Lists the entries of one library section, each with a date, a title, an HTML description and,
 * when the entry's status is set, a download control. Tapping the download control hands the full
 * file URL and the title to the PDFItemClickListner supplied by the caller, which then does the
 * download. Tapping the card opens an overview screen with the entry's raw fields. Both listeners
 * are set once per holder and look up the entry by adapter position at tap time.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.OurLibrarySub.OurLibrarySubOverviewActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.model.OurLibraryModel.OurLibrarySubDataModel;
import com.lorrator.thestudyias.utils.Constants;

import java.util.List;

public class OurLibrarySubAdapter extends RecyclerView.Adapter<OurLibrarySubAdapter.OurLibrarySubAdapterViewHolder> {

    Context context;
    PDFItemClickListner pdfItemClickListner;

    Constants constants;
    List<OurLibrarySubDataModel> ourLibrarySubDataModels;
    /**
     * Holds only the item from the most recent bind; each onBindViewHolder call overwrites it, and
     * the click handlers read the list directly instead.
     */
    OurLibrarySubDataModel ourLibrarySubDataClass;

    public OurLibrarySubAdapter(Context context, List<OurLibrarySubDataModel> ourLibrarySubDataModels, PDFItemClickListner pdfItemClickListner) {
        this.context = context;
        this.ourLibrarySubDataModels = ourLibrarySubDataModels;
        this.pdfItemClickListner = pdfItemClickListner;
        constants = new Constants();
    }

    @NonNull
    @Override
    public OurLibrarySubAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.our_library_sub_element, parent, false);
        return new OurLibrarySubAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OurLibrarySubAdapterViewHolder holder, int position) {
        ourLibrarySubDataClass = ourLibrarySubDataModels.get(position);
        holder.date.setText(ourLibrarySubDataClass.getDate());
        holder.blog_title.setText(ourLibrarySubDataClass.getContentTitle());

        //No image is shown in this library section

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and later take a mode flag; compact mode separates block elements with single
            // line breaks instead of blank lines.
            holder.blog_desc.setText(Html.fromHtml(ourLibrarySubDataClass.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            // Older releases have only the single-argument form, which uses the legacy layout with
            // blank lines between blocks.
            holder.blog_desc.setText(Html.fromHtml(ourLibrarySubDataClass.getDescription()));
        }

        // GONE rather than INVISIBLE removes the download area from the layout, so entries without
        // it are shorter; both branches are needed because recycled holders would otherwise keep
        // the previous entry's visibility.
        if (ourLibrarySubDataClass.isStatus()) {
            holder.downloadLay.setVisibility(View.VISIBLE);
        } else {
            holder.downloadLay.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return ourLibrarySubDataModels.size();
    }

    public class OurLibrarySubAdapterViewHolder extends RecyclerView.ViewHolder {

        CardView card_blog_id;

        TextView date;
        TextView blog_title;
        TextView blog_desc;

        RelativeLayout downloadLay;
        LottieAnimationView downloadbtn;

        public OurLibrarySubAdapterViewHolder(@NonNull View itemView) {
            super(itemView);


            card_blog_id = itemView.findViewById(R.id.card_blog_id);

            date = itemView.findViewById(R.id.date);
            blog_title = itemView.findViewById(R.id.blog_title);
            blog_desc = itemView.findViewById(R.id.blog_desc);

            downloadLay = itemView.findViewById(R.id.downloadLay);
            downloadbtn = itemView.findViewById(R.id.downloadbtn);



            downloadbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives a full URL built from the media base plus the entry's
                    // file path, while the overview launch below passes the bare path.
                    pdfItemClickListner.onDashboardCourseClick(constants.getMEDIA_BASE() + ourLibrarySubDataModels.get(getAdapterPosition()).getFile()
                            , ourLibrarySubDataModels.get(getAdapterPosition()).getContentTitle());
                }
            });

            card_blog_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every extra comes from the entry at the current adapter position; "img" and
                    // "file" are sent as the stored relative paths, without the media base.
                    Intent intent = new Intent(context, OurLibrarySubOverviewActivity.class);
                    intent.putExtra("date", ourLibrarySubDataModels.get(getAdapterPosition()).getDate());
                    intent.putExtra("title", ourLibrarySubDataModels.get(getAdapterPosition()).getContentTitle());
                    intent.putExtra("desc", ourLibrarySubDataModels.get(getAdapterPosition()).getDescription());
                    intent.putExtra("img", ourLibrarySubDataModels.get(getAdapterPosition()).getThumbnail());
                    intent.putExtra("status", ourLibrarySubDataModels.get(getAdapterPosition()).isStatus());
                    intent.putExtra("file", ourLibrarySubDataModels.get(getAdapterPosition()).getFile());
                    context.startActivity(intent);

                }
            });

        }
    }
}
