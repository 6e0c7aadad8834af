/*
 * Shows the signed-in user's referral code and opens the referral history, withdraw and share
 * actions. onCreate sends one request for the referral details, using the stored auth token. Until
 * that request returns, the balance and min_balance fields keep their initial values. The two
 * layout click handlers read those fields at click time and pass them as string extras to
 * ReferEarningTransaction and ReferWithdraw. A tap before the response arrives, or after a failed
 * request, therefore forwards the defaults.
 */
package com.lorrator.thestudyias.Activities.ReferEarn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnUserDetailsModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferEarn extends AppCompatActivity {

    LinearLayout ref_transactions, my_earning_lay;
    UserPrefManager userPrefManager;
    ImageView backbtn;
    Button referBtn;
    TextView ref_code;
    DialogLoader dialogLoader;
    /**
     * These defaults are what the next screens receive if the details request fails, returns a
     * non-"1" code, or has not finished yet; the response overwrites them only on code "1".
     */
    String balance = "0";
    String min_balance = "500";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        // Fullscreen and portrait are applied after setContentView, before any view lookups, and
        // the next screen applies the same two settings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ref_transactions = findViewById(R.id.ref_transactions);
        my_earning_lay = findViewById(R.id.my_earning_lay);
        userPrefManager = new UserPrefManager(ReferEarn.this);

        backbtn = findViewById(R.id.backbtn);
        ref_code = findViewById(R.id.ref_code);
        referBtn = findViewById(R.id.referBtn);
        dialogLoader = new DialogLoader(ReferEarn.this,
                "rippleprogress.json");

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The progress dialog is shown before the call is enqueued, and both onResponse and
        // onFailure hide it first, so it never stays up after a reply or a network error.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getReferUserDetails(userPrefManager.getAuthToken())
                .enqueue(new Callback<ReferEarnUserDetailsModel>() {
                    @Override
                    public void onResponse(Call<ReferEarnUserDetailsModel> call, Response<ReferEarnUserDetailsModel> response) {
                        dialogLoader.hideProgressDialog();
                        // For a non-2xx HTTP status, only the dialog is dismissed, and the code
                        // and balance keep their current values.
                        if (response.isSuccessful()) {
                            // The body's success field is a string code: "1" fills the screen, "4"
                            // ends the session, and any other value shows the server's message in
                            // a red Snackbar.
                            if (response.body().getSuccess().equals("1")) {
                                ref_code.setText(response.body().getReferral_Code());
                                // String.valueOf turns whatever type getBalance returns into text,
                                // because the field is forwarded as a String extra.
                                balance = String.valueOf(response.body().getBalance());
                                min_balance = response.body().getMinBalance();
                            } else if (response.body().getSuccess().equals("4")) {
                                userPrefManager.Logout();
                                // finishAffinity closes this activity and every activity below it
                                // in the task after the stored login is cleared.
                                finishAffinity();
                            } else {
                                Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
                                snackbar.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReferEarnUserDetailsModel> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_SHORT);
                        snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
                        snackbar.show();
                    }
                });

        // The extra is read from the field when the user taps, not when the listener is set, so it
        // reflects the latest response.
        ref_transactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReferEarn.this, ReferEarningTransaction.class);
                intent.putExtra("balance", balance);
                startActivity(intent);
            }
        });

        my_earning_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReferEarn.this, ReferWithdraw.class);
                intent.putExtra("balance", balance);
                // ReferWithdraw receives both the balance and the minimum, so a minimum the server
                // did not send stays at "500".
                intent.putExtra("min_balance", min_balance);
                startActivity(intent);
            }
        });

        referBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text is whatever ref_code currently displays, which is the layout's
                // own text if the details have not loaded.
                ClipData clipData = ClipData.newPlainText("label", ref_code.getText());
                clipboardManager.setPrimaryClip(clipData);

                Snackbar snackbar = Snackbar.make(backbtn, "Referral Code Copied Successfully", Snackbar.LENGTH_SHORT);
                snackbar.setBackgroundTint(getResources().getColor(R.color.voilet_theme));
                snackbar.show();

                // After copying, the same code goes into a plain-text ACTION_SEND intent, and the
                // chooser lets the user pick the app that shares it.
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The store address is built from getPackageName(), so it follows the installed
                // application ID.
                String message = "The Study by Arun Mehta App. Your Referral Code Is : " + ref_code.getText() + ". " +
                        "Get it at https://play.google.com/store/apps/details?id="+getPackageName();
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, "Share The Study by Arun Mehta App"));

            }
        });

    }
}
