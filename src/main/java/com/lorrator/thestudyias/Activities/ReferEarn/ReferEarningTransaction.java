/*
 * Shows the referral earnings header and the list of past referral earnings. The balance in the
 * header comes only from the "balance" extra that ReferEarn supplies; it is not fetched here.
 * onCreate sends one history request with the stored auth token. On code "1" it binds the returned
 * list to the RecyclerView through a new ReferEarningHistoryAdapter.
 */
package com.lorrator.thestudyias.Activities.ReferEarn;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.ReferEarningHistoryAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnHistoryModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferEarningTransaction extends AppCompatActivity {

    ImageView backbtn;
    RecyclerView recyclerView;
    ReferEarningHistoryAdapter referEarningHistoryAdapter;
    TextView no_earning_history, balance_amt;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earning_transaction);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // card is a field declared at the end of the class, and its background is replaced in code
        // after the layout is inflated.
        card = findViewById(R.id.card);
        card.setBackground(ContextCompat.getDrawable(ReferEarningTransaction.this, R.drawable.card_bg));

        backbtn = findViewById(R.id.backbtn);
        userPrefManager = new UserPrefManager(ReferEarningTransaction.this);
        dialogLoader = new DialogLoader(ReferEarningTransaction.this, "rippleprogress.json");
        recyclerView = findViewById(R.id.earning_recycler);
        no_earning_history = findViewById(R.id.no_earning_history);

        // The progress dialog is shown before the history request is made, and both callbacks hide
        // it.
        dialogLoader.showProgressDialog();
        balance_amt=findViewById(R.id.balance_amt);

        // The text is built once from the extra. ReferEarn passes its field, which may still be
        // "0" if its own details request had not returned.
        balance_amt.setText("My Earnings : ₹ "+getIntent().getStringExtra("balance")+" /-");

        APIClient.getInstance().getReferEarnHistory(userPrefManager.getAuthToken())
                        .enqueue(new Callback<ReferEarnHistoryModel>() {
                    @Override
                    public void onResponse(Call<ReferEarnHistoryModel> call, Response<ReferEarnHistoryModel> response) {
                        dialogLoader.hideProgressDialog();
                        if(response.isSuccessful()){
                            if(response.body().getSuccess().equals("1")){
                              // A new adapter is built from each successful response with the
                              // returned list, and attaching it together with the
                              // LinearLayoutManager makes the rows display.
                              referEarningHistoryAdapter = new ReferEarningHistoryAdapter(ReferEarningTransaction.this, response.body().getReferEarnHistoryDataModels());
                              recyclerView.setAdapter(referEarningHistoryAdapter);
                              recyclerView.setLayoutManager(new LinearLayoutManager(ReferEarningTransaction.this));
                              referEarningHistoryAdapter.notifyDataSetChanged();
                            }else if(response.body().getSuccess().equals("4")){
                                userPrefManager.Logout();
                                finishAffinity();
                            } else {
                                // Any other success code shows the no-history label, and the
                                // RecyclerView is left without an adapter.
                                no_earning_history.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ReferEarnHistoryModel> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        // onFailure covers errors in which no HTTP response was received, and it
                        // only shows a retry message.
                        Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again ..", Snackbar.LENGTH_SHORT);
                        snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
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

    /**
     * Declaring the field here after onCreate is valid Java, because field order does not affect
     * access from methods.
     */
    CardView card;
}
