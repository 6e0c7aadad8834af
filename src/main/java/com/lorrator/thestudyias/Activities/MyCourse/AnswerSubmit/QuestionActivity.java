/*
 * Lists the questions for one item, chosen by the "id" intent extra, and downloads a file when the
 * adapter reports a click. loadData runs on every onResume, so the list is fetched again each time
 * the screen comes back. Clicks come back from QuestionAdapter through the PDFItemClickListner
 * callback, which queues a DownloadManager request and stores its id in downloadID. A receiver
 * registered in onCreate and unregistered in onDestroy matches completion broadcasts against that
 * id.
 */
package com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit;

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
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.adapter.QuestionAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.SubmitAnswerModel.QuestionModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivity extends AppCompatActivity implements PDFItemClickListner {

    RecyclerView recyclerView;
    QuestionAdapter questionAdapter;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;
    ImageView backbtn;
    /**
     * Holds the id of the most recent download queued here, and is 0 until the first one. Each new
     * click overwrites it, so only the latest download's completion shows a message.
     */
    private long downloadID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView=findViewById(R.id.recycler_view);
        backbtn=findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        userPrefManager = new UserPrefManager(this);
        // This receiver gets completion broadcasts for every DownloadManager download, not only
        // this screen's. onDownloadComplete filters them by id.
        registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Sends the auth token and the "id" extra (0 if absent) to the API. Code "1" builds a new
     * adapter and code "4" logs out and closes the task. Any other code shows the server's message
     * in a red snackbar.
     */
    void loadData(){
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getQuestions(userPrefManager.getAuthToken(), getIntent().getIntExtra("id", 0)).enqueue(new Callback<QuestionModel>() {
            @Override
            public void onResponse(Call<QuestionModel> call, Response<QuestionModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getSuccess().equals("1")){
                        // A fresh adapter replaces the old one on every resume, with this activity
                        // passed as its click listener.
                        questionAdapter=new QuestionAdapter(QuestionActivity.this,response.body().getQuestionDataModels(),QuestionActivity.this);
                        recyclerView.setAdapter(questionAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(QuestionActivity.this));
                        questionAdapter.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equals("4")) {
                        userPrefManager.Logout();
                        finishAffinity();
                    } else {
                        Snackbar bar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        bar.setBackgroundTint(ContextCompat.getColor(QuestionActivity.this, R.color.red_active));
                        bar.show();
                    }
                }
                // Runs for both successful and unsuccessful HTTP responses. A non-2xx reply
                // therefore just hides the loader with no message.
                dialogLoader.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<QuestionModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Snackbar bar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(QuestionActivity.this, R.color.red_active));
                bar.show();
            }
        });
    }
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Falls back to -1 when the broadcast carries no id.
            long downloadIdNew = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Completions of other downloads, and of earlier downloads that were overwritten in
            // downloadID, are ignored.
            if(downloadID==downloadIdNew){
                Snackbar bar = Snackbar.make(backbtn, "Download Completed", Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(QuestionActivity.this, R.color.green_active));
                bar.show();
            }

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate also covers first launch, because onResume always
        // follows onCreate.
        loadData();
    }

    @Override
    public void onDashboardCourseClick(String name,String url) {

        if (ActivityCompat.checkSelfPermission(QuestionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(QuestionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //request Manager for downloading
            DownloadManager dm=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
            // The `name` argument is parsed as the download's source URI.
            Uri uri=Uri.parse(name);
            // The file name is guessed from the URL, for example ".../paper.pdf" gives
            // "paper.pdf". That same name is used as the notification title and as the file name
            // in the public Downloads directory.
            DownloadManager.Request request=new DownloadManager.Request(uri);


            //Title for request notification
            request.setTitle(URLUtil.guessFileName(name, null, MimeTypeMap.getFileExtensionFromUrl(name)));
            //description name for request notification
            request.setDescription("Downloading");
            //Making notification visible, also after completion
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //requesting the destination for downloading
            request.setDestinationUri(Uri.parse("file://"+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+URLUtil.guessFileName(name, null, MimeTypeMap.getFileExtensionFromUrl(name))));
            //requesting manager to enqueue the request from above configuration
            downloadID = dm.enqueue(request);

            // Confirms only that the download was queued. Completion is reported later by
            // onDownloadComplete.
            Snackbar bar = Snackbar.make(backbtn, "Download Started", Snackbar.LENGTH_LONG);
            bar.setBackgroundTint(ContextCompat.getColor(QuestionActivity.this, R.color.voilet_theme));
            bar.show();

        } else {
            //requesting permission for downloading the question paper
            ActivityCompat.requestPermissions(QuestionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Android throws IllegalArgumentException when a
        // receiver that is not registered is unregistered.
        unregisterReceiver(onDownloadComplete);
    }
}
