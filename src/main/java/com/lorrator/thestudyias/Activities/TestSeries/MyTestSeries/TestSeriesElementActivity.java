/*
 * Lists the elements of one test series and downloads their PDFs. onCreate reads the series id and
 * access flag from the launching Intent and sends them with the auth token. It binds the result to
 * a RecyclerView whose adapter receives this activity as its PDFItemClickListner. A tap reaches
 * onDashboardCourseClick, which either queues the file with the system DownloadManager or asks for
 * storage permissions. The id of the latest queued download is kept in downloadID, and a receiver
 * registered for the activity's whole life shows a snackbar when that download finishes.
 */
package com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.adapter.TestSeries.TestSeriesElementAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.TestSeriesModel.TestSeriesElementModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestSeriesElementActivity extends AppCompatActivity implements PDFItemClickListner {

    RecyclerView recyclerView;
    TestSeriesElementAdapter testSeriesAdapter;
    ImageView backbtn;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView=findViewById(R.id.test_series_recycler);


        // The loader is closed in every branch of both callbacks below. Any added branch must
        // close it too.
        dialogLoader=new DialogLoader(this,"rippleprogress.json");
        dialogLoader.showProgressDialog();

        // The receiver field is initialised when the activity object is constructed, before
        // onCreate runs, so it is non-null here. It stays registered until onDestroy unregisters
        // it, which keeps the two calls paired.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        userPrefManager=new UserPrefManager(this);
        // Missing extras fall back to 0 for the id and 101 for full_access. Both values are passed
        // to the server unchanged.
        APIClient.getInstance().getTestSeriesElement(getIntent().getIntExtra("id",0),
                getIntent().getIntExtra("full_access",101),
                userPrefManager.getAuthToken()).enqueue(new Callback<TestSeriesElementModel>() {
            @Override
            public void onResponse(Call<TestSeriesElementModel> call, Response<TestSeriesElementModel> response) {

                if(response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")){
                        dialogLoader.hideProgressDialog();
                        // The adapter receives this activity twice: once as the Context and once
                        // as the listener that gets PDF taps.
                        testSeriesAdapter = new TestSeriesElementAdapter(TestSeriesElementActivity.this,
                                response.body().
                                        getTestSeriesElementDataModels(),TestSeriesElementActivity.this);
                        recyclerView.setAdapter(testSeriesAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(TestSeriesElementActivity.this));
                        testSeriesAdapter.notifyDataSetChanged();

                    }else if(response.body().getSuccess().equals("4")){
                        dialogLoader.hideProgressDialog();
                        userPrefManager.Logout();
                        finishAffinity();

                    } else{
                        dialogLoader.hideProgressDialog();
                        // LENGTH_INDEFINITE keeps the server message on screen until it is
                        // dismissed or replaced, unlike the LONG snackbar used for network
                        // failure.
                        Snackbar bar = Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_INDEFINITE);
                        bar.setBackgroundTint(ContextCompat.getColor(TestSeriesElementActivity.this, R.color.red_active));
                        bar.show();

                    }

                }else{


                    // A non-2xx status only closes the loader, leaving the list empty with no
                    // message.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TestSeriesElementModel> call, Throwable t) {

                dialogLoader.hideProgressDialog();
                Snackbar bar = Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(TestSeriesElementActivity.this, R.color.red_active));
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

    /**
     * Holds the id returned by the most recent enqueue and is 0 before the first one. Only one id
     * is kept, so after two quick taps only the second download's completion is announced.
     */
    private long downloadID;


    @Override
    public void onDashboardCourseClick(String file, String result) {

        // Both storage permissions must be granted (0 is PackageManager.PERMISSION_GRANTED) before
        // anything is queued.
        if (ActivityCompat.checkSelfPermission(TestSeriesElementActivity.this,
        Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
        ActivityCompat.checkSelfPermission
        (TestSeriesElementActivity.this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
            ) {
            DownloadManager dm= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri uri= Uri.parse(file);
            DownloadManager.Request request=new DownloadManager.Request(uri);
            request.setTitle(result);
            request.setDescription("Downloading PDF");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The destination is built as a file URI in the public Downloads directory; for
            // example, result "Mock1" gives <Downloads>/Mock1.pdf.
            request.setDestinationUri(Uri.parse("file://"+
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"
                    +result+".pdf"));
            // Queuing returns at once and the transfer runs in the system service. The returned id
            // is what onDownloadComplete compares against.
            downloadID = dm.enqueue(request);

            Snackbar bar = Snackbar.make(backbtn,"Download Started",Snackbar.LENGTH_LONG);
            bar.setBackgroundTint(ContextCompat.getColor(TestSeriesElementActivity.this, R.color.voilet_theme));
            bar.show();
        }else{
            // Asks for both permissions under request code 1. This tap does not start a download,
            // so the user must tap the item again once access is granted.
            ActivityCompat.requestPermissions(TestSeriesElementActivity.this,new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            },1);
        }

    }



    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Yields -1 when the extra is absent. The snackbar appears only when the id equals
            // downloadID, so completions of earlier downloads stay silent.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(downloadID == id) {
                Snackbar bar = Snackbar.make(backbtn,"Download Completed",Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(TestSeriesElementActivity.this, R.color.green_active));
                bar.show();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. After this point, completions of
        // downloads still running are no longer shown on screen.
        unregisterReceiver(onDownloadComplete);
    }
}
