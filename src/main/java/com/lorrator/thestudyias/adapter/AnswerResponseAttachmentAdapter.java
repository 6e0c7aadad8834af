/*
 * Lists files already attached to an answer as read-only chips, coloured and iconed by MIME type.
 * Each tap on a chip opens a bottom sheet offering preview or download. Preview sends images to a
 * full-screen image screen and other files to a web view screen. Download hands the file's URL to
 * the caller's listener. The adapter only reads the list it is given; the caller owns the list and
 * the listener.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.ImageFullScreenActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.AttachmentClickListener;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.SubmitAnswerModel.FileDataModel;

import java.util.List;

public class AnswerResponseAttachmentAdapter extends RecyclerView.Adapter<AnswerResponseAttachmentAdapter.AnswerResponseAttachmentAdapterViewHolder>{

    Context context;
    List<FileDataModel> files;
    /**
     * Receives download requests; only onDownload is called from this adapter.
     */
    AttachmentClickListener attachmentClickListener;

    public AnswerResponseAttachmentAdapter(Context context,
                                           List<FileDataModel> files,
                                           AttachmentClickListener attachmentClickListener) {
        this.context = context;
        this.files = files;
        this.attachmentClickListener = attachmentClickListener;
    }

    @NonNull
    @Override
    public AnswerResponseAttachmentAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.submit_attachment_placeholder,parent,false);
        return new AnswerResponseAttachmentAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerResponseAttachmentAdapterViewHolder holder, int position) {
        // Any MIME type containing image/ (for example image/png) gets the violet background and
        // image icon, while anything else, such as application/pdf, gets the green background and
        // file icon. getMimeType must not return null. Both branches set both views, so a recycled
        // chip never keeps a previous file's look.
        if (files.get(position).getMimeType().contains("image/")){
            holder.mainLay.setBackground(ContextCompat.getDrawable(context, R.drawable.voilet_background));
            holder.mainImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_image_24));
        }else {
            holder.mainLay.setBackground(ContextCompat.getDrawable(context, R.drawable.green_background));
            holder.mainImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_insert_drive_file_24));
        }
        holder.labelTv.setText(files.get(position).getFileName());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * The holder is an inner, non-static class so its listeners can reach the adapter's context,
     * list and listener.
     */
    public class AnswerResponseAttachmentAdapterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainLay;
        ImageView mainImg;
        ImageView close;
        TextView labelTv;

        public AnswerResponseAttachmentAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLay = itemView.findViewById(R.id.mainLay);
            close = itemView.findViewById(R.id.close);
            mainImg = itemView.findViewById(R.id.mainImg);
            labelTv = itemView.findViewById(R.id.labelTv);

            // The row's remove icon is hidden because this list offers no removal action.
            close.setVisibility(View.GONE);
            mainLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A fresh sheet is built on every tap, so its buttons always act on the row
                    // that was tapped.
                    CommonDialogSheet commonDialogSheet=new CommonDialogSheet(context).setColoredNavigationBar(true);
                    commonDialogSheet.setView(R.layout.dialog_attachment_options);
                    View popupView = commonDialogSheet.getInflatedView();
                    // This local close is the sheet's close button and shadows the row's hidden
                    // close field.
                    ImageView close=popupView.findViewById(R.id.close_btn);
                    RelativeLayout preview=popupView.findViewById(R.id.previewLay);
                    RelativeLayout download=popupView.findViewById(R.id.downloadLay);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commonDialogSheet.dismiss();
                        }
                    });
                    preview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each action dismisses the sheet first, then acts on the file at the
                            // holder's adapter position, read at click time rather than captured
                            // at bind time.
                            commonDialogSheet.dismiss();
                            // This uses the same image/ test as binding. Images open full screen
                            // with url and name extras, and other files open in the web view
                            // screen under assignment_url.
                            if (files.get(getAdapterPosition()).getMimeType().contains("image/")){
                                Intent intent=new Intent(context, ImageFullScreenActivity.class);
                                intent.putExtra("url",files.get(getAdapterPosition()).getAnswerFile());
                                intent.putExtra("name",files.get(getAdapterPosition()).getFileName());
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, WebView.class);
                                intent.putExtra("assignment_url",files.get(getAdapterPosition()).getAnswerFile());
                                context.startActivity(intent);
                            }
                        }
                    });
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commonDialogSheet.dismiss();
                            // The download itself is left to the listener, which receives only the
                            // file URL.
                            attachmentClickListener.onDownload(files.get(getAdapterPosition()).getAnswerFile());
                        }
                    });

                    commonDialogSheet.show();
                }
            });

        }

    }

}
