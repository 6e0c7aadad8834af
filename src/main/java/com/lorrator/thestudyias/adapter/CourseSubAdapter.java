/*
 * Lists the sub-courses of one course category, showing each one's name, duration and price. Every
 * row that neither matches the category name nor is marked as bought is hidden. Tapping a card or
 * its button opens the course overview screen. The launch passes that row's course details plus
 * category-wide values fixed at construction.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Course.CourseOverviewActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.CourseModel.SubCourseModel.SubCourseCardDataModal;

import java.util.List;

public class CourseSubAdapter extends RecyclerView.Adapter<CourseSubAdapter.CourseSubAdapterViewHolder>{

    Context context;
    List<SubCourseCardDataModal> subCourseCardDataModals;
    /**
     * These category-wide values are the same for every row and are forwarded unchanged in each
     * launch intent, together with id and BuyingCategoryStatus.
     */
    String cat_Price,cat_name,tc;
    int id;
    boolean BuyingCategoryStatus;


    public CourseSubAdapter(Context context, List<SubCourseCardDataModal> subCourseCardDataModals, String cat_Price, String cat_name, int id,String tc,boolean BuyingCategoryStatus) {
        this.context = context;
        this.subCourseCardDataModals = subCourseCardDataModals;
        this.cat_Price = cat_Price;
        this.cat_name = cat_name;
        this.id = id;
        this.tc = tc;
        this.BuyingCategoryStatus=BuyingCategoryStatus;
    }

    @NonNull
    @Override
    public CourseSubAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_sub_cat_element,parent,false);
        return new CourseSubAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseSubAdapterViewHolder holder, int position) {
        holder.textView3.setText(subCourseCardDataModals.get(position).getCourseName());
        holder.course_duration.setText(subCourseCardDataModals.get(position).getCourseDuration());
        // The price gets a trailing " /-" suffix, so 499 shows as "499 /-".
        holder.course_price.setText(subCourseCardDataModals.get(position).getCoursePrice()+" /-");
        //For Purchased Courses
        if (!cat_name.equals(subCourseCardDataModals.get(position).getCourseName()) && !subCourseCardDataModals.get(position).isBuyingCourseStatus()){
            // Reached when the row's name differs from cat_name and the row is not bought. With
            // cat_name X, row Y unbought is hidden, while row X unbought or row Y bought stays
            // visible. cat_name must not be null.
            holder.itemView.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because holders are recycled: a view hidden for
            // one row would otherwise stay hidden when rebound to a visible row.
            holder.itemView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return subCourseCardDataModals.size();
    }

    /**
     * The card and its button build the same intent, so any change to the extras must be made in
     * both listeners.
     */
    public class CourseSubAdapterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout course_card_lay;
        TextView textView3;
        TextView course_duration;
        TextView  course_price;
        TextView  course_price_extra;
        Button button;
        RelativeLayout  price_lay;

        public CourseSubAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            course_card_lay = itemView.findViewById(R.id.course_card_lay);
            textView3 = itemView.findViewById(R.id.textView3);
            course_duration = itemView.findViewById(R.id.course_duration);
            course_price = itemView.findViewById(R.id.course_price);
            course_price_extra = itemView.findViewById(R.id.course_price_extra);
            price_lay = itemView.findViewById(R.id.price_lay);

            course_card_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Per-row values come from the list at the adapter position at click time;
                    // category-wide values come from the constructor fields.
                    Intent i1=new Intent(context, CourseOverviewActivity.class);
                    i1.putExtra("course_id",subCourseCardDataModals.get(getAdapterPosition()).getId());
                    i1.putExtra("course_title",subCourseCardDataModals.get(getAdapterPosition()).getCourseName());
                    i1.putExtra("course_desc",subCourseCardDataModals.get(getAdapterPosition()).getCourseDescription());
                    i1.putExtra("course_price",subCourseCardDataModals.get(getAdapterPosition()).getCoursePrice());
                    i1.putExtra("course_price_extra",subCourseCardDataModals.get(getAdapterPosition()).getCoursePriceExtra());
                    i1.putExtra("course_img",subCourseCardDataModals.get(getAdapterPosition()).getCourseImage());
                    i1.putExtra("cat_Price",cat_Price);
                    i1.putExtra("cat_name",cat_name);
                    // id goes in as an int extra, unlike the string extras around it, so it must
                    // be read back with getIntExtra.
                    i1.putExtra("id",id);
                    i1.putExtra("tc",tc);
                    // Both purchase flags travel together: the category flag from the constructor
                    // and the course flag from the row.
                    i1.putExtra("BuyingCategoryStatus",BuyingCategoryStatus);
                    i1.putExtra("BuyingCourseStatus",subCourseCardDataModals.get(getAdapterPosition()).isBuyingCourseStatus());
                    context.startActivity(i1);
                }
            });

            button = itemView.findViewById(R.id.button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This duplicates the card's intent; keep the keys and values identical to the
                    // card listener's.
                    Intent i1=new Intent(context, CourseOverviewActivity.class);
                    i1.putExtra("course_id",subCourseCardDataModals.get(getAdapterPosition()).getId());
                    i1.putExtra("course_title",subCourseCardDataModals.get(getAdapterPosition()).getCourseName());
                    i1.putExtra("course_desc",subCourseCardDataModals.get(getAdapterPosition()).getCourseDescription());
                    i1.putExtra("course_price",subCourseCardDataModals.get(getAdapterPosition()).getCoursePrice());
                    i1.putExtra("course_price_extra",subCourseCardDataModals.get(getAdapterPosition()).getCoursePriceExtra());
                    i1.putExtra("course_img",subCourseCardDataModals.get(getAdapterPosition()).getCourseImage());
                    i1.putExtra("cat_Price",cat_Price);
                    i1.putExtra("cat_name",cat_name);
                    i1.putExtra("id",id);
                    i1.putExtra("tc",tc);
                    i1.putExtra("BuyingCategoryStatus",BuyingCategoryStatus);
                    i1.putExtra("BuyingCourseStatus",subCourseCardDataModals.get(getAdapterPosition()).isBuyingCourseStatus());
                    context.startActivity(i1);
                }
            });
        }
    }

}
