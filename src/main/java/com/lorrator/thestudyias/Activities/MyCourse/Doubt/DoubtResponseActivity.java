/*
 * Read-only screen that shows a doubt's text from the "description" extra and its response from
 * the "response" extra, with a back button that leaves the screen.
 */
package com.lorrator.thestudyias.Activities.MyCourse.Doubt;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.thestudyias.R;

public class DoubtResponseActivity extends AppCompatActivity {

    ImageView backbtn;
    TextView etDescription;
    TextView etResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt_view_response);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn = findViewById(R.id.backbtn);
        etDescription = findViewById(R.id.etDescription);
        etResponse = findViewById(R.id.etResponse);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // No network call is made; if either extra is missing, getStringExtra returns null and the
        // TextView shows empty text.
        etDescription.setText(getIntent().getStringExtra("description"));
        etResponse.setText(getIntent().getStringExtra("response"));

    }
}
