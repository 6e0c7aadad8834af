/*
 * Fetches the list of test series categories and shows them in a RecyclerView. The request carries
 * no auth token, so it is made the same way whether or not anyone is logged in. The progress
 * dialog opened in onCreate is closed in every callback branch. Unlike the other list screens
 * there is no logout branch: any success code other than "1" just shows the server's message.
 */
package com.lorrator.thestudyias.Activities.TestSeries;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.TestSeries.TestSeriesCatAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestSeriesCatActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TestSeriesCatAdapter testSeriesAdapter;

    DialogLoader dialogLoader;
    ImageView backbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series_cat);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView=findViewById(R.id.test_series_cat_recycler);

        dialogLoader=new DialogLoader(this,"rippleprogress.json");
        dialogLoader.showProgressDialog();
        // The callback runs later on the main thread, after onCreate has finished wiring the back
        // button below.
        APIClient.getInstance().getTestSeriesCat().enqueue(new Callback<TestSeriesModel>() {
            @Override
            public void onResponse(Call<TestSeriesModel> call, Response<TestSeriesModel> response) {

                if(response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")){

                        // Besides the list, the adapter receives the body's getTc() value, taken
                        // from the same response.
                        testSeriesAdapter = new TestSeriesCatAdapter(TestSeriesCatActivity.this,response.body()
                                .getTestSeriesDataModels(),response.body().getTc());
                        recyclerView.setAdapter(testSeriesAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(TestSeriesCatActivity.this));
                        testSeriesAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }else{

                        // Every code other than "1", including "4", ends here. The server's
                        // message is shown and the list is left empty.
                        Snackbar bar = Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_LONG);
                        bar.setBackgroundTint(ContextCompat.getColor(TestSeriesCatActivity.this, R.color.red_active));
                        bar.show();
                        dialogLoader.hideProgressDialog();
                    }

                }else{


                    // A non-2xx status only closes the loader, with no message shown.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TestSeriesModel> call, Throwable t) {

                // Network or parsing failure shows a generic retry message instead of a server
                // text.
                dialogLoader.hideProgressDialog();
                Snackbar bar = Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(TestSeriesCatActivity.this, R.color.red_active));
                bar.show();


            }
        });


        backbtn=findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
