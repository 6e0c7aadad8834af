/*
 * Lists a user's doubts for one course, each row showing the message and date, with an action that
 * depends on whether a teacher has answered. Answered rows show "View" and open the response
 * screen. Unanswered rows show "Edit" and open the add/edit screen in edit mode with the course id
 * and doubt id. Delete asks for confirmation in a dialog sheet and then hands the doubt id to the
 * DoubtClickListener given at construction; the adapter never changes its own list. All item
 * lookups use the holder's adapter position at the moment of the tap.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.Doubt.DoubtAddEditActivity;
import com.lorrator.thestudyias.Activities.MyCourse.Doubt.DoubtResponseActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.DoubtClickListener;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.DoubtModel.DoubtDataModel;

import java.util.List;

public class DoubtAdapter extends RecyclerView.Adapter<DoubtAdapter.DoubtAdapterViewHolder> {

    Context context;
    List<DoubtDataModel> doubtDataModels;
    /**
     * Same for every row and only forwarded to the edit screen.
     */
    int course_id;
    /**
     * Receives the id of each doubt whose deletion the user confirmed.
     */
    DoubtClickListener doubtClickListener;

    public DoubtAdapter(Context context, List<DoubtDataModel> doubtDataModels, int course_id, DoubtClickListener doubtClickListener){
        this.context = context;
        this.doubtDataModels = doubtDataModels;
        this.course_id = course_id;
        this.doubtClickListener = doubtClickListener;
    }

    @NonNull
    @Override
    public DoubtAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doubt_element, parent, false);
        return new DoubtAdapter.DoubtAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoubtAdapterViewHolder holder, int position) {
        holder.description.setText(doubtDataModels.get(position).getMessage());
        holder.dateTv.setText(doubtDataModels.get(position).getDate());
        // Both branches set label and icon, because a recycled holder would otherwise keep the
        // previous row's label and drawable.
        if(doubtDataModels.get(position).isTeacherResponseStatus()){
            holder.editLabel.setText("View");
            holder.editImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.file));
        } else {
            holder.editLabel.setText("Edit");
            holder.editImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.edit));
        }
    }

    @Override
    public int getItemCount() {
        return doubtDataModels.size();
    }

    public class DoubtAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView description, dateTv, editLabel;
        LinearLayout editLay, deleteLay;
        ImageView editImg;

        public DoubtAdapterViewHolder(@NonNull View view) {
            super(view);
            description = view.findViewById(R.id.description);
            dateTv = view.findViewById(R.id.dateTv);
            editLay = view.findViewById(R.id.editLay);
            deleteLay = view.findViewById(R.id.deleteLay);
            editLabel = view.findViewById(R.id.editLabel);
            editImg = view.findViewById(R.id.editImg);

            editLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is read again from the data rather than from the label text, so
                    // the screen opened matches the current item.
                    if(doubtDataModels.get(getAdapterPosition()).isTeacherResponseStatus()){
                        Intent intent = new Intent(context, DoubtResponseActivity.class);
                        intent.putExtra("description", doubtDataModels.get(getAdapterPosition()).getMessage());
                        intent.putExtra("response", doubtDataModels.get(getAdapterPosition()).getTeacherResponse());
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, DoubtAddEditActivity.class);
                        // "type" set to "edit" selects the edit mode of the add/edit screen.
                        // teacherResponseStatus sent below is always false here, since true took
                        // the other branch.
                        intent.putExtra("type", "edit");
                        intent.putExtra("description", doubtDataModels.get(getAdapterPosition()).getMessage());
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("id", doubtDataModels.get(getAdapterPosition()).getId());
                        intent.putExtra("teacherResponseStatus", doubtDataModels.get(getAdapterPosition()).isTeacherResponseStatus());
                        context.startActivity(intent);
                    }
                }
            });

            deleteLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh dialog sheet is built on each tap, and the button listeners below
                    // capture this instance to dismiss it.
                    CommonDialogSheet dialogSheet = new CommonDialogSheet(context).setColoredNavigationBar(true);
                    dialogSheet.setView(R.layout.doubt_delete_element);
                    // Called after setView, so the lookups below search the doubt_delete_element
                    // layout for cancelBtn and deleteBtn.
                    View inflatedView = dialogSheet.getInflatedView();

                    Button cancelBtn = inflatedView.findViewById(R.id.cancelBtn);
                    Button deleteBtn = inflatedView.findViewById(R.id.deleteBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogSheet.dismiss();
                        }
                    });
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when delete is pressed, not when the dialog
                            // opened. The row stays on screen until the listener's owner updates
                            // the list and notifies the adapter.
                            doubtClickListener.onDelete(doubtDataModels.get(getAdapterPosition()).getId());
                            dialogSheet.dismiss();
                        }
                    });
                    dialogSheet.show();
                }
            });
        }
    }
}
