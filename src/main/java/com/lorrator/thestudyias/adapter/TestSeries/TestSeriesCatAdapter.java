/*
 * Shows test series categories as tappable cards titled from each record, and opens
 * TestSeriesSubActivity for the tapped one. The tc string given to the constructor is the same for
 * every row. It is forwarded unchanged as an extra, so the next screen receives it together with
 * the tapped record's id, title, description, price, image and schedule. Rows use
 * testseries_sub_cat_element, the same layout TestSeriesSubAdapter inflates. Here only the title
 * is written; course_price is looked up but keeps whatever the layout shows.
 */
package com.lorrator.thestudyias.adapter.TestSeries;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesSubActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesDataModel;

import java.util.List;

public class TestSeriesCatAdapter extends RecyclerView.Adapter<TestSeriesCatAdapter.TestSeriesCatAdapterViewHolder> {
    Context context;
    /**
     * Supplied once through the constructor and attached to every click as the "tc" extra; nothing
     * else in this adapter reads it.
     */
    String tc;
    List<TestSeriesDataModel> testSeriesDataModel;
    /**
     * Scratch reference to the record currently being bound; each call to onBindViewHolder
     * replaces it.
     */
    TestSeriesDataModel testSeriesDataModelClass;

    public TestSeriesCatAdapter(Context context, List<TestSeriesDataModel> testSeriesDataModel, String tc) {
        this.context = context;
        this.testSeriesDataModel = testSeriesDataModel;
        this.tc = tc;
    }

    @NonNull
    @Override
    public TestSeriesCatAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.testseries_sub_cat_element, parent, false);
        return new TestSeriesCatAdapterViewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(@NonNull TestSeriesCatAdapter.TestSeriesCatAdapterViewHolder holder, int position) {
        testSeriesDataModelClass = testSeriesDataModel.get(position);
        // Only the title is set per bind, so any other view in the row keeps its layout state
        // across recycling.
        holder.course_title.setText(testSeriesDataModelClass.getTitle());

    }

    @Override
    public int getItemCount() {
        return testSeriesDataModel.size();
    }

    public class TestSeriesCatAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout test_card_lay;
        LottieAnimationView animationView1;
        TextView course_title, course_price;

        public TestSeriesCatAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            test_card_lay = itemView.findViewById(R.id.test_card_lay);
            animationView1 = itemView.findViewById(R.id.animation_view1);
            course_title = itemView.findViewById(R.id.course_title);
            course_price = itemView.findViewById(R.id.course_price);


            // Installed once per holder; it resolves the record at tap time through
            // getAdapterPosition rather than capturing a bound item.
            test_card_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TestSeriesSubActivity.class);
                    // Each extra reads the record at the current adapter position again. Each
                    // value is stored with the type its model getter returns, and the receiving
                    // activity has to read it back with that same type.
                    intent.putExtra("id", testSeriesDataModel.get(getAdapterPosition()).getId());
                    intent.putExtra("title", testSeriesDataModel.get(getAdapterPosition()).getTitle());
                    intent.putExtra("desc", testSeriesDataModel.get(getAdapterPosition()).getDescription());
                    intent.putExtra("price", testSeriesDataModel.get(getAdapterPosition()).getTestSeriesPrice());
                    intent.putExtra("image", testSeriesDataModel.get(getAdapterPosition()).getTestSeriesImage());
                    intent.putExtra("schedule", testSeriesDataModel.get(getAdapterPosition()).getTestSeriesSchedules());
                    intent.putExtra("tc", tc);
                    context.startActivity(intent);
                }
            });
        }
    }
}
