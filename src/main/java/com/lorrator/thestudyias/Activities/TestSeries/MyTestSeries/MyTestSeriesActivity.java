/*
 * Lists the test series the server returns for the stored auth token. onCreate shows a progress
 * dialog and wires the back and buy buttons. It then sends the token in an asynchronous request,
 * and the callback fills the RecyclerView with the returned models. The response's success code
 * leads to one of three outcomes: a filled list, a forced logout, or the empty-state panel with
 * the server's message. onStart runs after onCreate and sends anyone not logged in to
 * LoginActivity, closing this screen.
 */
package com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesCatActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.TestSeries.MyTestSeriesAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesPurchasedModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTestSeriesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    MyTestSeriesAdapter myTestSeriesAdapter;
    ImageView backbtn;
    MyAppPrefsManager myAppPrefsManager;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;
    Button buy_all_test ;
    /**
     * Empty-state panel. This class only ever makes it visible, when the success code is neither
     * "1" nor "4".
     */
    LinearLayout no_my_test;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytestseries);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView=findViewById(R.id.my_test_series_sub_recycler);

        // The loader stays up until the callback runs. Every branch of onResponse and onFailure
        // hides it, so any new branch must hide it too or the dialog never closes.
        dialogLoader=new DialogLoader(this,"rippleprogress.json");
        dialogLoader.showProgressDialog();

        backbtn=findViewById(R.id.backbtn);
        myAppPrefsManager=new MyAppPrefsManager(this);
        buy_all_test=findViewById(R.id.buy_all_test);
        no_my_test=findViewById(R.id.no_my_test);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userPrefManager=new UserPrefManager(this);

        // Starts TestSeriesCatActivity on top of this screen without finishing it, so pressing
        // back returns here.
        buy_all_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyTestSeriesActivity.this, TestSeriesCatActivity.class));
            }
        });

        // Retrofit on Android delivers this callback on the main thread after onCreate has
        // returned, so every view fetched above is already assigned when it runs.
        APIClient.getInstance().getMyTestSeries(userPrefManager.getAuthToken()).enqueue(new Callback<TestSeriesPurchasedModel>() {
            @Override
            public void onResponse(Call<TestSeriesPurchasedModel> call, Response<TestSeriesPurchasedModel> response) {

                if(response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {


                        myTestSeriesAdapter = new MyTestSeriesAdapter(MyTestSeriesActivity.this,response.body().getTestSeriesPurchasedDataModels());
                        recyclerView.setAdapter(myTestSeriesAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyTestSeriesActivity.this));
                        myTestSeriesAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }else if(response.body().getSuccess().equals("4")){
                        dialogLoader.hideProgressDialog();
                        userPrefManager.Logout();
                        finishAffinity();

                    } else {
                        no_my_test.setVisibility(View.VISIBLE);
                        Snackbar bar = Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_LONG);
                        bar.setBackgroundTint(ContextCompat.getColor(MyTestSeriesActivity.this, R.color.red_active));
                        bar.show();
                        dialogLoader.hideProgressDialog();
                    }

                }else{


                    // A non-2xx HTTP status only closes the loader. The list stays empty, and
                    // neither a message nor the empty-state panel is shown.
                    dialogLoader.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<TestSeriesPurchasedModel> call, Throwable t) {


                // Network or parsing failure. Unlike the server-error branch, the empty-state
                // panel is left as laid out and only a generic snackbar appears.
                dialogLoader.hideProgressDialog();
                Snackbar bar = Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(MyTestSeriesActivity.this, R.color.red_active));
                bar.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // By the time this runs, onCreate has already queued the request. When MyAppPrefsManager
        // reports no login, this opens LoginActivity and finishes this screen so back does not
        // return to it.
        if (!myAppPrefsManager.isUserLoggedIn()){
            startActivity(new Intent(MyTestSeriesActivity.this, LoginActivity.class));
            finish();
        }
    }
}
