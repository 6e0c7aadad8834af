/*
 * Lists the free videos of one category, chosen by the "id" int extra, with the heading taken from
 * "cat_name". onCreate shows a progress dialog and enqueues one request. Its callback builds a
 * FreeVideoAdapter over the returned items or shows a red Snackbar, and every branch hides the
 * dialog. The book-review screen uses the same adapter and model, so a change to them affects both
 * screens.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.FreeVideoAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.FreeVideoModel.FreeVideoModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeVideoActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    FreeVideoAdapter freeVideoAdapter;
    TextView course_title_over;
    DialogLoader dialogLoader;
    ImageView backbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_videos);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        recyclerView=findViewById(R.id.free_video_recycler);

        course_title_over=findViewById(R.id.course_title_over);
        // The heading text is whatever the caller passed as "cat_name".
        course_title_over.setText(getIntent().getStringExtra("cat_name"));


        dialogLoader = new DialogLoader(FreeVideoActivity.this, "rippleprogress.json");
        dialogLoader.showProgressDialog();

        // getIntExtra returns 0 when "id" is absent, so in that case the request is sent with
        // category 0.
        APIClient.getInstance().getFreeVideos(getIntent().getIntExtra("id",0)).enqueue(new Callback<FreeVideoModel>() {
            @Override
            public void onResponse(Call<FreeVideoModel> call, Response<FreeVideoModel> response) {
                // A non-2xx HTTP response only dismisses the loader. A 2xx body is then checked
                // for the success string "1", and any other value shows the server's message.
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")) {
                        freeVideoAdapter = new FreeVideoAdapter(FreeVideoActivity.this, response.body().getFreeVideoDataModels());
                        recyclerView.setAdapter(freeVideoAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(FreeVideoActivity.this));
                        freeVideoAdapter.notifyDataSetChanged();
                        // The loader is hidden after the adapter is attached, so the list is ready
                        // as the dialog goes away.
                        dialogLoader.hideProgressDialog();
                    }else {
                        Snackbar snackbar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(FreeVideoActivity.this, R.color.red_active));
                        snackbar.show();
                        dialogLoader.hideProgressDialog();
                    }

                }else{
                    dialogLoader.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<FreeVideoModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // A network or conversion failure has no server message, so fixed retry text is
                // shown over the list.
                Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(FreeVideoActivity.this, R.color.red_active));
                snackbar.show();
            }
        });

        // The back button is bound after the request is enqueued; the callbacks run later on the
        // main thread, so this order does not matter.
        backbtn=findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
