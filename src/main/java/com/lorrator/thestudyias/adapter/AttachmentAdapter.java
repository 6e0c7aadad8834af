/*
 * Lists locally picked attachments as chips coloured by MIME type. Tapping a chip asks the system
 * for an app that can view the file's URI. Tapping its close icon reports the row position to the
 * listener, which owns removal from the list and any refresh.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.AttachmentClickListener;
import com.lorrator.thestudyias.model.SubmitAnswerModel.AttachmentDataModel;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentAdapterViewHolder>{

    Context context;
    List<AttachmentDataModel> files;
    AttachmentClickListener attachmentClickListener;

    public AttachmentAdapter(Context context, List<AttachmentDataModel> files, AttachmentClickListener attachmentClickListener) {
        this.context = context;
        this.files = files;
        this.attachmentClickListener = attachmentClickListener;
    }

    @NonNull
    @Override
    public AttachmentAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.submit_attachment_placeholder,parent,false);
        return new AttachmentAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentAdapterViewHolder holder, int position) {
        // Same rule as the answer-response list: a type containing image/ gets violet and an image
        // icon, and any other type gets green and a file icon. getType must not return null.
        if (files.get(position).getType().contains("image/")){
            holder.mainLay.setBackground(ContextCompat.getDrawable(context,R.drawable.voilet_background));
            holder.mainImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_image_24));
        }else {
            holder.mainLay.setBackground(ContextCompat.getDrawable(context,R.drawable.green_background));
            holder.mainImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_insert_drive_file_24));
        }
        holder.labelTv.setText(files.get(position).getFileName());

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class AttachmentAdapterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainLay;
        ImageView mainImg;
        ImageView close;
        TextView labelTv;

        public AttachmentAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            mainLay = itemView.findViewById(R.id.mainLay);
            close = itemView.findViewById(R.id.close);
            mainImg = itemView.findViewById(R.id.mainImg);
            labelTv = itemView.findViewById(R.id.labelTv);


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position is passed; this adapter does not remove the item or notify
                    // changes itself.
                    attachmentClickListener.onDelete(getAdapterPosition());
                }
            });

            mainLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a view intent from the stored URI and MIME type (for example
                    // image/jpeg), so the system picks a matching viewer.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(files.get(getAdapterPosition()).getUri(),files.get(getAdapterPosition()).getType());
                    // The read grant lets the viewer app open a content URI it could not otherwise
                    // access. NO_HISTORY keeps the viewer out of the back stack once the user
                    // leaves it.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Checking for a handler first avoids an ActivityNotFoundException and shows a
                    // toast instead when no installed app accepts this type.
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        Toast.makeText(context,"Unable To Open",Toast.LENGTH_LONG).show();
                    } else {
                        context.startActivity(intent);
                    }
                }
            });

        }

    }

}
