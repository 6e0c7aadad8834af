/*
 * Runs the signed-in user's profile screen. Each time the screen resumes with a session, it loads
 * the profile, fills the views and shows either a verified icon or a verify link for the phone.
 * From this screen the user can upload a gallery image as the profile picture, update the address,
 * change the password, or verify the phone through an OTP bottom sheet. Every request carries the
 * stored auth token and is answered through the same success codes: "1" is success and "4" logs
 * the user out and closes the task. A progress dialog is shown before a request and hidden in its
 * callbacks, and orderIdValue carries the OTP order id from generation to verification.
 */
package com.lorrator.thestudyias.Activities.Profile;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.OTPModel.GenerateOtpModel;
import com.lorrator.thestudyias.model.ProfileModel.ProfileModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.Constants;
import com.lorrator.thestudyias.utils.ValidateInputs;
import com.bumptech.glide.Glide;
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

/**
 * Holds the profile screen's views and helpers as fields so that the click listeners and network
 * callbacks created in onCreate, loadData and verifyPhone can update them later.
 */
public class ProfileActivty extends AppCompatActivity {

    Button change_pass,change_add;
    ImageView backbtn,verifyIcon;
    TextView up_pass_txt,up_add_txt,editTv,verifyTv;
    CardView update_password_card, update_add_card;
    FrameLayout profile_up_lay;
    CircleImageView user_profile_img;
    TextView user_name,user_phone,user_email;
    LinearLayout change_pass_lay,add_lay;
    AppCompatEditText add_et, etPassword, etNewPassword;
    RelativeLayout profile_edit;
    View view_div;
    TextInputLayout editTextNewPassword, editTextCurrent;
    DialogLoader dialogLoader;
    Constants constants;
    MyAppPrefsManager myAppPrefsManager;
    UserPrefManager userPrefManager;
    /**
     * OTP order id sent with verifyOTP. verifyPhone sets it, and a successful resend replaces it,
     * so verification always uses the order id from the latest generated OTP.
     */
    String orderIdValue;

    /**
     * Request code passed to startActivityForResult for the gallery pick. onActivityResult
     * compares against it to tell this result apart from any other.
     */
    private final int GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Hides the status bar so the profile layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        update_password_card=findViewById(R.id.update_password_card);
        up_pass_txt=findViewById(R.id.up_pass_txt);
        up_add_txt=findViewById(R.id.up_add_txt);
        change_pass=findViewById(R.id.change_pass);
        backbtn=findViewById(R.id.backbtn);
        profile_up_lay=findViewById(R.id.profile_up_lay);
        verifyIcon=findViewById(R.id.verifyIcon);
        editTv=findViewById(R.id.editTv);
        verifyTv=findViewById(R.id.verifyTv);
        user_profile_img=findViewById(R.id.user_profile_img);
        user_name=findViewById(R.id.user_name);
        user_phone=findViewById(R.id.user_phone);
        user_email=findViewById(R.id.user_email);
        add_et=findViewById(R.id.add_et);
        change_add=findViewById(R.id.change_add);
        editTextNewPassword=findViewById(R.id.editTextNewPassword);
        editTextCurrent=findViewById(R.id.editTextCurrent);
        etNewPassword=findViewById(R.id.etNewPassword);
        etPassword=findViewById(R.id.etPassword);
        // One loader shared by every request on this screen. Each path that shows it has a
        // matching hideProgressDialog in its response, failure or validation branch.
        dialogLoader = new DialogLoader(this,"rippleprogress.json");
        constants = new Constants();
        myAppPrefsManager=new MyAppPrefsManager(this);
        userPrefManager = new UserPrefManager(this);

