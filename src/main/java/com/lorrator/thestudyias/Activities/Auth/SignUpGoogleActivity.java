/*
 * Completes account creation for a user who is already signed in with Google Sign-In. The Google
 * account's email and display name fill the form, and its account id is sent as the password.
 * Tapping sign up checks the phone number, requests an OTP for it and opens a bottom sheet that
 * cannot be cancelled, where the six-digit code is entered. Verifying sends a multipart sign-up,
 * with the profile image from the gallery if one was picked, then logs in with the same email and
 * id. On a successful login the token and profile go into preferences and the dashboard opens. The
 * OTP order id and the image part are fields shared by the network callbacks and the gallery
 * result.
 */
package com.lorrator.thestudyias.Activities.Auth;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lorrator.thestudyias.DashboardActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.AuthModel.LoginModel;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.OTPModel.GenerateOtpModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.ValidateInputs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpGoogleActivity extends AppCompatActivity {

    Button signUpBtn, chooseDisplayImage;
    AppCompatEditText etName, etEmail, etPhone;
    UserPrefManager userPrefManager;
    MyAppPrefsManager myAppPrefsManager;
    /**
     * Request code for the gallery pick. onActivityResult compares against it to recognise the
     * image-picker result.
     */
    private final int GALLERY = 1;
    CircleImageView profile_pic;
    TextInputLayout editTextName, editTextEmail, editTextPhone;
    /**
     * Set from the Google account in onCreate. u_pass holds the account id, which serves as the
     * sign-up password and as the password for the login call that follows.
     */
    String u_name, u_email, u_pass;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Image part built in onActivityResult. It stays null until an image is picked and is passed
     * to signUp as it is.
     */
    MultipartBody.Part body;
    DialogLoader dialogLoader;
    /**
     * Order id from the latest successful OTP request. A resend overwrites it, so verification
     * sends the id that goes with the most recent code.
     */
    String orderIdValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_google);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        signUpBtn = findViewById(R.id.btnLogin);
        profile_pic = findViewById(R.id.profile_pic);
        chooseDisplayImage = findViewById(R.id.chooseDisplayImage);
        userPrefManager = new UserPrefManager(this);
        myAppPrefsManager = new MyAppPrefsManager(this);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        // Reads the cached account from an earlier Google sign-in. No new sign-in flow is started
        // here.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            u_email = account.getEmail();
            u_name = account.getDisplayName();
            u_pass = account.getId();
            etEmail.setText(u_email);
            etName.setText(u_name);
        } else {
            // With no Google account the screen backs out. onCreate still runs to its end after
            // this call, so the views and client below are set up anyway.
            onBackPressed();
        }

        // The client is only used by onBackPressed to sign out of Google. Email is requested on
        // top of the default sign-in scopes.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        editTextName = findViewById(R.id.editTextName);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPhone = findViewById(R.id.editTextPhone);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        chooseDisplayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system picker over external image media. The chosen image comes back
                // through onActivityResult with the GALLERY request code.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GALLERY);
            }
        });

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is shown before validation. validateSignUp hides it when the phone is
                // invalid. Otherwise it stays up until the OTP request answers.
                dialogLoader.showProgressDialog();
                if (validateSignUp()) {
                    // The trimmed phone is used for validation, but the untrimmed text is sent
                    // here with the "SIGNUP-GOOGLE" purpose tag.
                    APIClient.getInstance().generateOTP(etPhone.getText().toString(), "SIGNUP-GOOGLE").enqueue(new Callback<GenerateOtpModel>() {
                        @Override
                        public void onResponse(Call<GenerateOtpModel> call, Response<GenerateOtpModel> response) {
                            dialogLoader.hideProgressDialog();
                            if (response.isSuccessful()) {
                                // Success is the string "1". Any other value shows the server
                                // message in a red snackbar. A non-2xx HTTP response only hides
                                // the loader and shows nothing.
                                if (response.body().getSuccess().equals("1")) {

                                    CommonDialogSheet dialogSheet = new CommonDialogSheet(SignUpGoogleActivity.this).setColoredNavigationBar(true);
                                    dialogSheet.setView(
                                            R.layout.dialog_otp_verification);
                                    // Because the sheet cannot be cancelled, it closes only
                                    // through the close button or after a successful login.
                                    dialogSheet.setCancelable(false);
                                    // Kept in the field, not a local, so the resend callback can
                                    // replace it and the verify listener reads the current value.
                                    orderIdValue = response.body().getOrderId();

                                    View inflatedView = dialogSheet.getInflatedView();
                                    Button verifyBtn = inflatedView.findViewById(R.id.verifyBtn);
                                    EditText etOTP = inflatedView.findViewById(R.id.etOTP);
                                    TextView resendTv = inflatedView.findViewById(R.id.resendTv);
                                    ImageView closeView = inflatedView.findViewById(R.id.close_btn);

                                    TextView sub_heading = inflatedView.findViewById(R.id.otpSubHeading);
                                    sub_heading.setText("Mob No. " + etPhone.getText().toString());
                                    closeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogSheet.dismiss();
                                        }
                                    });

                                    // Resend asks for a fresh OTP for the same phone. On success
                                    // only orderIdValue changes; the sheet stays open and the
                                    // typed OTP is kept.
                                    resendTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogLoader.showProgressDialog();
                                            APIClient.getInstance().generateOTP(etPhone.getText().toString(), "SIGNUP-GOOGLE").enqueue(new Callback<GenerateOtpModel>() {
                                                @Override
                                                public void onResponse(Call<GenerateOtpModel> call, Response<GenerateOtpModel> response) {
                                                    dialogLoader.hideProgressDialog();
                                                    if (response.isSuccessful()) {
                                                        if (response.body().getSuccess().equals("1")) {
                                                            orderIdValue = response.body().getOrderId();
                                                            Toast.makeText(SignUpGoogleActivity.this, "OTP Resent", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Toast.makeText(SignUpGoogleActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<GenerateOtpModel> call, Throwable t) {
                                                    dialogLoader.hideProgressDialog();
                                                    Toast.makeText(SignUpGoogleActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    });

                                    // Verify runs the chain sign-up, then login, then dashboard.
                                    // The loader stays visible across both calls, and each failure
                                    // branch hides it.
                                    inflatedView.findViewById(R.id.verifyBtn).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Only the length is checked. For example, "12345"
                                            // sets the error and sends nothing, while any six
                                            // characters are submitted.
                                            if (etOTP.length() == 6) {
                                                dialogLoader.showProgressDialog();
                                                // Each field becomes its own multipart text part.
                                                // Name, email and the id used as password come from
                                                // the Google account; phone and OTP are trimmed.
                                                RequestBody requestBodyName = RequestBody.create(MediaType.parse("multipart/form-data"), u_name);
                                                RequestBody requestBodyEmail = RequestBody.create(MediaType.parse("multipart/form-data"), u_email);
                                                RequestBody requestBodyPass = RequestBody.create(MediaType.parse("multipart/form-data"), u_pass);
                                                RequestBody requestBodyPhone = RequestBody.create(MediaType.parse("multipart/form-data"), etPhone.getText().toString().trim());
                                                // The literal provider value "google" is sent with
                                                // the other fields.
                                                RequestBody requestBodyProvider = RequestBody.create(MediaType.parse("multipart/form-data"), "google");
                                                RequestBody requestBodyOrderId = RequestBody.create(MediaType.parse("multipart/form-data"), orderIdValue);
                                                RequestBody requestBodyOTP = RequestBody.create(MediaType.parse("multipart/form-data"), etOTP.getText().toString().trim());

                                                // body is null when no image was picked. Otherwise
                                                // it is the "profile" part from the last successful
                                                // gallery pick.
                                                APIClient.getInstance().signUp(
                                                        requestBodyName, requestBodyEmail, requestBodyPass, requestBodyPhone, requestBodyProvider, requestBodyOrderId, requestBodyOTP, body).enqueue(new Callback<CommonResponseModel>() {
                                                    @Override
                                                    public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                                        if (response.isSuccessful()) {
                                                            if (response.body().getSuccess().equals("1")) {
                                                                Toast.makeText(SignUpGoogleActivity.this, "Details Saved Successfully", Toast.LENGTH_SHORT).show();
                                                                // Logs in at once with the Google email and account
                                                                // id, the same credentials just registered, to get a
                                                                // session token.
                                                                APIClient.getInstance().userLogin(u_email, u_pass).enqueue(new Callback<LoginModel>() {
                                                                    @Override
                                                                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                                                                        if (response.isSuccessful()) {
                                                                            if (response.body().getSuccess().equals("1")) {
                                                                                // Stores the session and profile from the login
                                                                                // response. setGoogleAuth records that this account
                                                                                // signed up through Google.
                                                                                userPrefManager.setAuthToken(response.body().getToken());
                                                                                userPrefManager.setUser_email(response.body().getEmail());
                                                                                userPrefManager.setUserName(response.body().getName());
                                                                                userPrefManager.setUserPhone(response.body().getPhone());
                                                                                myAppPrefsManager.setUserLoggedIn(true);
                                                                                userPrefManager.setGoogleAuth(true);
                                                                                dialogSheet.dismiss();
                                                                                dialogLoader.hideProgressDialog();
                                                                                // finishAffinity closes this activity and those
                                                                                // below it in the task, so Back from the dashboard
                                                                                // does not return to the auth screens.
                                                                                finishAffinity();
                                                                                startActivity(new Intent(SignUpGoogleActivity.this, DashboardActivity.class));
                                                                            } else {
                                                                                dialogLoader.hideProgressDialog();
                                                                                Toast.makeText(SignUpGoogleActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                                                            }
                                                                        } else {
                                                                            dialogLoader.hideProgressDialog();
                                                                            // Shows the HTTP reason with the status code
                                                                            // appended, for example "Not Found404".
                                                                            Toast.makeText(SignUpGoogleActivity.this, response.message() + response.code(), Toast.LENGTH_LONG).show();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<LoginModel> call, Throwable t) {
                                                                        dialogLoader.hideProgressDialog();
                                                                        Toast.makeText(SignUpGoogleActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                            } else {
                                                                dialogLoader.hideProgressDialog();
                                                                Toast.makeText(SignUpGoogleActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                                            }
                                                        } else {
                                                            dialogLoader.hideProgressDialog();
                                                            // Any non-2xx answer to the sign-up call gets this
                                                            // generic message, not the server's.
                                                            Toast.makeText(SignUpGoogleActivity.this, "Facing Issue With Connectivity", Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                                        dialogLoader.hideProgressDialog();
                                                        Toast.makeText(SignUpGoogleActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else {
                                                etOTP.setError("Invalid OTP");
                                            }
                                        }
                                    });
                                    dialogSheet.show();
                                } else {
                                    // The snackbar is anchored to the email field and shows the
                                    // server message for the failed OTP request.
                                    Snackbar snackbar = Snackbar
                                            .make(etEmail, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                    snackbar.setBackgroundTint(ContextCompat.getColor(SignUpGoogleActivity.this, R.color.red_active));
                                    snackbar.show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GenerateOtpModel> call, Throwable t) {
                            dialogLoader.hideProgressDialog();
                            Snackbar snackbar = Snackbar
                                    .make(etEmail, "Please Try Again", Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(SignUpGoogleActivity.this, R.color.red_active));
                            snackbar.show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns early, so any earlier image part and preview stay as they were.
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }

        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // Decodes the full image behind the content Uri and shows it as the preview at
                    // once.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    profile_pic.setImageBitmap(bitmap);
                    // The bitmap is re-encoded as JPEG into the cache. The upload always uses that
                    // file, not the original image.
                    Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                    File finalFile = new File(tempUri.getPath());

                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);

                    // The form field is "profile". Its filename is always "profile.jpg" because
                    // getImageUri writes to one fixed cache file.
                    body = MultipartBody.Part.createFormData("profile", finalFile.getName(), requestBody);

                } catch (IOException e) {
                    // If decoding fails, neither preview nor body changes. If writing the file
                    // fails, the preview is already updated but body keeps its earlier value.
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar
                            .make(etPhone, "Failed", Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.red_active));
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Queries the content provider for the Uri and returns the DATA column of the first row.
     * Try-with-resources closes the cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        File file = new File(inContext.getCacheDir(), "profile.jpg");
        // The stream is closed, and so flushed, before the Uri is returned, so the file is
        // complete when the multipart body reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Runs ValidateInputs.isValidPhoneNo on the trimmed phone. On failure it sets the error on the
     * phone's TextInputLayout and hides the loader that the sign-up click showed. It returns true
     * only for a valid number.
     */
    private boolean validateSignUp() {
        boolean checkVal = false;
        if (!ValidateInputs.isValidPhoneNo(etPhone.getText().toString().trim())) {
            editTextPhone.setError("Invalid Phone");
            dialogLoader.hideProgressDialog();
        } else {
            checkVal = true;
        }
        return checkVal;
    }

    @Override
    public void onBackPressed() {
        // After the usual back handling, the Google client is signed out, so leaving this screen
        // drops the account the form was filled from.
        super.onBackPressed();
        // onCreate may call this before the sign-in client exists
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, not only the first. If a login was already stored, the user goes
        // straight to the dashboard and this screen is finished.
        if (myAppPrefsManager.isUserLoggedIn()) {
            startActivity(new Intent(this, DashboardActivity.class));
            this.finish();
        }
    }

}
