/*
 * Loads the list of courses from the server and shows it as a two-column staggered grid. onCreate
 * shows a loading dialog and queues the request. On a 2xx reply whose success field is "1", the
 * callback builds an OurCourseRecyclerAdapter from the course list and the response's tc value. A
 * failed request shows a red retry Snackbar, and the back button closes the screen.
 */
package com.lorrator.thestudyias.Activities.Course;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.OurCourseRecyclerAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.CourseModel.OurCourseCardModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurCoursesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private OurCourseRecyclerAdapter adapter;
    DialogLoader dialogLoader;
    ImageView backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_courses);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = findViewById(R.id.categories_recycler);
        dialogLoader = new DialogLoader(this,"rippleprogress.json");
        // Shown before the request is queued; onResponse hides it first, and onFailure hides it
        // after showing the Snackbar.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getOurCourses().enqueue(new Callback<OurCourseCardModel>() {
            @Override
            public void onResponse(Call<OurCourseCardModel> call, Response<OurCourseCardModel> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){
                    // Any other success value, or a non-2xx reply, leaves the grid empty with no
                    // message.
                    if (response.body().getSuccess().equals("1")){
                        adapter = new OurCourseRecyclerAdapter(OurCoursesActivity.this,
                                response.body().getOurCourseCardDataModels(),
                                response.body().getTc());
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new
                                StaggeredGridLayoutManager(2,RecyclerView.VERTICAL));
                        // Lets items draw into the RecyclerView's padding while scrolling instead
                        // of being clipped at its edge.
                        recyclerView.setClipToPadding(false);
                        // Tells the RecyclerView that adapter changes never change its own size,
                        // so it can skip a full relayout for them.
                        recyclerView.setHasFixedSize(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<OurCourseCardModel> call, Throwable t) {
                // A network or parsing failure shows this fixed text instead of the exception
                // detail, in a long, red Snackbar.
                Snackbar snackbar = Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(OurCoursesActivity.this, R.color.red_active));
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
