/*
 * Shows the daily quiz list fetched from the server and lets the user download a quiz PDF into the
 * public Downloads folder. onCreate shows the loader, registers the download-complete receiver and
 * enqueues the API call, whose callback hides the loader and either binds the adapter or shows an
 * error. The adapter sends taps back through onDashboardCourseClick, which checks storage
 * permissions, validates the target path, enqueues a DownloadManager request and stores its id.
 * The receiver matches completion broadcasts against that id, and onDestroy unregisters it.
 */
package com.lorrator.thestudyias.Activities.DailyQuiz;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.DailyQuiz.DailyQuizAdapter;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.DailyQuizModel.DailyQuizModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyQuizActivity extends AppCompatActivity implements PDFItemClickListner {

    RecyclerView recyclerView;
    DailyQuizAdapter dailyQuizAdapter;
    DialogLoader dialogLoader;
    ImageView backbtn;
    /**
     * Id of the most recently enqueued download, 0 until the first one. Each tap overwrites it, so
     * only the latest download's completion shows the green snackbar.
     */
    private long downloadID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyquiz);

        //Making the full screen

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = findViewById(R.id.daily_quiz_recycler);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        backbtn = findViewById(R.id.backbtn);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dialogLoader.showProgressDialog();

        // Registered before any download can be started so no completion broadcast is missed; this
        // registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        APIClient.getInstance().getDailyQuiz().enqueue(new Callback<DailyQuizModel>() {
            @Override
            public void onResponse(Call<DailyQuizModel> call, Response<DailyQuizModel> response) {
                // Hidden before any branching so the loader also goes away when the HTTP status is
                // unsuccessful and nothing else is shown.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The server reports success with the string "1"; any other value shows the
                    // server's own message in a red snackbar instead of the list.
                    if (response.body().getSuccess().equals("1")) {
                        // The activity is passed twice, as the context and as the
                        // PDFItemClickListner, so item taps come back to onDashboardCourseClick.
                        dailyQuizAdapter = new DailyQuizAdapter(DailyQuizActivity.this, response.body().getDailyQuizDataModels(), DailyQuizActivity.this);
                        recyclerView.setAdapter(dailyQuizAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(DailyQuizActivity.this));
                        dailyQuizAdapter.notifyDataSetChanged();

                    } else {
                        Snackbar snackbar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(DailyQuizActivity.this,R.color.red_active));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyQuizModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(DailyQuizActivity.this,R.color.red_active));
                snackbar.show();
            }
        });
    }

    //Receiver for broadcast

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is system-wide, so its id is compared with downloadID to
            // react only to this activity's download; -1 is used when the extra is absent.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadID == id) {
                Snackbar snackbar = Snackbar.make(backbtn, "Download Completed", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(DailyQuizActivity.this,R.color.green_active));
                snackbar.show();
            }
        }
    };


    @Override
    public void onDashboardCourseClick(String pdfLink, String pdfName) {
        // Both storage permissions must be granted before downloading. Otherwise they are
        // requested with request code 1 and this tap starts nothing, so the user has to tap again
        // after granting.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The file name comes straight from pdfName with ".pdf" appended, so a name containing
            // path segments could resolve somewhere else.
            File destination = new File(downloadDir, pdfName + ".pdf");
            // For example, a pdfName of "../quiz" resolves to the parent of Downloads, fails the
            // check, and shows the retry snackbar without enqueuing anything.
            if (!isInsideDirectory(downloadDir, destination)) {
                Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(DailyQuizActivity.this,R.color.red_active));
                snackbar.show();
                return;
            }

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(pdfLink);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(pdfName);
            request.setDescription("Downloading PDF");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.parse("file://" + destination.getPath()));
            downloadID = downloadManager.enqueue(request);
            Snackbar snackbar = Snackbar.make(backbtn, "Download Started", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(DailyQuizActivity.this,R.color.voilet_theme));
            snackbar.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparing. The separator is
     * appended so a sibling such as "/sdcard/Download2/a.pdf" does not match the prefix
     * "/sdcard/Download/". An IOException while resolving counts as outside.
     */
    private boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate; skipping it would leave the receiver
        // registered to a destroyed activity.
        unregisterReceiver(onDownloadComplete);
    }
}
