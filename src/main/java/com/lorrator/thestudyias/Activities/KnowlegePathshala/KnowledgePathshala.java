/*
 * Loads library items from the server and shows them in a two-column staggered vertical grid
 * through OurLibraryAdapter. A progress loader covers the asynchronous call and is hidden on every
 * response and on failure. The grid is built only when the body's success field is "1"; a
 * different value or an unsuccessful status leaves the screen empty with no message, while a
 * network failure shows a red "Please Try Again" snackbar.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.OurLibraryAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.OurLibraryModel.OurLibraryModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KnowledgePathshala extends AppCompatActivity {

    private RecyclerView recyclerView;
    OurLibraryAdapter ourLibraryAdapter;
    DialogLoader dialogLoader;
    ImageView backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_pathshala);

        //Making the full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = findViewById(R.id.recycler_view);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        dialogLoader.showProgressDialog();

        // Enqueued before backbtn is looked up; this works because the callback always runs after
        // onCreate has finished.
        APIClient.getInstance().getOurLibraryData().enqueue(new Callback<OurLibraryModel>() {
            @Override
            public void onResponse(Call<OurLibraryModel> call, Response<OurLibraryModel> response) {
                // Hidden first so the loader is removed whichever branch follows, including
                // responses that show nothing.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {
                        ourLibraryAdapter = new OurLibraryAdapter(KnowledgePathshala.this, response.body().getOurLibraryDataModels());
                        recyclerView.setAdapter(ourLibraryAdapter);
                        // Two vertical columns; a staggered grid lets items of different heights
                        // pack without aligning rows.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        // Lets items scroll into the RecyclerView's padding area instead of being
                        // clipped at it.
                        recyclerView.setClipToPadding(false);
                        // Tells the RecyclerView that adapter content changes do not change its
                        // own size, so it can skip re-measuring itself.
                        recyclerView.setHasFixedSize(true);
                        ourLibraryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<OurLibraryModel> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(KnowledgePathshala.this,R.color.red_active));
                snackbar.show();
                dialogLoader.hideProgressDialog();
            }
        });

        backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
