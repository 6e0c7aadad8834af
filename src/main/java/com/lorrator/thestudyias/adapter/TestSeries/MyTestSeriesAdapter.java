/*
 * Binds a list of purchased test series records to RecyclerView rows, each showing the record's
 * title. Rows are inflated from my_testseries_element, and each view holder looks up its child
 * views once and attaches a click handler to the card layout. A tap reads the record at the
 * holder's current adapter position rather than the position used at bind time. It then opens
 * TestSeriesElementActivity with that record's getT() value under "id" and its full access flag
 * under "full_access".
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
import com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries.TestSeriesElementActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesPurchasedDataModel;

import java.util.List;

public class MyTestSeriesAdapter extends RecyclerView.Adapter<MyTestSeriesAdapter.MyTestSeriesAdapterViewHolder> {
    Context context;
    List<TestSeriesPurchasedDataModel> testSeriesPurchasedDataModels;
    /**
     * Holds whichever record was bound last in onBindViewHolder; it is overwritten on every bind,
     * and the click handler reads the list directly instead.
     */
    TestSeriesPurchasedDataModel TestSeriesPurchasedDataModelClass;


    public MyTestSeriesAdapter(Context context, List<TestSeriesPurchasedDataModel> testSeriesPurchasedDataModels) {
        this.context = context;
        this.testSeriesPurchasedDataModels = testSeriesPurchasedDataModels;
    }

    @NonNull
    @Override
    public MyTestSeriesAdapter.MyTestSeriesAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_testseries_element, parent, false);
        return new MyTestSeriesAdapterViewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(@NonNull MyTestSeriesAdapter.MyTestSeriesAdapterViewHolder holder, int position) {
        TestSeriesPurchasedDataModelClass = testSeriesPurchasedDataModels.get(position);
        holder.course_title.setText(TestSeriesPurchasedDataModelClass.getTestSeriesTitle());
    }

    @Override
    public int getItemCount() {
        // The row count tracks the list passed to the constructor; an empty list shows no rows.
        return testSeriesPurchasedDataModels.size();
    }

    public class MyTestSeriesAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout test_card_lay;
        LottieAnimationView animationView1;
        TextView course_title;

        public MyTestSeriesAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            test_card_lay = itemView.findViewById(R.id.test_card_lay);
            animationView1 = itemView.findViewById(R.id.animation_view1);
            course_title = itemView.findViewById(R.id.course_title);

            // The listener is set once per holder, not on each bind, so it has to look up the
            // current item at tap time.
            test_card_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TestSeriesElementActivity.class);
                    // getAdapterPosition is read when the tap happens, so the extras belong to the
                    // item the holder shows now, even after recycling.
                    intent.putExtra("id", testSeriesPurchasedDataModels.get(getAdapterPosition()).getT());
                    intent.putExtra("full_access", testSeriesPurchasedDataModels.get(getAdapterPosition()).getFull_access());
                    context.startActivity(intent);
                }
            });
        }
    }
}
