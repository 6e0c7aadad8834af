/*
 * Fetches the blog list from the server and shows it in a vertical RecyclerView through
 * OurBlogAdapter. A progress loader is shown before the asynchronous call and hidden on every
 * outcome: a list with success "1", a server message in a red snackbar for other values, a silent
 * close for an unsuccessful HTTP status, and a "Please Try Again" snackbar on network failure. The
 * back button simply calls onBackPressed.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.Blog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.OurBlogAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.BlogModel.BlogModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurBlogActivity extends AppCompatActivity {

    OurBlogAdapter ourBlogAdapter;
    ImageView backbtn;
    RecyclerView our_blog_recycler;
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_list);

        //Making the full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Initialization
        backbtn = findViewById(R.id.backbtn);
        our_blog_recycler = findViewById(R.id.our_blog_recycler);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        //Setup Progress Dialog
        dialogLoader.showProgressDialog();

        //Api calling
        APIClient.getInstance().getBlogs().enqueue(new Callback<BlogModel>() {
            @Override
            public void onResponse(Call<BlogModel> call, Response<BlogModel> response) {
                if (response.isSuccessful()) {
                    // Success is signalled by the string "1" in the body; any other value shows
                    // the server's message instead of the list.
                    if (response.body().getSuccess().equals("1")) {
                        ourBlogAdapter = new OurBlogAdapter(OurBlogActivity.this, response.body().getBlogModelData());
                        our_blog_recycler.setAdapter(ourBlogAdapter);
                        // The layout manager is attached after the adapter, and nothing is drawn
                        // until both are set.
                        our_blog_recycler.setLayoutManager(new LinearLayoutManager(OurBlogActivity.this));
                        ourBlogAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    } else {
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar = Snackbar.make(our_blog_recycler, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(OurBlogActivity.this,R.color.red_active));
                        snackbar.show();
                    }
                } else {
                    // An unsuccessful HTTP status only removes the loader; no message is shown and
                    // the list stays empty.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<BlogModel> call, Throwable t) {
                // Reached when the request itself fails, such as no connection, as opposed to an
                // error status from the server.
                dialogLoader.hideProgressDialog();
                Snackbar snackbar = Snackbar.make(our_blog_recycler, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(OurBlogActivity.this,R.color.red_active));
                snackbar.show();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
