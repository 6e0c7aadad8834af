/*
 * Lists the test series inside one category, showing each one's title and price, and opens
 * TestOverview when a card is tapped. The tc, image and schedule strings come from the constructor
 * and are the same for every row. The id, title, description, price and getT() come from the
 * tapped record, and getT() is sent under "test_series_id". The adapter reuses the
 * testseries_sub_cat_element layout and forces its layone section visible in every new holder.
 */
package com.lorrator.thestudyias.adapter.TestSeries;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.TestSeries.TestOverview;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesSubDataModel;

import java.util.List;

public class TestSeriesSubAdapter extends RecyclerView.Adapter<TestSeriesSubAdapter.TestSeriesCatAdapterViewHolder> {
    Context context;
    /**
     * Values shared by the whole category; they never change per row and are copied into every
     * click's extras.
     */
    String tc, image, schedule;
    List<TestSeriesSubDataModel> testSeriesSubDataModels;

    public TestSeriesSubAdapter(Context context, List<TestSeriesSubDataModel> testSeriesSubDataModels, String tc, String image, String schedule) {
        this.context = context;
        this.testSeriesSubDataModels = testSeriesSubDataModels;
        this.tc = tc;
        this.image = image;
        this.schedule = schedule;
    }

    @NonNull
    @Override
    public TestSeriesCatAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.testseries_sub_cat_element, parent, false);
        return new TestSeriesCatAdapterViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull TestSeriesSubAdapter.TestSeriesCatAdapterViewHolder holder, int position) {
        holder.course_title.setText(testSeriesSubDataModels.get(position).getTitle());
        // The price text is the getter's value followed by " /-", so a price of 499 is shown as
        // "499 /-".
        holder.course_price.setText(testSeriesSubDataModels.get(position).getPrice() + " /-");

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor; an empty list yields no rows.
        return testSeriesSubDataModels.size();
    }

    public class TestSeriesCatAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout test_card_lay;
        LottieAnimationView animationView1;
        TextView course_title, course_price;
        LinearLayout layone;

        public TestSeriesCatAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            test_card_lay = itemView.findViewById(R.id.test_card_lay);
            animationView1 = itemView.findViewById(R.id.animation_view1);
            course_title = itemView.findViewById(R.id.course_title);
            course_price = itemView.findViewById(R.id.course_price);
            layone = itemView.findViewById(R.id.layone);
            // This runs in the holder's constructor, so the visibility is set once and stays for
            // every item the holder is later reused for.
            layone.setVisibility(View.VISIBLE);


            // Installed once per holder; the tapped record is read through getAdapterPosition when
            // the click happens.
            test_card_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TestOverview.class);
                    intent.putExtra("id", testSeriesSubDataModels.get(getAdapterPosition()).getId());
                    intent.putExtra("title", testSeriesSubDataModels.get(getAdapterPosition()).getTitle());
                    intent.putExtra("desc", testSeriesSubDataModels.get(getAdapterPosition()).getDescription());
                    intent.putExtra("price", testSeriesSubDataModels.get(getAdapterPosition()).getPrice());
                    // image and schedule are the adapter-wide constructor values, not fields of
                    // the tapped record.
                    intent.putExtra("image", image);
                    intent.putExtra("schedule", schedule);
                    // getT() is sent as "test_series_id", separate from the record's own id sent
                    // under "id".
                    intent.putExtra("test_series_id", testSeriesSubDataModels.get(getAdapterPosition()).getT());
                    intent.putExtra("tc", tc);
                    context.startActivity(intent);
                }
            });
        }
    }

}
