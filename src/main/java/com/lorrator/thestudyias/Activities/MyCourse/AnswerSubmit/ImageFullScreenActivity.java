/*
 * Shows one image full screen in a zoomable PhotoView, with Glide loading the "url" intent extra
 * and the toolbar showing the "name" extra.
 */
package com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.thestudyias.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageFullScreenActivity extends AppCompatActivity {

    ImageView backbtn;
    PhotoView photoView;
    TextView toolbar_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        // Hides the status bar for this window, so the image gets the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn=findViewById(R.id.backbtn);
        photoView=findViewById(R.id.photo_view);
        toolbar_label=findViewById(R.id.toolbar_label);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does the same as the system back key.
                onBackPressed();
            }
        });
        // Glide loads the image in the background and ties the request to this activity's
        // lifecycle.
        Glide.with(this)
                .load(getIntent().getStringExtra("url"))
                .into(photoView);
        toolbar_label.setText(getIntent().getStringExtra("name"));
    }
}
