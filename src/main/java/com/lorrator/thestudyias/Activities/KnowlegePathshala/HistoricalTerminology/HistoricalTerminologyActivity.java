/*
 * Fetches a list of PDF entries from the server into a RecyclerView and downloads a tapped entry
 * with the system DownloadManager. onCreate shows a progress dialog, registers a download-complete
 * receiver and enqueues an asynchronous Retrofit call. That call's callbacks either fill the list
 * or show a red Snackbar. The adapter receives this activity as its click listener, so a row tap
 * arrives in onDashboardCourseClick, which enqueues the download and stores its id for the
 * receiver to match. onDestroy unregisters the receiver.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.HistoricalTerminology;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.HistoricalTerminologyAdapter;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.HistoricalTerminologyModelModel.DailyQuizModel.HistoricalTerminologyModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoricalTerminologyActivity extends AppCompatActivity implements PDFItemClickListner {

    RecyclerView recyclerView;
    DialogLoader dialogLoader;
    HistoricalTerminologyAdapter historicalTerminologyAdapter;
    ImageView backbtn;
    /**
     * Id of the latest download enqueued here, 0 until the first one. Each enqueue replaces it, so
     * the receiver reports completion only for the most recent download.
     */
    private long downloadID;

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1. Before any download is enqueued
            // downloadID is 0, so such a broadcast shows nothing.
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == reference) {
                Snackbar snackbar2 = Snackbar.make(backbtn, "Download Completed", Snackbar.LENGTH_LONG);
                snackbar2.setBackgroundTint(ContextCompat.getColor(HistoricalTerminologyActivity.this, R.color.green_active));
                snackbar2.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historicalterminology);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = findViewById(R.id.recycler);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        backbtn = findViewById(R.id.backbtn);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Both callbacks hide this dialog again, including for an unsuccessful HTTP status, so it
        // does not stay up after the request ends.
        dialogLoader.showProgressDialog();

        // Paired with unregisterReceiver in onDestroy, so a download that finishes after the
        // activity is destroyed produces no Snackbar.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        APIClient.getInstance().getHistoricalTerminology()
                .enqueue(new Callback<HistoricalTerminologyModel>() {
                    @Override
                    public void onResponse(Call<HistoricalTerminologyModel> call, Response<HistoricalTerminologyModel> response) {
                        dialogLoader.hideProgressDialog();
                        // A non-2xx status hides the dialog and shows nothing else. Only a 2xx
                        // body whose success field is "1" fills the list.
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess().equals("1")) {
                                historicalTerminologyAdapter = new HistoricalTerminologyAdapter(HistoricalTerminologyActivity.this, response.body().getHistoricalTerminologyDataModels(), HistoricalTerminologyActivity.this);
                                recyclerView.setAdapter(historicalTerminologyAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(HistoricalTerminologyActivity.this));
                                historicalTerminologyAdapter.notifyDataSetChanged();
                            } else {
                                Snackbar snackbar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(HistoricalTerminologyActivity.this, R.color.red_active));
                                snackbar.show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HistoricalTerminologyModel> call, Throwable t) {
                        // Network or conversion errors leave the list empty and show a generic
                        // retry prompt.
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(HistoricalTerminologyActivity.this, R.color.red_active));
                        snackbar.show();
                    }
                });
    }

    /**
     * The adapter calls this with the tapped entry's file URL and name. Both external storage
     * permissions must already be granted. Otherwise the permission prompt is shown with request
     * code 1 and this call starts no download.
     */
    @Override
    public void onDashboardCourseClick(String file, String filename) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(file);
            DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
            mRequest.setTitle(filename);
            mRequest.setDescription("Downloading PDF");
            mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The target is the public Downloads directory plus the name from downloadFileName.
            // For example, filename "Vedic Age" is saved as Vedic Age.pdf in that directory.
            mRequest.setDestinationUri(Uri.parse("file://"+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)  +"/"+downloadFileName(filename)));
            // Tapping a second entry before the first finishes replaces the stored id, so only the
            // second download gets a Download Completed message.
            downloadID = mManager.enqueue(mRequest);
            Snackbar snackbar = Snackbar.make(backbtn, "Download Started", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.voilet_theme));
            snackbar.show();
        } else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Appends .pdf and keeps only the last path segment: "notes/Harappa" becomes "Harappa.pdf", so
     * a slash in the name cannot place the file in a subfolder.
     */
    private static String downloadFileName(String name) {
        return new File(name + ".pdf").getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onDownloadComplete);
    }
}
