/*
 * Entry menu for test series, built from two cards. One card opens the category list for anyone.
 * The other opens the user's own series only when MyAppPrefsManager reports a login, and otherwise
 * opens LoginActivity.
 */
package com.lorrator.thestudyias.Activities.TestSeries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries.MyTestSeriesActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;

public class TestSeriesLanding extends AppCompatActivity {

    CardView test_card_item,my_test_card_item;
    ImageView backbtn;
    MyAppPrefsManager myAppPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series_landing);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        test_card_item=findViewById(R.id.test_card_item);
        my_test_card_item=findViewById(R.id.my_test_card_item);
        myAppPrefsManager=new MyAppPrefsManager(this);
        // No login check here, matching the category request, which sends no auth token.
        test_card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestSeriesLanding.this,TestSeriesCatActivity.class));
            }
        });

        my_test_card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login state is read on each tap, so a login made on another screen is picked
                // up when the user returns. MyTestSeriesActivity repeats the check in its onStart.
                if (myAppPrefsManager.isUserLoggedIn()){
                    startActivity(new Intent(TestSeriesLanding.this, MyTestSeriesActivity.class));
                }else{
                    startActivity(new Intent(TestSeriesLanding.this, LoginActivity.class));
                }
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
}
