/*
 * Shows the sub-items of one test series, with the series itself as the first row. Title,
 * description, price, id, tc, image and schedule all arrive as Intent extras from the launching
 * screen; only the id and the auth token go to the server. For success code "1" the adapter is
 * built from the returned list. For any other code it gets a one-row list holding just the series,
 * so the series row appears either way. The progress dialog from onCreate is closed in every
 * callback branch.
 */
package com.lorrator.thestudyias.Activities.TestSeries;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.TestSeries.TestSeriesSubAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesSubDataModel;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesSubModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestSeriesSubActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TestSeriesSubAdapter testSeriesSubAdapter;
    ImageView backbtn;
    TextView course_title_over;
    UserPrefManager userPrefManager;
    DialogLoader dialogLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the category screen's layout, so the recycler and title view ids are the ones
        // that layout defines.
        setContentView(R.layout.activity_test_series_cat);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView=findViewById(R.id.test_series_cat_recycler);

        course_title_over=findViewById(R.id.course_title_over);
        userPrefManager=new UserPrefManager(this);
        // getStringExtra returns null when "title" is absent, and the TextView then shows empty
        // text.
        course_title_over.setText(getIntent().getStringExtra("title"));

        dialogLoader=new DialogLoader(this,"rippleprogress.json");
        dialogLoader.showProgressDialog();
        // A missing id extra falls back to 0. The same default is used for both id arguments of
        // the series row built below.
        APIClient.getInstance().getTestSubLists(userPrefManager.getAuthToken(),getIntent().getIntExtra("id",0)).enqueue(new Callback<TestSeriesSubModel>() {
            @Override
            public void onResponse(Call<TestSeriesSubModel> call, Response<TestSeriesSubModel> response) {

                if(response.isSuccessful()){
                    // Inserting at index 0 changes the returned list in place and shifts every
                    // server item down by one. For example, three returned items become four rows
                    // with the series first.
                    if (response.body().getSuccess().equals("1")){
                        // The whole series itself is listed first, ahead of its sub items
                        response.body().getTestSeriesSubDataModels().add(0,
                                new TestSeriesSubDataModel(
                                        getIntent().getIntExtra("id",0),
                                        getIntent().getStringExtra("title"),
                                        getIntent().getStringExtra("desc"),
                                        "1",
                                        getIntent().getStringExtra("price"),
                                        getIntent().getIntExtra("id",0)));

                        // tc, image and schedule come from the Intent, not the response, and are
                        // handed to the adapter unchanged.
                        testSeriesSubAdapter = new TestSeriesSubAdapter(TestSeriesSubActivity.this,response.body()
                                .getTestSeriesSubDataModels(),getIntent().getStringExtra("tc"),
                                getIntent().getStringExtra("image"),getIntent().getStringExtra("schedule"));
                        recyclerView.setAdapter(testSeriesSubAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(TestSeriesSubActivity.this));
                        testSeriesSubAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }else{
                        // Every other code, including "4", builds a fresh one-row list holding
                        // only the series, so that row is still shown. No message appears and no
                        // logout happens.
                        List<TestSeriesSubDataModel> testSeriesSubDataModels=new ArrayList<>();
                        testSeriesSubDataModels.add(0,
                                new TestSeriesSubDataModel(getIntent().getIntExtra("id", 0),
                                        getIntent().getStringExtra("title"),
                                        getIntent().getStringExtra("desc"), "1",
                                        getIntent().getStringExtra("price"),
                                        getIntent().getIntExtra("id",0)));
                        testSeriesSubAdapter = new TestSeriesSubAdapter(TestSeriesSubActivity.this,testSeriesSubDataModels,
                                getIntent().
                                        getStringExtra("tc"),
                                getIntent().getStringExtra("image"),
                                getIntent().getStringExtra("schedule"));
                        recyclerView.setAdapter(testSeriesSubAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(TestSeriesSubActivity.this));
                        testSeriesSubAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }

                }else{


                    // A non-2xx status only closes the loader, so not even the series row is
                    // shown.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TestSeriesSubModel> call, Throwable t) {

                // Network or parsing failure also leaves the list without the series row and shows
                // a generic retry message.
                dialogLoader.hideProgressDialog();
                Snackbar bar = Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(TestSeriesSubActivity.this, R.color.red_active));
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
