/*
 * Shows the free-video categories as a two-column staggered grid, loaded once from the server.
 * onCreate shows a progress dialog and enqueues the category request. onResponse hides the dialog
 * at once and fills the grid only when HTTP succeeds and the success field is "1". onFailure shows
 * a red Snackbar and then hides the dialog.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.FreeVideoCatRecyclerAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.FreeCourseVideo.FreeCourseCategoryModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeVideoCategoryActivity extends AppCompatActivity {

    private FreeVideoCatRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    DialogLoader dialogLoader;
    ImageView backbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_video_category);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView=findViewById(R.id.categories_recycler);


        dialogLoader = new DialogLoader(FreeVideoCategoryActivity.this, "rippleprogress.json");
        dialogLoader.showProgressDialog();

        APIClient.getInstance().getFreeCourseCat().enqueue(new Callback<FreeCourseCategoryModel>() {
            @Override
            public void onResponse(Call<FreeCourseCategoryModel> call, Response<FreeCourseCategoryModel> response) {
                // The loader is hidden before any check, so every response dismisses it; a non-2xx
                // or non-"1" result leaves the grid empty without a message.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")) {
                        adapter = new FreeVideoCatRecyclerAdapter(FreeVideoCategoryActivity.this, response.body().getFreeCourseCategoryDataModels());
                        recyclerView.setAdapter(adapter);
                        // Two spans laid out vertically: items fill two columns, and each item
                        // keeps its own height, so the columns can end at different depths.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        // With clipToPadding off, items scroll into the RecyclerView's padding
                        // instead of being cut off at its edge.
                        recyclerView.setClipToPadding(false);
                        // A fixed size tells the RecyclerView that adapter changes never change
                        // its own dimensions, so it can skip re-measuring itself on updates.
                        recyclerView.setHasFixedSize(true);
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onFailure(Call<FreeCourseCategoryModel> call, Throwable t) {
                // On a failure no body exists, so generic retry text is shown, anchored to the
                // grid.
                Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(FreeVideoCategoryActivity.this, R.color.red_active));
                snackbar.show();
                dialogLoader.hideProgressDialog();
            }
        });

        backbtn=findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
}
