/*
 * Displays one library entry from Intent extras (date, title, HTML description, image path, file
 * path and a status flag). When the flag allows it, the entry's PDF can be downloaded with
 * DownloadManager. onCreate fills the views and shows a progress dialog, which the Glide listener
 * hides once the image has loaded or failed. onCreate also wires the download button. A click
 * enqueues the download and stores its id, and the registered completion receiver compares that id
 * with each broadcast. onDestroy unregisters the receiver.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.OurLibrarySub;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class OurLibrarySubOverviewActivity extends AppCompatActivity {

    ImageView backbtn, img;
    TextView date, title, desc;
    DialogLoader dialogLoader;
    /**
     * Kept as a field so the download click listener can read the "file" and "title" extras later.
     */
    Intent intent;
    LottieAnimationView downloadbtn;
    /**
     * Id of the latest enqueued download. The receiver stays silent for any other id.
     */
    private long downloadID;
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == reference) {
                Snackbar snackbar2 = Snackbar.make(backbtn, "Download Completed", Snackbar.LENGTH_LONG);
                snackbar2.setBackgroundTint(ContextCompat.getColor(OurLibrarySubOverviewActivity.this, R.color.green_active));
                snackbar2.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ourlibrary_sub_overview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        backbtn = findViewById(R.id.backbtn);
        img = findViewById(R.id.blog_img);
        date = findViewById(R.id.date);
        title = findViewById(R.id.blog_title);
        desc = findViewById(R.id.blog_desc);
        downloadbtn = findViewById(R.id.downloadbtn);
        // Supplies getMEDIA_BASE(), the prefix placed before the "img" and "file" extras. The
        // click listener captures this local.
        Constants constants = new Constants();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        intent = getIntent();
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        // Only the Glide listener below closes this dialog, so it stays up until the image request
        // succeeds or fails.
        dialogLoader.showProgressDialog();
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        date.setText(intent.getStringExtra("date"));
        title.setText(intent.getStringExtra("title"));
        // FROM_HTML_MODE_COMPACT is available only from API 24 (N). Older devices use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(intent.getStringExtra("desc"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            desc.setText(Html.fromHtml(intent.getStringExtra("desc")));
        }
        Glide.with(this)
                .load(constants.getMEDIA_BASE() + intent.getStringExtra("img"))
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still does its normal handling after
                    // the dialog is hidden. That handling sets the image, or any error drawable,
                    // on the ImageView.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        return false;
                    }
                })
                .into(img);
        // Without a true "status" extra the button is INVISIBLE rather than GONE. It keeps its
        // space in the layout but cannot be tapped.
        if (intent.getBooleanExtra("status", false)) {
            downloadbtn.setVisibility(View.VISIBLE);
        } else {
            downloadbtn.setVisibility(View.INVISIBLE);
        }

        downloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions must be held. Otherwise only the prompt with request
                // code 1 is shown and this tap starts nothing.
                if (ActivityCompat.checkSelfPermission(OurLibrarySubOverviewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(OurLibrarySubOverviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri downloadUri = Uri.parse(constants.getMEDIA_BASE() + intent.getStringExtra("file"));
                    DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
                    // The "title" extra names both the notification and the saved file. For
                    // example, "Mauryan Empire" is saved as Mauryan Empire.pdf in public
                    // Downloads.
                    mRequest.setTitle(intent.getStringExtra("title"));
                    mRequest.setDescription("Downloading PDF");
                    mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    mRequest.setDestinationUri(Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadFileName(intent.getStringExtra("title"))));
                    // Replaces any earlier id, so only this download's completion is announced.
                    downloadID = mManager.enqueue(mRequest);
                    Snackbar snackbar = Snackbar.make(backbtn, "Download Started", Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(OurLibrarySubOverviewActivity.this, R.color.voilet_theme));
                    snackbar.show();
                } else {
                    ActivityCompat.requestPermissions(OurLibrarySubOverviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }

    /**
     * Adds .pdf and drops everything up to the last slash: "x/Maurya" gives "Maurya.pdf".
     */
    private static String downloadFileName(String name) {
        return new File(name + ".pdf").getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the receiver is released with the activity.
        unregisterReceiver(onDownloadComplete);
    }
}
