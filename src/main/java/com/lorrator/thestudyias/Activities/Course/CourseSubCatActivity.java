/*
 * Shows the sub-courses of one course category as a vertical list. The category id, name, price,
 * image, a "tc" value and a BuyingCategoryStatus flag arrive as intent extras. The id picks which
 * sub-courses the server returns, and the rest are handed to CourseSubAdapter. onCreate shows a
 * loading dialog and queues an asynchronous request. Its callback hides the dialog and then either
 * builds the list or shows a red Snackbar with the server's message or a retry prompt.
 */
package com.lorrator.thestudyias.Activities.Course;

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
import com.lorrator.thestudyias.adapter.CourseSubAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.CourseModel.SubCourseModel.SubCourseCardDataModal;
import com.lorrator.thestudyias.model.CourseModel.SubCourseModel.SubCourseCardModel;
import com.lorrator.thestudyias.network.APIClient;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseSubCatActivity extends AppCompatActivity {

    RecyclerView course_sub_cat;
    /**
     * Starts as an empty list so the field is not null before the request returns; on a successful
     * reply it is replaced by the list from the response body.
     */
    List<SubCourseCardDataModal> subCourseCardDataModals = new ArrayList<>();
    DialogLoader dialogLoader;
    CourseSubAdapter courseSubAdapter;
    ImageView backbtn;
    TextView course_title_over;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sub_cat);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The loader plays the named animation asset; it is shown just before the request is
        // queued, and every callback path hides it again.
        dialogLoader = new DialogLoader(this,"rippleprogress.json");
        course_sub_cat = findViewById(R.id.course_sub_cat);
        course_title_over = findViewById(R.id.course_title_over);
        // The header shows the category name passed by the caller; if the extra is absent,
        // getStringExtra returns null and the text is left empty.
        course_title_over.setText(getIntent().getStringExtra("cat_name"));
        dialogLoader.showProgressDialog();
        // The id extra defaults to 0 when missing, so a caller that omits it still sends a
        // request, for id 0. Retrofit's enqueue runs the call off the main thread and, on Android,
        // delivers onResponse or onFailure back on the main thread, which is why the callbacks can
        // touch views directly.
        APIClient.getInstance().getSubCourses(getIntent().getIntExtra("id",0)).enqueue(new Callback<SubCourseCardModel>() {
            @Override
            public void onResponse(Call<SubCourseCardModel> call, Response<SubCourseCardModel> response) {
                dialogLoader.hideProgressDialog();
                // Only an HTTP 2xx reply whose success field equals the string "1" fills the list;
                // a non-2xx reply just closes the loader and leaves the list empty with no
                // message.
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")){
                        subCourseCardDataModals = response.body().getSubCourseCardDataModals();
                        // When BuyingCategoryStatus is true, a "Full Course" row for the whole
                        // category is inserted at position 0. It takes its duration and extra
                        // price from the first server item, so it is left out when the list is
                        // empty.
                        if (getIntent().getBooleanExtra("BuyingCategoryStatus",false) && !subCourseCardDataModals.isEmpty()){
                            subCourseCardDataModals.add(0,
                                    new SubCourseCardDataModal(getIntent().getIntExtra("id",0),
                                            getIntent().getStringExtra("cat_name"),
                                            "Full Course",getIntent().getStringExtra("cat_Price"),
                                            "0",
                                            "0",
                                            response.body().getSubCourseCardDataModals().get(0).getCourseDuration(),
                                            getIntent().getStringExtra("cat_image"),
                                            response.body().getSubCourseCardDataModals().get(0).getCoursePriceExtra(),
                                            false));
                        }
                        // Besides the rows, the adapter receives the same category extras that the
                        // header row is built from, plus tc and the buying flag, all read again
                        // from the intent.
                        courseSubAdapter = new CourseSubAdapter(CourseSubCatActivity.this, response.body().getSubCourseCardDataModals(),
                                getIntent().getStringExtra("cat_Price"),getIntent().getStringExtra("cat_name"),
                                getIntent().getIntExtra("id",0),
                                getIntent().getStringExtra("tc"),getIntent().getBooleanExtra("BuyingCategoryStatus",false));
                        course_sub_cat.setAdapter(courseSubAdapter);
                        course_sub_cat.setLayoutManager(new LinearLayoutManager(CourseSubCatActivity.this));
                        // The adapter was just created with its full list, so this call only asks
                        // the RecyclerView to bind and draw those rows.
                        courseSubAdapter.notifyDataSetChanged();
                    }else {
                        // The loader was already hidden at the top of onResponse; this call
                        // repeats it before the server's message appears in a long, red Snackbar.
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar = Snackbar.make(course_sub_cat,response.body().getMessage(),Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(CourseSubCatActivity.this,R.color.red_active));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubCourseCardModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // Network or parsing failures land here and show a fixed retry prompt instead of
                // the exception text.
                Snackbar snackbar = Snackbar.make(course_sub_cat,"Please Try Again",Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(CourseSubCatActivity.this,R.color.red_active));
                snackbar.show();
            }
        });

        backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen the same way the system Back button does.
                onBackPressed();
            }
        });
    }
}
