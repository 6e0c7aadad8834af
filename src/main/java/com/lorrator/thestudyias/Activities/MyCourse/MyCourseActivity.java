/*
 * Shows the user's courses in a two-column staggered grid, fetched once in onCreate with the
 * stored auth token. Code "1" fills the grid through MyCourseCatRecyclerAdapter, and code "4" logs
 * out and closes the task. Code "0" reveals the no_my_course panel, whose button opens
 * OurCoursesActivity. onStart, which runs after onCreate, sends users that MyAppPrefsManager
 * reports as not logged in to LoginActivity and finishes this screen. The request has already been
 * queued by then.
 */
package com.lorrator.thestudyias.Activities.MyCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.Course.OurCoursesActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.MyCourseCatRecyclerAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.CourseModel.OurCourseCardDataModel;
import com.lorrator.thestudyias.model.MyCourseModel.MyCourseCardModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCourseActivity extends AppCompatActivity {

    ImageView backbtn;

    private RecyclerView recyclerView;
    private MyCourseCatRecyclerAdapter adapter;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;
    private List<OurCourseCardDataModel> courseCards;

    LinearLayout no_my_course;
    Button buy_all_course;
    MyAppPrefsManager myAppPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView=findViewById(R.id.my_course_recycler);
        // Sets a layout manager up front, so the RecyclerView can lay out before any data arrives.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setClipToPadding(false);
        // Tells RecyclerView that changes to the adapter's contents never change the view's own
        // size.
        recyclerView.setHasFixedSize(true);

        no_my_course=findViewById(R.id.no_my_course);
        buy_all_course=findViewById(R.id.buy_all_course);

        userPrefManager=new UserPrefManager(this);
        courseCards=new ArrayList<>();


        buy_all_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCourseActivity.this, OurCoursesActivity.class));
            }
        });


        dialogLoader =new DialogLoader(this,"rippleprogress.json");
        // Shown before the request. It is hidden in both callbacks and in the onStart redirect.
        dialogLoader.showProgressDialog();
        // Must be created here, because onStart reads it and always runs after onCreate.
        myAppPrefsManager=new MyAppPrefsManager(MyCourseActivity.this);


        APIClient.getInstance().getMyCourseCat(userPrefManager.getAuthToken()).enqueue(new Callback<MyCourseCardModel>() {
            @Override
            public void onResponse(Call<MyCourseCardModel> call, Response<MyCourseCardModel> response) {
                // Hidden first, so every response ends the loader, whatever its code.
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()){
                    if(response.body().getSuccess().equals("1")){
                        adapter=new MyCourseCatRecyclerAdapter(MyCourseActivity.this,response.body().getOurCourseCardDataModels());
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        recyclerView.setClipToPadding(false);
                        recyclerView.setHasFixedSize(true);
                        adapter.notifyDataSetChanged();
                    }else if(response.body().getSuccess().equals("4")){
                        userPrefManager.Logout();
                        finishAffinity();
                    }else if(response.body().getSuccess().equals("0")){
                        // The panel is only ever made visible here and is never hidden again in
                        // this class.
                        no_my_course.setVisibility(View.VISIBLE);
                        Snackbar bar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        bar.setBackgroundTint(ContextCompat.getColor(MyCourseActivity.this, R.color.red_active));
                        bar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyCourseCardModel> call, Throwable t) {
                // Snackbar Error
                Snackbar bar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(MyCourseActivity.this, R.color.red_active));
                bar.show();
                // A network or parsing failure leaves the grid empty and the no-course panel
                // hidden.
                dialogLoader.hideProgressDialog();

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

    @Override
    protected void onStart() {
        super.onStart();
        // Send the user to the Login Activity if not logged in
        if(!myAppPrefsManager.isUserLoggedIn()){
            startActivity(new Intent(MyCourseActivity.this, LoginActivity.class));
            // Hides the loader shown in onCreate before finishing, so it does not stay on screen
            // after the redirect.
            dialogLoader.hideProgressDialog();
            finish();
        }
    }
}