        change_pass_lay=findViewById(R.id.change_pass_lay);
        add_lay=findViewById(R.id.add_lay);
        view_div=findViewById(R.id.view_div);
        update_add_card=findViewById(R.id.update_add_card);
        profile_edit=findViewById(R.id.profile_edit);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        profile_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an image picker over shared external images. The chosen image comes back
                // through onActivityResult under request code GALLERY, where it is uploaded.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, GALLERY);
            }
        });

        verifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an OTP for the number currently shown in user_phone, which loadData
                // filled from the profile, tagged with the purpose "PROFILE-PHONE-VERIFY". On
                // success the returned order id opens the verification sheet. A non-successful
                // HTTP status falls through with no message.
                APIClient.getInstance()
                        .generateOTP(user_phone.getText().toString(),"PROFILE-PHONE-VERIFY")
                        .enqueue(new Callback<GenerateOtpModel>() {
                            @Override
                            public void onResponse(Call<GenerateOtpModel> call, Response<GenerateOtpModel> response) {
                                dialogLoader.hideProgressDialog();
                                if (response.isSuccessful()) {
                                    // Success is a string code compared with equals, so "1"
                                    // matches and the number 1 from another field type would not.
                                    if (response.body().getSuccess().equals("1")) {
                                        verifyPhone(response.body().getOrderId());
                                    } else {
                                        Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                        snackbar.setBackgroundTint(ContextCompat.getColor(ProfileActivty.this, R.color.red_active));
                                        snackbar.show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GenerateOtpModel> call, Throwable t) {
                                dialogLoader.hideProgressDialog();
                                Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(ProfileActivty.this, R.color.red_active));
                                snackbar.show();
                            }
                        });

            }
        });

        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current number to the edit screen as the "mobile" extra. When the user
                // returns, onResume calls loadData again, so a changed number and its verification
                // state are shown.
                Intent i = new Intent(ProfileActivty.this,EditMobileActivity.class);
                i.putExtra("mobile",user_phone.getText().toString());
                startActivity(i);
            }
        });
        // Accounts signed in through Google have no password to change here, so the password card,
        // its form and the divider are hidden from the start.
        if (userPrefManager.isGoogleAuth()) {
            update_password_card.setVisibility(View.GONE);
            change_pass_lay.setVisibility(View.GONE);
            view_div.setVisibility(View.GONE);

        }
        // Switches the form area to the address editor and highlights its title. For Google
        // accounts the password views are already gone, so only non-Google users need the password
        // form collapsed and its title reset to black.
        update_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userPrefManager.isGoogleAuth()) {
                    change_pass_lay.setVisibility(View.GONE);
                    up_pass_txt.setTextColor(ContextCompat.getColor(ProfileActivty.this,R.color.black));
                }
                add_lay.setVisibility(View.VISIBLE);
                up_add_txt.setTextColor(ContextCompat.getColor(ProfileActivty.this,R.color.green_active));
            }
        });
        // The reverse switch: it shows the password form, hides the address form and swaps which
        // title is highlighted.
        update_password_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                change_pass_lay.setVisibility(View.VISIBLE);
                add_lay.setVisibility(View.GONE);
                up_pass_txt.setTextColor(ContextCompat.getColor(ProfileActivty.this,R.color.voilet_theme));
                up_add_txt.setTextColor(ContextCompat.getColor(ProfileActivty.this, R.color.black));
            }
        });
        change_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader appears before validation. validateAdd hides it again on failure, so
                // the early return does not leave a spinner on screen.
                dialogLoader.showProgressDialog();
                if (!validateAdd()) {
                    return;
                }
                else {
                    // Sends the trimmed address with the auth token. The result is shown as a
                    // green or red Snackbar carrying the server's message.
                    APIClient.getInstance()
                            .updateAddress(userPrefManager.getAuthToken(), add_et.getText().toString().trim())
                            .enqueue(new Callback<CommonResponseModel>() {
                                @Override
                                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                    dialogLoader.hideProgressDialog();
                                    if (response.isSuccessful()) {
                                        if (response.body().getSuccess().equals("1")) {
                                            Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                            snackbar.setBackgroundTint(getResources().getColor(R.color.green_active));
                                            snackbar.show();
                                        } else {
                                            // Code "4" clears the stored session and
                                            // finishAffinity closes this activity and those below
                                            // it in the task, so the user leaves the signed-in
                                            // screens.
                                            if(response.body().getSuccess().equals("4")){
                                                userPrefManager.Logout();
                                                finishAffinity();
                                            }
                                            else {
                                                Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                                snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
                                                snackbar.show();
                                            }
                                        }
                                    }
                                }

                                // A transport failure only hides the loader and shows no message,
                                // unlike the OTP and picture requests.
                                @Override
                                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                    dialogLoader.hideProgressDialog();
                                }
                            });
                }
            }
        });
        change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLoader.showProgressDialog();

                if (!validatePassword()) {
                    return;

                } else {
                    // The current password is sent as typed. The new password text fills both the
                    // third and fourth arguments, so no separate confirmation field is read on
                    // this screen.
                    APIClient.getInstance()
                            .updatePassword(userPrefManager.getAuthToken(),
                                    etPassword.getText().toString(), etNewPassword.getText().toString(), etNewPassword.getText().toString())
                            .enqueue(new Callback<CommonResponseModel>() {
                                @Override
                                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                    dialogLoader.hideProgressDialog();
                                    if (response.isSuccessful()) {
                                        if (response.body().getSuccess().equals("1")) {
                                            Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                            snackbar.setBackgroundTint(getResources().getColor(R.color.green_active));
                                            snackbar.show();
                                            // Both password fields are cleared only on success, so
                                            // after an error the user can correct the input
                                            // without retyping it.
                                            etPassword.getText().clear();
                                            etNewPassword.getText().clear();
                                        } else {
                                            if (response.body().getSuccess().equals("4")) {
                                                userPrefManager.Logout();
                                                finishAffinity();
                                            } else {
                                                Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                                snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
                                                snackbar.show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                    dialogLoader.hideProgressDialog();
                                }
                            });
                }
            }
        });
    }

    /**
     * Fetches the profile with the stored token and, on code "1", fills name, phone and address
     * from the response. The email is taken from preferences instead. It is called from onResume
     * and again after a successful OTP check, so the phone verification state is refreshed from
     * the server each time.
     */
    void loadData(){
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getProfile(userPrefManager.getAuthToken()).enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()){
                    if(response.body().getSuccess().equals("1")){
                        user_name.setText(response.body().getName());
                        user_email.setText(userPrefManager.getUser_email());
                        user_phone.setText(response.body().getPhone());
                        add_et.setText(response.body().getAddress());
                        // The image URL is the media base string from Constants followed directly
                        // by the profile value, with no separator added between them.
                        Glide.with(ProfileActivty.this)
                                .load(constants.getMEDIA_BASE()+response.body().getProfile())
                                .into(user_profile_img);

                        // isOtp marks the phone as verified. The check icon then replaces the
                        // verify link, so the OTP flow can only start while the number is
                        // unverified.
                        if(response.body().isOtp()){
                            verifyIcon.setVisibility(View.VISIBLE);
                            verifyTv.setVisibility(View.GONE);
                        }
                        else {
                            verifyIcon.setVisibility(View.GONE);
                            verifyTv.setVisibility(View.VISIBLE);
                        }

                    }
                    else if(response.body().getSuccess().equals("4")){
                        userPrefManager.Logout();
                        finishAffinity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Sends a signed-out user to LoginActivity and finishes this screen before any profile data is
     * requested.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!myAppPrefsManager.isUserLoggedIn()){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Reloads the profile whenever the screen comes back to the foreground, for example after
     * EditMobileActivity or the gallery picker. It does so only when a session exists, matching
     * the onStart check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(myAppPrefsManager.isUserLoggedIn()) {
            loadData();
        }
    }

    /**
     * Checks the trimmed current password, then the trimmed new one, with
     * ValidateInputs.isValidPassword. On a failure it marks the matching input layout and hides
     * the loader that the click handler showed.
     */
    private boolean validatePassword() {
        /* If first method fails, it is not worth making other checks so just return false */
        if (!ValidateInputs.isValidPassword(etPassword.getText().toString().trim())) {
            editTextCurrent.setError("Invalid Current Password");
            dialogLoader.hideProgressDialog();
            return false;
        }

        // Reached only when the current password passed, so at most one error message is set per
        // click.
        if (!ValidateInputs.isValidPassword(etNewPassword.getText().toString().trim())) {
            editTextNewPassword.setError("Invalid New Password");
            dialogLoader.hideProgressDialog();
            return false;
        }
        return true;
    }
    /**
     * Rejects the trimmed address if isValidInput fails. The error is set on the EditText itself,
     * and the loader is hidden before false is returned.
     */
    private boolean validateAdd() {
        if (!ValidateInputs.isValidInput(add_et.getText().toString().trim())) {
            add_et.setError("Invalid Address");
            dialogLoader.hideProgressDialog();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // The picked image is decoded in full, then saved again through getImageUri so
                    // there is a file for the multipart upload. An IOException here
                    // skips the upload and shows "Failed".
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    // getImageUri writes the bitmap to the cache as profile.jpg and returns a file
                    // URI. getPath on that URI gives the file's absolute path, so finalFile points
                    // at the freshly written JPEG.
                    Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                    File finalFile = new File(tempUri.getPath());
                    // The whole cached file becomes the request body, declared as
                    // multipart/form-data, and is wrapped in a form part whose file name is
                    // finalFile's name, profile.jpg.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);
                    //Name here should be same provided in your api
                    MultipartBody.Part body = MultipartBody.Part.createFormData("profile", finalFile.getName(), requestFile);
                    // The loader is shown only after the file is ready, so an IOException while
                    // decoding or writing never leaves it visible.
                    dialogLoader.showProgressDialog();
                    APIClient.getInstance()
                            .updateProfilePic(userPrefManager.getAuthToken(), body)
                            .enqueue(new Callback<CommonResponseModel>() {
                                @Override
                                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                    dialogLoader.hideProgressDialog();
                                    if (response.isSuccessful()) {
                                        if (response.body().getSuccess().equals("1")) {
                                            // On success the screen shows the bitmap decoded from
                                            // the pick without fetching it from the server again.
                                            // The next loadData loads the server copy through
                                            // Glide.
                                            user_profile_img.setImageBitmap(bitmap);
                                            Snackbar snackbar=Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                            snackbar.setBackgroundTint(getResources().getColor(R.color.green_active));
                                            snackbar.show();
                                        }
                                        else{
                                            if(response.body().getSuccess().equals("4")){
                                                userPrefManager.Logout();
                                                finishAffinity();
                                            }
                                            else {
                                                Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_SHORT);
                                                snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
                                                snackbar.show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                    dialogLoader.hideProgressDialog();
                                    Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_SHORT);
                                    snackbar.setBackgroundTint(getResources().getColor(R.color.red_active));
                                    snackbar.show();
                                }
                            });

                } catch (IOException e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(backbtn, "Failed", Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(ProfileActivty.this, R.color.red_active));
                    snackbar.show();

                }
            }
        }
    }

    public String getRealPathFromURI(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }
    /**
     * Writes the bitmap as a JPEG into the app's cache, replacing the last one, and returns its
     * file URI. Nothing is added to the shared gallery.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        File file = new File(inContext.getCacheDir(), "profile.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. Try-with-resources closes the stream before
            // the URI is returned, so the file is fully written before the upload reads it.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }
    /**
     * Stores the order id and builds a non-cancelable OTP bottom sheet, wiring close, resend and
     * verify inside it. The listeners capture dialogSheet and etOTP, which is why they are locals
     * here rather than fields.
     */
    void verifyPhone(String orderId){
        orderIdValue=orderId;
        CommonDialogSheet dialogSheet = new CommonDialogSheet(this)
                .setColoredNavigationBar(true);
        dialogSheet.setView(R.layout.dialog_otp_verification);
        // Touching outside or pressing back does not close the sheet. It closes through the close
        // button, a successful verification, or a logout on code "4".
        dialogSheet.setCancelable(false);
        View sheetView = dialogSheet.getInflatedView();

        Button verifyBtn = sheetView.findViewById(R.id.verifyBtn);
        EditText etOTP = sheetView.findViewById(R.id.etOTP);
        TextView resendTv = sheetView.findViewById(R.id.resendTv);
        ImageView close_btn = sheetView.findViewById(R.id.close_btn);
        TextView otpSubHeading = sheetView.findViewById(R.id.otpSubHeading);
        // Shows the number the OTP was sent to, read from the same view used for the request.
        otpSubHeading.setText("Mob No. "+user_phone.getText().toString());
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });

        // Asks the server for a new OTP for the same number and purpose. On success it overwrites
        // orderIdValue, so a code from an earlier message is checked against the new order id.
        resendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLoader.showProgressDialog();
                APIClient.getInstance()
                        .generateOTP(user_phone.getText().toString(),"PROFILE-PHONE-VERIFY")
                        .enqueue(new Callback<GenerateOtpModel>() {
                            @Override
                            public void onResponse(Call<GenerateOtpModel> call, Response<GenerateOtpModel> response) {
                                dialogLoader.hideProgressDialog();
                                if(response.isSuccessful()) {
                                    if (response.body().getSuccess().equals("1")) {
                                        orderIdValue=response.body().getOrderId();
                                        Toast.makeText(ProfileActivty.this, "OTP Resent", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(ProfileActivty.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GenerateOtpModel> call, Throwable t) {
                                dialogLoader.hideProgressDialog();
                                Toast.makeText(ProfileActivty.this, "Please Try Again", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        sheetView.findViewById(R.id.verifyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length counts the characters in the field, so exactly six are needed. For
                // example, "12345" sets "Invalid OTP" and sends no request, while "123456" is sent
                // with orderIdValue and the auth token.
                if(etOTP.length() == 6) {
                    dialogLoader.showProgressDialog();
                    APIClient.getInstance()
                            .verifyOTP(userPrefManager.getAuthToken(),orderIdValue,etOTP.getText().toString())
                            .enqueue(new Callback<CommonResponseModel>() {
                                @Override
                                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                    dialogLoader.hideProgressDialog();
                                    if(response.isSuccessful()) {
                                        if (response.body().getSuccess().equals("1")) {
                                            dialogSheet.dismiss();
                                            Toast.makeText(ProfileActivty.this, "Mobile Number Verification Successful", Toast.LENGTH_LONG).show();
                                            // Reloading the profile picks up the new verified
                                            // state, so the verify link is swapped for the check
                                            // icon.
                                            loadData();
                                        } else if (response.body().getSuccess().equals("4")) {
                                            // The sheet is dismissed before logging out so it is
                                            // not left attached to an activity that finishAffinity
                                            // is closing.
                                            dialogSheet.dismiss();
                                            userPrefManager.Logout();
                                            finishAffinity();
                                        }
                                        else {
                                            Toast.makeText(ProfileActivty.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                    dialogLoader.hideProgressDialog();
                                    Toast.makeText(ProfileActivty.this, "Please Try Again", Toast.LENGTH_LONG).show();
                                }
                            });
                }
                else{
                    etOTP.setError("Invalid OTP");
                }
            }
        });

        // The sheet appears only after all its listeners are set, so every button works as soon as
        // it is visible.
        dialogSheet.show();
    }
}
