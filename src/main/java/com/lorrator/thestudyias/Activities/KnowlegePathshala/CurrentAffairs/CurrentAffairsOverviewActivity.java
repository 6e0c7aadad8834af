/*
 * Shows the detail of one current-affairs item entirely from Intent extras: date, title, HTML
 * description and an image path. The only loading done here is the image, through Glide. The
 * progress dialog shown in onCreate is dismissed only by the Glide listener, so it stays up until
 * the image arrives or fails. On failure the image card is removed from the layout.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.CurrentAffairs;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CurrentAffairsOverviewActivity extends AppCompatActivity {

    CardView card_img;
    ImageView backbtn, img;
    TextView date, title, desc;
    Intent intent;
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs_overview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        backbtn=findViewById(R.id.backbtn);
        img=findViewById(R.id.img);
        date=findViewById(R.id.date);
        title=findViewById(R.id.title);
        desc=findViewById(R.id.desc);
        card_img=findViewById(R.id.card_img);

        // Constants supplies the media base URL that is prefixed to the relative image path.
        Constants constants=new Constants();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        intent=getIntent();

        dialogLoader = new DialogLoader(CurrentAffairsOverviewActivity.this, "rippleprogress.json");
        dialogLoader.showProgressDialog();


        date.setText(intent.getStringExtra("date"));
        title.setText(intent.getStringExtra("title"));

        // Html.fromHtml with a mode flag exists only from API 24 (N); older devices fall back to
        // the one-argument form. Both turn the HTML description into styled text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(intent.getStringExtra("desc"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            desc.setText(Html.fromHtml(intent.getStringExtra("desc")));
        }

        // The URL is plain concatenation: a base of B and an "img" extra of "a.jpg" load B +
        // "a.jpg". No separator is inserted, so the base or the path has to carry the slash.
        Glide.with(CurrentAffairsOverviewActivity.this)
                .load(constants.getMEDIA_BASE() + intent.getStringExtra("img"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        // GONE removes the card from the layout, so no empty frame is left when
                        // the image cannot load.
                        card_img.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal handling of the target
                        // instead of treating the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        return false;
                    }
                }).into(img);

    }
}
