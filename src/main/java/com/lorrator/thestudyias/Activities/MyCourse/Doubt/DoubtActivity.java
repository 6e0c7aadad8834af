/*
 * Shows the doubts of one course, whose id arrives as the int extra "id", and lets the user add or
 * delete them. The list is fetched in loadData, which runs from onResume, so it loads on first
 * start and again each time the user comes back from DoubtAddEditActivity. onDelete, reached
 * through DoubtClickListener, deletes one doubt on the server and then calls loadData again. Each
 * request shows the shared DialogLoader before it is queued and hides it in both Retrofit
 * callbacks, and a success code of "4" logs the user out.
 */
package com.lorrator.thestudyias.Activities.MyCourse.Doubt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.DoubtAdapter;
import com.lorrator.thestudyias.adapter.Listners.DoubtClickListener;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.DoubtModel.DoubtModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoubtActivity extends AppCompatActivity implements DoubtClickListener {

    RecyclerView recyclerView;
    DoubtAdapter doubtAdapter;
    Button addBtn;
    ImageView backbtn;
    UserPrefManager userPrefManager;
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt);

        // Hides the status bar; the same flag is set on the other doubt screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = findViewById(R.id.recycler_view);
        backbtn = findViewById(R.id.backbtn);
        addBtn = findViewById(R.id.addBtn);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form in add mode and forwards this screen's course id under the key
                // "course_id"; with no "id" extra the default 0 is sent.
                Intent intent = new Intent(DoubtActivity.this, DoubtAddEditActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("course_id", getIntent().getIntExtra("id", 0));
                startActivity(intent);
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The loader and preferences are built here but first used in onResume, which runs after
        // onCreate, so loadData always finds them set.
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        userPrefManager = new UserPrefManager(this);

    }

    void loadData() {

        dialogLoader.showProgressDialog();
        APIClient.getInstance().getDoubtList(userPrefManager.getAuthToken(), getIntent().getIntExtra("id", 0)).enqueue(new Callback<DoubtModel>() {
            @Override
            public void onResponse(Call<DoubtModel> call, Response<DoubtModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {
                        // Each load builds a new adapter from the returned list rather than
                        // updating the old one, passing the course id and this activity as its
                        // DoubtClickListener.
                        doubtAdapter = new DoubtAdapter(DoubtActivity.this, response.body().getDoubtDataModels(), getIntent().getIntExtra("id", 0), DoubtActivity.this);
                        recyclerView.setAdapter(doubtAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(DoubtActivity.this));

                        doubtAdapter.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equals("4")) {
                        userPrefManager.Logout();
                        finishAffinity();
                    } else {
                        // Any other code shows the server's message in a red snackbar anchored to
                        // the list.
                        Snackbar snackbar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(DoubtActivity.this, R.color.red_active));
                        snackbar.show();
                    }
                }
                // Runs for every HTTP result, successful status or not, so the loader is not left
                // up after a response.
                dialogLoader.hideProgressDialog();

            }

            @Override
            public void onFailure(Call<DoubtModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();

                // Network errors or failures to read the response get a fixed retry message
                // instead of a server message.
                Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(DoubtActivity.this, R.color.red_active));
                snackbar.show();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Apart from the reload after a delete, this is the only place the list is fetched.
        loadData();
    }

    @Override
    public void onDelete(int id) {
        // id is the doubt id passed in by the DoubtClickListener caller.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().deleteDoubt(userPrefManager.getAuthToken(), id).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {

                        // On success the whole list is fetched again instead of removing the row
                        // locally, so the screen matches the server.
                        loadData();

                    } else if (response.body().getSuccess().equals("4")) {
                        userPrefManager.Logout();
                        finishAffinity();
                    } else {
                        Snackbar snackbar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(DoubtActivity.this, R.color.red_active));
                        snackbar.show();
                    }
                }
                dialogLoader.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(DoubtActivity.this, R.color.red_active));
                snackbar.show();
            }
        });
    }
}
