/*
 * Shows a screen listing the live classes of one course. It reads the course id from the launching
 * intent and sends it with the stored auth token in one asynchronous request. A loading dialog
 * covers the screen until the reply arrives. Success code "1" fills a vertical list with the class
 * entries plus the player and license URLs; "4" logs the user out; any other code shows the server
 * message in a red snackbar, and a network failure shows a fixed retry message.
 */
package com.lorrator.thestudyias.Activities.MyCourse.LiveClass;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.LiveClassAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.MyCourseModel.LiveClass.LiveClassModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClassActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LiveClassAdapter liveClassAdpter;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;

    ImageView backbtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_class);
        // Set after the layout is inflated so the window hides the status bar for the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView=findViewById(R.id.live_class_adapter);
        dialogLoader=new DialogLoader(this,"rippleprogress.json");
        userPrefManager=new UserPrefManager(this);
        // Each callback outcome below hides this loader again; code "4" also closes the
        // activity.
        dialogLoader.showProgressDialog();

        // A missing "id" extra falls back to 0, which is still sent. Retrofit runs the call off
        // the main thread and delivers both callbacks on the main thread, so they can touch views
        // directly.
        APIClient.getInstance().getLiveClass(getIntent().getIntExtra("id",0),userPrefManager.getAuthToken())
                .enqueue(new Callback<LiveClassModel>() {
                    @Override
                    public void onResponse(Call<LiveClassModel> call, Response<LiveClassModel> response) {
                        if (response.isSuccessful())
                        {
                            if (response.body().getSuccess().equals("1"))
                            {

                                // The adapter gets the class list and both URLs from the same
                                // reply, so each row can hand the player what it needs.
                                liveClassAdpter=new LiveClassAdapter(LiveClassActivity.this,response.body()
                                        .getLiveClassDataModels(),response.body().getPlayerUrl(),response.body().getLicenseUrl());
                                recyclerView.setAdapter(liveClassAdpter);
                                // A RecyclerView draws nothing without a layout manager, so this
                                // step is needed for rows to appear.
                                recyclerView.setLayoutManager(new LinearLayoutManager(LiveClassActivity.this));
                                liveClassAdpter.notifyDataSetChanged();
                                dialogLoader.hideProgressDialog();

                            }
                            else if (response.body().getSuccess().equals("4"))
                            {
                                dialogLoader.hideProgressDialog();
                                // Logout runs before finishAffinity, which finishes this activity
                                // and the ones beneath it in the task. The return skips anything
                                // after this branch.
                                userPrefManager.Logout();
                                finishAffinity();
                                return;
                            }
                            else
                            {
                                dialogLoader.hideProgressDialog();
                                Snackbar snackbar=Snackbar.make(recyclerView,response.body().getMessage(), Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(LiveClassActivity.this,R.color.red_active));
                                snackbar.show();

                            }
                        }
                        else
                        {
                            // A non-2xx HTTP status only hides the loader, with no message shown.
                            dialogLoader.hideProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(Call<LiveClassModel> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        // A failure carries no server body, so a fixed message is shown instead.
                        Snackbar snackbar=Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(LiveClassActivity.this,R.color.red_active));
                        snackbar.show();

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
