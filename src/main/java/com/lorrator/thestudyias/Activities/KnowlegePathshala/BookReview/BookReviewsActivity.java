/*
 * Shows a list of book-review entries fetched from the server, reusing the free-video adapter and
 * model. onCreate binds the screen and wires the back button. It then shows a progress dialog and
 * enqueues one asynchronous request. Its callback either fills the RecyclerView or shows a red
 * Snackbar, and every callback branch hides the dialog.
 */
package com.lorrator.thestudyias.Activities.KnowlegePathshala.BookReview;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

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

public class BookReviewsActivity extends AppCompatActivity {

    ImageView backbtn;
    RecyclerView book_rev_recycler;
    DialogLoader dialogLoader;
    FreeVideoAdapter motivationalVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_review);
        // Hides the status bar so the list can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backbtn=findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        book_rev_recycler=findViewById(R.id.book_rev_recycler);

        // The dialog is shown before the request is enqueued so it covers the whole wait; each
        // callback path below must hide it, or it stays on screen.
        dialogLoader = new DialogLoader(BookReviewsActivity.this, "rippleprogress.json");
        dialogLoader.showProgressDialog();

        // Retrofit runs the call off the main thread and delivers onResponse and onFailure on the
        // Android main thread, so views can be touched directly inside them.
        APIClient.getInstance().getBookReview().enqueue(new Callback<FreeVideoModel>() {
            @Override
            public void onResponse(Call<FreeVideoModel> call, Response<FreeVideoModel> response) {
                // isSuccessful is true only for HTTP 2xx, and other codes just dismiss the loader.
                // Inside, the server reports its own result through the success string: only "1"
                // builds the list, and any other value shows the server's message.
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")) {
                        // The adapter is built per response and attached together with a
                        // LinearLayoutManager; without a layout manager the RecyclerView draws
                        // nothing.
                        motivationalVideoAdapter = new FreeVideoAdapter(BookReviewsActivity.this, response.body().getFreeVideoDataModels());
                        book_rev_recycler.setAdapter(motivationalVideoAdapter);
                        book_rev_recycler.setLayoutManager(new LinearLayoutManager(BookReviewsActivity.this));
                        motivationalVideoAdapter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }else {
                        Snackbar snackbar = Snackbar.make(book_rev_recycler, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(BookReviewsActivity.this, R.color.red_active));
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
                // onFailure covers network and conversion errors, where no server message exists,
                // so fixed retry text is shown.
                Snackbar snackbar = Snackbar.make(book_rev_recycler, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(BookReviewsActivity.this, R.color.red_active));
                snackbar.show();
            }
        });

    }
}
