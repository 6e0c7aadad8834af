/*
 * Shows a student's submitted answer for one question and any teacher reply, fetched once when the
 * screen opens, and lets the listed attachments be downloaded. onCreate registers a
 * download-complete receiver, calls viewAnswer with the question id from the intent, and fills or
 * hides each text and attachment section from the response. Taps on attachments come back through
 * onDownload, which queues a DownloadManager job and stores its id in downloadID. The receiver
 * compares each completion broadcast against that id, and onDestroy unregisters it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.AnswerResponseAttachmentAdapter;
import com.lorrator.thestudyias.adapter.Listners.AttachmentClickListener;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.SubmitAnswerModel.AnswerResponseModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitAnswerResponseActivity extends AppCompatActivity implements AttachmentClickListener {

    ImageView backbtn;
    RelativeLayout questionLay;
    TextView questionTv;
    TextView etStudentDescription;
    TextView etTeacherDescription;
    RecyclerView recyclerViewStudent;
    RecyclerView recyclerViewTeacher;
    LinearLayout teacherResponseLay;
    LinearLayout studentAttachmentLay, teacherAttachmentLay;
    LinearLayout studentDescriptionLay, teacherDescriptionLay;
    UserPrefManager userPrefManager;
    DialogLoader dialogLoader;
    AnswerResponseAttachmentAdapter studentAnswerResponseAttachmentAdapter;
    AnswerResponseAttachmentAdapter teacherAnswerResponseAttachmentAdapter;
    /**
     * Holds only the most recent download's id. Starting a second download replaces it, so only
     * the later one gets the completion message.
     */
    private long downloadID;
    TextView toolbar_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submit_answer_response);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn = findViewById(R.id.backbtn);
        questionLay = findViewById(R.id.questionLay);
        questionTv = findViewById(R.id.questionTv);
        etStudentDescription = findViewById(R.id.etStudentDescription);
        etTeacherDescription = findViewById(R.id.etTeacherDescription);
        recyclerViewStudent = findViewById(R.id.recyclerViewStudent);
        recyclerViewTeacher = findViewById(R.id.recyclerViewTeacher);
        teacherResponseLay = findViewById(R.id.teacherResponseLay);
        studentAttachmentLay = findViewById(R.id.studentAttachmentLay);
        teacherAttachmentLay = findViewById(R.id.teacherAttachmentLay);
        studentDescriptionLay = findViewById(R.id.studentDescriptionLay);
        teacherDescriptionLay = findViewById(R.id.teacherDescriptionLay);
        toolbar_label = findViewById(R.id.toolbar_label);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        userPrefManager = new UserPrefManager(this);

        // The receiver field is created when the activity object is built, so it is ready here.
        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The loader is shown before the request and hidden in both callbacks.
        dialogLoader.showProgressDialog();
        // A missing questionId extra is sent as 0.
        APIClient.getInstance().viewAnswer(userPrefManager.getAuthToken(), getIntent().getIntExtra("questionId", 0)).enqueue(new Callback<AnswerResponseModel>() {
            @Override
            public void onResponse(Call<AnswerResponseModel> call, Response<AnswerResponseModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {
                        // The toolbar label and teacher section are only set when the student has
                        // uploaded; otherwise they keep their layout defaults.
                        if(response.body().isUserUploadStatus()) {
                            // The teacher section becomes visible only once the teacher has
                            // uploaded a reply.
                            if(response.body().isTeacherUploadStatus()) {
                                toolbar_label.setText("View Response");
                                teacherResponseLay.setVisibility(View.VISIBLE);
                            } else {
                                toolbar_label.setText("View Submission");
                                teacherResponseLay.setVisibility(View.GONE);
                            }
                        }
                        // A null text hides its section, but an empty string still shows it, just
                        // with no text.
                        if(response.body().getStudentResponse() != null){
                        studentDescriptionLay.setVisibility(View.VISIBLE); etStudentDescription.setText(response.body().getStudentResponse());} else  studentDescriptionLay.setVisibility(View.GONE);
                        if(response.body().getTeacherResponse() != null) {teacherDescriptionLay.setVisibility(View.VISIBLE); etTeacherDescription.setText(response.body().getTeacherResponse());} else teacherDescriptionLay.setVisibility(View.GONE);
                        // Both attachment lists are expected to be non-null, since size() is
                        // called directly on them. A fresh adapter is built from each list on
                        // every response.
                        if (response.body().getUserFileDataModels().size() > 0) {
                            studentAnswerResponseAttachmentAdapter = new AnswerResponseAttachmentAdapter(SubmitAnswerResponseActivity.this, response.body().getUserFileDataModels(), SubmitAnswerResponseActivity.this);
                            recyclerViewStudent.setAdapter(studentAnswerResponseAttachmentAdapter);
                            recyclerViewStudent.setLayoutManager(new LinearLayoutManager(SubmitAnswerResponseActivity.this, RecyclerView.HORIZONTAL, false));
                            studentAnswerResponseAttachmentAdapter.notifyDataSetChanged();
                            studentAttachmentLay.setVisibility(View.VISIBLE);
                        } else studentAttachmentLay.setVisibility(View.GONE);
                        // Teacher attachments follow the same rule: an empty list hides the
                        // section.
                        if (response.body().getTeacherFileDataModels().size() > 0) {
                            teacherAnswerResponseAttachmentAdapter = new AnswerResponseAttachmentAdapter(SubmitAnswerResponseActivity.this, response.body().getTeacherFileDataModels(), SubmitAnswerResponseActivity.this);
                            recyclerViewTeacher.setAdapter(teacherAnswerResponseAttachmentAdapter);
                            recyclerViewTeacher.setLayoutManager(new LinearLayoutManager(SubmitAnswerResponseActivity.this, RecyclerView.HORIZONTAL, false));
                            teacherAnswerResponseAttachmentAdapter.notifyDataSetChanged();
                            teacherAttachmentLay.setVisibility(View.VISIBLE);
                        } else teacherAttachmentLay.setVisibility(View.GONE);
                    } else if (response.body().getSuccess().equals("4")) {
                        userPrefManager.Logout();
                        finishAffinity();
                    } else {
                        Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerResponseActivity.this, R.color.red_active));
                        snackbar.show();
                    }
                }
                // Runs for every response, including non-2xx ones that otherwise update nothing.
                dialogLoader.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<AnswerResponseModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerResponseActivity.this, R.color.red_active));
                snackbar.show();
            }
        });

        // The question text comes from the intent, so it appears right away without waiting for
        // the network call.
        questionTv.setText(getIntent().getStringExtra("questionText"));

        questionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubmitAnswerResponseActivity.this, WebView.class);
                intent.putExtra("assignment_url", getIntent().getStringExtra("questionUrl"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDelete(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onDownload(String filePath) {
        // Both storage permissions must already be granted. If either is missing, permission is
        // requested with code 1 and this tap starts no download.
        if (ActivityCompat.checkSelfPermission(SubmitAnswerResponseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SubmitAnswerResponseActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(filePath);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The file name is guessed from the URL. For example, a path ending in notes.pdf gives
            // the name notes.pdf, which is used as the notification title.
            request.setTitle(URLUtil.guessFileName(filePath, null, MimeTypeMap.getFileExtensionFromUrl(filePath)));
            request.setDescription("Downloading");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves to the public Downloads folder under the same guessed name, so the title and
            // file name match.
            request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/" + URLUtil.guessFileName(filePath, null, MimeTypeMap.getFileExtensionFromUrl(filePath))));
            // The id returned by enqueue is what onDownloadComplete matches against.
            downloadID = downloadManager.enqueue(request);
            Snackbar snackbar = Snackbar.make(backbtn, "Download Started", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerResponseActivity.this, R.color.voilet_theme));
            snackbar.show();
        } else {
            ActivityCompat.requestPermissions(SubmitAnswerResponseActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while this
     * screen exists.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                // The message is only shown for the download started most recently from this
                // screen.
                Snackbar snackbar = Snackbar.make(backbtn, "Download Completed", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerResponseActivity.this, R.color.green_active));
                snackbar.show();
            }
        }
    };
}
