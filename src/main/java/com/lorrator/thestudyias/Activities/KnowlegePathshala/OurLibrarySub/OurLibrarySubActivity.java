/*
 * Shows the PDF items of one library section, chosen by the "id" and "title" extras of the
 * launching Intent, and downloads a tapped item with DownloadManager. onCreate sets the heading,
 * shows a progress dialog, registers a completion receiver and requests the section's items
 * through Retrofit. The callbacks then bind the items to the RecyclerView or report an error in a
 * red Snackbar. Row taps reach onDashboardCourseClick because the adapter is built with this
 * activity as its listener. The id that method enqueues is what the receiver matches against, and
 * the receiver is unregistered in onDestroy.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.OurLibrarySub;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.Listners.PDFItemClickListner;
import com.lorrator.thestudyias.adapter.OurLibrarySubAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.OurLibraryModel.OurLibrarySubModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurLibrarySubActivity extends AppCompatActivity implements PDFItemClickListner {

    RecyclerView recycler_view;
    DialogLoader dialogLoader;
    OurLibrarySubAdapter ourLibrarySubAdapter;
    TextView title;
    ImageView backbtn;
    /**
     * Holds only the last enqueued download's id, so the completion receiver ignores broadcasts
     * carrying any other id.
     */
    private long downloadID;

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no id, and it differs from the initial
            // value 0.
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == reference) {
                Snackbar snackbar2 = Snackbar.make(backbtn, "Download Completed", Snackbar.LENGTH_LONG);
                snackbar2.setBackgroundTint(ContextCompat.getColor(OurLibrarySubActivity.this, R.color.green_active));
                snackbar2.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ourlibrary_sub);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = findViewById(R.id.title);
        recycler_view = findViewById(R.id.recycler_view);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        backbtn = findViewById(R.id.backbtn);
        // A missing "title" extra gives null, which setText shows as an empty heading.
        title.setText(getIntent().getStringExtra("title"));

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dialogLoader.showProgressDialog();
        // The receiver is active from here until onDestroy. Completions after that point go
        // unreported.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // With no "id" extra the request is made for section 0.
        APIClient.getInstance().getOurLibraryData(getIntent().getIntExtra("id", 0))
                .enqueue(new Callback<OurLibrarySubModel>() {
                    @Override
                    public void onResponse(Call<OurLibrarySubModel> call, Response<OurLibrarySubModel> response) {
                        // The dialog is hidden before anything else, so every response, successful
                        // or not, clears it.
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {
                            // Only success "1" fills the list. Any other value shows the server's
                            // message, and a non-2xx status shows nothing at all.
                            if (response.body().getSuccess().equals("1")) {
                                ourLibrarySubAdapter = new OurLibrarySubAdapter(OurLibrarySubActivity.this, response.body().getOurLibrarySubDataModels(),OurLibrarySubActivity.this);
                                recycler_view.setAdapter(ourLibrarySubAdapter);
                                recycler_view.setLayoutManager(new LinearLayoutManager(OurLibrarySubActivity.this));
                                ourLibrarySubAdapter.notifyDataSetChanged();
                            } else {
                                Snackbar snackbar = Snackbar.make(recycler_view, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(OurLibrarySubActivity.this, R.color.red_active));
                                snackbar.show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<OurLibrarySubModel> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar = Snackbar.make(recycler_view, "Please Try Again", Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(OurLibrarySubActivity.this, R.color.red_active));
                        snackbar.show();
                    }
                });
    }
    /**
     * Entry point for adapter row taps, receiving the file URL and the name used for both the
     * notification and the saved file. Without both storage permissions it only asks for them with
     * request code 1 and returns without downloading.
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
            // For example, filename "Gupta Period" is saved as Gupta Period.pdf in the public
            // Downloads directory.
            mRequest.setDestinationUri(Uri.parse("file://"+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)  +"/"+downloadFileName(filename)));
            // A later tap replaces this id, so the earlier download completes without a Snackbar.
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
     * Keeps only the final path component of name plus ".pdf"; for example, "a/b" becomes "b.pdf".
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
