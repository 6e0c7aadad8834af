/*
 * Lists current-affairs items for the language passed in the launching Intent under "language".
 * onCreate binds the views, shows a progress dialog and puts the language into the title. It then
 * enqueues a single request. The response fills the RecyclerView through CurrentAffairsAdapter,
 * while a server refusal or a network failure shows a red Snackbar. The back button is wired after
 * the request is enqueued; the callbacks arrive later on the main thread, so that order is
 * harmless.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.CurrentAffairs;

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
import com.lorrator.thestudyias.adapter.CurrentAffairsAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.CurrentAffairs.CurrentAffairsModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentAffairsActivity extends AppCompatActivity {

    RecyclerView current_affairs_recycler;
    CurrentAffairsAdapter currentAffairsAdapter;
    DialogLoader dialogLoader;
    ImageView backbtn;

    TextView course_title_over;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backbtn=findViewById(R.id.backbtn);
        current_affairs_recycler=findViewById(R.id.current_affairs_recycler);
        course_title_over=findViewById(R.id.course_title_over);
        dialogLoader = new DialogLoader(CurrentAffairsActivity.this, "rippleprogress.json");
        dialogLoader.showProgressDialog();

        String lang=getIntent().getStringExtra("language");

        // Example: a language extra of "Hindi" gives the title "Current Affairs ( Hindi )".
        course_title_over.setText("Current Affairs ( "+lang+" )");

        // The same "language" extra is read again and sent with the request, so the title and the
        // fetched data use one value.
        APIClient.getInstance().getCurrentAffairs(getIntent().getStringExtra("language")).enqueue(new Callback<CurrentAffairsModel>() {
            @Override
            public void onResponse(Call<CurrentAffairsModel> call, Response<CurrentAffairsModel> response) {
                // Hiding the loader first dismisses it on every response, whether or not HTTP
                // succeeded; a non-2xx response then leaves the list empty.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){
                    // Only the success value "1" fills the list; any other value shows the message
                    // text the server returned.
                    if (response.body().getSuccess().equals("1")){
                        currentAffairsAdapter = new CurrentAffairsAdapter(CurrentAffairsActivity.this, response.body().getCurrentAffairsData());
                        current_affairs_recycler.setAdapter(currentAffairsAdapter);
                        // A LinearLayoutManager gives a single vertical column, and the
                        // RecyclerView needs it before it can lay out any item.
                        current_affairs_recycler.setLayoutManager(new LinearLayoutManager(CurrentAffairsActivity.this));
                        currentAffairsAdapter.notifyDataSetChanged();
                    }else {
                        Snackbar snackbar = Snackbar.make(current_affairs_recycler, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(CurrentAffairsActivity.this, R.color.red_active));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CurrentAffairsModel> call, Throwable t) {
                // On a network or parsing failure there is no body to read, so the loader is
                // hidden and generic retry text is shown, anchored to the RecyclerView.
                dialogLoader.hideProgressDialog();
                Snackbar snackbar = Snackbar.make(current_affairs_recycler, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(CurrentAffairsActivity.this, R.color.red_active));
                snackbar.show();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
