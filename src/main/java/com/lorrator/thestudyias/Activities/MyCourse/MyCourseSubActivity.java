/*
 * Lists the sub-courses of one category, chosen by the "id" intent extra, in a vertical list
 * fetched once in onCreate with the stored auth token. The adapter also gets the "cat_name" extra.
 * Code "1" fills the list and code "4" logs out and closes the task. Other codes show the server's
 * message.
 */
package com.lorrator.thestudyias.Activities.MyCourse;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.MyCourseSubAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.MyCourseModel.MySubCourseCardModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCourseSubActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    MyCourseSubAdapter myCourseSubAdapter;
    ImageView backbtn;

    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse_sub);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView=findViewById(R.id.my_course_sub_recycler);

        dialogLoader=new DialogLoader(this,"rippleprogress.json");
        // Shown before the request is queued. Every callback path below hides it.
        dialogLoader.showProgressDialog();
        userPrefManager=new UserPrefManager(this);


        // The id defaults to 0 when the extra is missing. The id goes before the token here, while
        // QuestionActivity's getQuestions call takes the token first.
        APIClient.getInstance().getMySubCourses(getIntent().getIntExtra("id",0),userPrefManager.getAuthToken()).enqueue(new Callback<MySubCourseCardModel>() {
            @Override
            public void onResponse(Call<MySubCourseCardModel> call, Response<MySubCourseCardModel> response) {
                // Every branch hides the loader itself. In the "4" branch the whole task is
                // finished as well.
                if(response.isSuccessful()){
                    if(response.body().getSuccess().equals("1")){
                        // "cat_name" is passed through as it is. getStringExtra gives null if the
                        // caller did not set it.
                        myCourseSubAdapter=new MyCourseSubAdapter(MyCourseSubActivity.this,response.body().getMySubCourseCardDataModals(),getIntent().getStringExtra("cat_name"));
                        recyclerView.setAdapter(myCourseSubAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyCourseSubActivity.this));
                        myCourseSubAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }else if(response.body().getSuccess().equals("4")){
                        dialogLoader.hideProgressDialog();
                        userPrefManager.Logout();
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so the user is not left on a screen that needs a session.
                        finishAffinity();
                    }else{
                        dialogLoader.hideProgressDialog();
                        Snackbar bar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        bar.setBackgroundTint(ContextCompat.getColor(MyCourseSubActivity.this, R.color.red_active));
                        bar.show();
                    }
                }else{
                    // A non-2xx reply only hides the loader, with no message for the user.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MySubCourseCardModel> call, Throwable t) {
                // Called for network errors and for responses that cannot be parsed.
                dialogLoader.hideProgressDialog();
                Snackbar bar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(ContextCompat.getColor(MyCourseSubActivity.this, R.color.red_active));
                bar.show();
            }
        });

        backbtn=findViewById(R.id.backbtn);
        // Binding the back button after queuing the request is fine, because Retrofit on Android
        // runs the callbacks on the main thread after onCreate returns.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
