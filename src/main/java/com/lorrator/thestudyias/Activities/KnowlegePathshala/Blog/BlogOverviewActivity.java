/*
 * Shows one blog post whose date, title, HTML body and image path all arrive as intent extras from
 * the screen that opened it. A progress loader is shown while the image loads and is hidden by the
 * Glide listener whether the load succeeds or fails. The text fields are filled at once from the
 * extras, so only the image is waited for.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.Blog;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BlogOverviewActivity extends AppCompatActivity {

    ImageView backbtn, blog_img;
    TextView date, blog_title, blog_desc;
    DialogLoader dialogLoader;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_overview);

        //Making the full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Setting Portrait Layout
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        backbtn = findViewById(R.id.backbtn);
        blog_img = findViewById(R.id.blog_img);
        date = findViewById(R.id.date);
        blog_title = findViewById(R.id.blog_title);
        blog_desc = findViewById(R.id.blog_desc);

        Constants constants = new Constants();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        intent = getIntent();
        dialogLoader = new DialogLoader(this,"rippleprogress.json");
        // Shown here and hidden only in the Glide listener below, so it covers just the image
        // load.
        dialogLoader.showProgressDialog();

        date.setText(intent.getStringExtra("date"));
        blog_title.setText(intent.getStringExtra("blog_title"));
        // The HTML body is parsed with compact mode from API 24 onward, and the single-argument
        // fromHtml is used on older versions where the mode overload is not available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            blog_desc.setText(Html.fromHtml(intent.getStringExtra("blog_desc"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            blog_desc.setText(Html.fromHtml(intent.getStringExtra("blog_desc")));
        }

        Glide.with(this).load(constants.getMEDIA_BASE()+intent.getStringExtra("blog_img"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        // Returning false lets Glide continue its normal failure handling on the
                        // view; the listener only hides the loader.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        // Returning false lets Glide still place the loaded drawable into
                        // blog_img.
                        return false;
                    }
                })
                .into(blog_img);

    }
}
