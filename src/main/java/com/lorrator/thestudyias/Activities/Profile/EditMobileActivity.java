/*
 * Lets the user change their mobile number, with the field pre-filled from the "mobile" intent
 * extra. Tapping the button asks the API to generate an OTP for the entered number, and on success
 * opens a dialog sheet where the code is entered. The order id returned by generation is kept in
 * orderIdValue, which the resend handler replaces and the verify handler sends with the auth token
 * and the OTP. A verify result of "4" logs the user out and closes the task's activities.
 */
package com.lorrator.thestudyias.Activities.Profile;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.OTPModel.GenerateOtpModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditMobileActivity extends AppCompatActivity {
    EditText etMobile;
    ImageView backbtn;
    Button btn;
    DialogLoader dialogLoader;
    UserPrefManager userPrefManager;
    /**
     * Order id from the latest successful OTP generation; verification must send this id with the
     * OTP.
     */
    String orderIdValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backbtn = findViewById(R.id.backbtn);
        btn = findViewById(R.id.btn);
        etMobile = findViewById(R.id.etMobile);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loader shown around every network call below and hidden in each callback.
        dialogLoader = new DialogLoader(this,"rippleprogress.json");
        userPrefManager = new UserPrefManager(this);
        etMobile.setText(getIntent().getStringExtra("mobile"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the character count is checked, so 9 or 11 characters show the field error
                // and no request is sent.
                if (etMobile.getText().length() == 10){
                    dialogLoader.showProgressDialog();
                    APIClient.getInstance().generateOTP(etMobile.getText().toString(),"PROFILE-PHONE-EDIT-VERIFY").enqueue(new Callback<GenerateOtpModel>() {
                        @Override
                        public void onResponse(Call<GenerateOtpModel> call, Response<GenerateOtpModel> response) {
                            // Hidden first so the loader closes on every reply; a non-successful
                            // HTTP reply then shows nothing more.
                            dialogLoader.hideProgressDialog();
                            if (response.isSuccessful()){
                                // Success is the string "1"; any other value shows the server's
                                // message in a red snackbar.
                                if (response.body().getSuccess().equals("1")){
                                    verifyPhone(response.body().getOrderId());
                                } else {
                                    Snackbar snackbar = Snackbar.make(backbtn,response.body().getMessage(),Snackbar.LENGTH_LONG);
                                    snackbar.setBackgroundTint(ContextCompat.getColor(EditMobileActivity.this,R.color.red_active));
                                    snackbar.show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GenerateOtpModel> call, Throwable t) {
                            dialogLoader.hideProgressDialog();
                            Snackbar snackbar = Snackbar.make(backbtn,"Please Try Again",Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(EditMobileActivity.this,R.color.red_active));
                            snackbar.show();
                        }
                    });
                } else {
                    etMobile.setError("Invalid Mobile Number");
                }
            }
        });
    }

    /**
     * Builds and shows the OTP dialog for the current number, storing the order id first so the
     * verify handler can read it.
     */
    void verifyPhone(String orderIdValue){
        this.orderIdValue = orderIdValue;
        CommonDialogSheet dialogSheet = new CommonDialogSheet(this).setColoredNavigationBar(true);
        dialogSheet.setView(R.layout.dialog_otp_verification);
        // The sheet cannot be dismissed by back or outside taps; only the close button, a verified
        // OTP or a forced logout closes it.
        dialogSheet.setCancelable(false);
        View dialogView = dialogSheet.getInflatedView();
        Button verifyBtn = dialogView.findViewById(R.id.verifyBtn);
        EditText etOTP = dialogView.findViewById(R.id.etOTP);
        TextView resendTv = dialogView.findViewById(R.id.resendTv);
        ImageView closeBtn = dialogView.findViewById(R.id.close_btn);
        TextView otpSubHeading = dialogView.findViewById(R.id.otpSubHeading);
        // Shows the number currently in the field, which is also the one the resend handler uses.
        otpSubHeading.setText("Mob No. "+etMobile.getText().toString());
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });
        resendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend requests a new OTP with the same purpose string as the first request.
                dialogLoader.showProgressDialog();
                APIClient.getInstance().generateOTP(etMobile.getText().toString(),"PROFILE-PHONE-EDIT-VERIFY").enqueue(new Callback<GenerateOtpModel>() {
                    @Override
                    public void onResponse(Call<GenerateOtpModel> call, Response<GenerateOtpModel> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()){
                            if (response.body().getSuccess().equals("1")){
                                // Overwrites the stored order id so that a later verify pairs the
                                // new OTP with its own id.
                                EditMobileActivity.this.orderIdValue = response.body().getOrderId();
                                Toast.makeText(EditMobileActivity.this,"OTP Resent",Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EditMobileActivity.this,response.body().getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GenerateOtpModel> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        Toast.makeText(EditMobileActivity.this,"Please Try Again",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        dialogView.findViewById(R.id.verifyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP must be exactly 6 characters; anything else sets the field error without
                // a request.
                if (etOTP.length() == 6){
                    dialogLoader.showProgressDialog();
                    // Reads the order id from the field at click time, so a resend that finished
                    // earlier is already reflected.
                    APIClient.getInstance().verifyOTP(userPrefManager.getAuthToken(),EditMobileActivity.this.orderIdValue,etOTP.getText().toString()).enqueue(new Callback<CommonResponseModel>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                            dialogLoader.hideProgressDialog();
                            if (response.isSuccessful()){
                                // "1" closes the sheet and confirms; the activity itself stays
                                // open.
                                if (response.body().getSuccess().equals("1")){
                                    dialogSheet.dismiss();
                                    Toast.makeText(EditMobileActivity.this,"Mobile Number Verification Successful",Toast.LENGTH_LONG).show();
                                } else if (response.body().getSuccess().equals("4")) {
                                    dialogSheet.dismiss();
                                    userPrefManager.Logout();
                                    finishAffinity();
                                } else {
                                    Toast.makeText(EditMobileActivity.this,response.body().getMessage(),Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Non-successful HTTP replies fall back to a generic retry
                                // message.
                                Toast.makeText(EditMobileActivity.this,"Please Try Again",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                            dialogLoader.hideProgressDialog();
                            Toast.makeText(EditMobileActivity.this,"Please Try Again",Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    etOTP.setError("Invalid OTP");
                }
            }
        });
        // Shown only after all listeners are wired, so no tap can reach an unset handler.
        dialogSheet.show();
    }
}
