/*
 * Runs the sign-in screen. The login button checks the email and password fields, then calls
 * login. The forgot link sends the email to the server's forgot-password call. The Google button
 * starts the Google sign-in flow, whose result comes back in onActivityResult and reaches the same
 * login method with the account's email and id. login and the forgot call share one DialogLoader
 * spinner and the showMessage Snackbar. On success, login writes the returned token and profile to
 * UserPrefManager, sets the logged-in flag in MyAppPrefsManager and replaces the task with
 * DashboardActivity.
 */
package com.lorrator.thestudyias.Activities.Auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.lorrator.thestudyias.DashboardActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.AuthModel.LoginModel;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.ValidateInputs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs a user in with email and password, or with Google: a known Google user is logged in with
 * the account's email and id, a new one goes on to SignUpGoogleActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Request code that ties the Google sign-in intent started in onCreate to its result in
     * onActivityResult; results with any other request code are ignored there.
     */
    private static final int GOOGLE_SIGN_IN = 2;
    AppCompatEditText etEmail, etPassword;
    TextInputLayout editTextEmail, editTextPassword;
    Button btnLogin, googleBtn;
    TextView forgotTv;
    UserPrefManager userPrefManager;
    MyAppPrefsManager myAppPrefsManager;
    DialogLoader dialogLoader;
    /**
     * Built once in onCreate and reused for every tap on the Google button.
     */
    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPassword = findViewById(R.id.editTextPassword);
        btnLogin = findViewById(R.id.btnLogin);
        googleBtn = findViewById(R.id.googleBtn);
        forgotTv = findViewById(R.id.forgotTv);
        userPrefManager = new UserPrefManager(this);
        myAppPrefsManager = new MyAppPrefsManager(this);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        // requestEmail is what makes getEmail on the returned account usable, and that email is
        // what login sends.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        btnLogin.setOnClickListener(v -> {
            // Errors left from an earlier tap are cleared first, so only the field that fails this
            // time is marked.
            editTextEmail.setError(null);
            editTextPassword.setError(null);
            // The checks run in order and stop at the first failure, so the password is not
            // checked until the email passes.
            if (!ValidateInputs.isValidInput(etEmail.getText().toString().trim())) {
                editTextEmail.setError("Invalid Email");
            } else if (!ValidateInputs.isValidPassword(etPassword.getText().toString().trim())) {
                editTextPassword.setError("Invalid Password");
            } else {
                // Trimmed values go to the server; false marks this as an email login, so a
                // refusal shows the server's own message instead of opening sign-up.
                login(etEmail.getText().toString().trim(), etPassword.getText().toString().trim(), false);
            }
        });

        forgotTv.setOnClickListener(v -> {
            // Only the email is needed here; the password field is not read.
            if (!ValidateInputs.isValidInput(etEmail.getText().toString().trim())) {
                editTextEmail.setError("Invalid Email");
                return;
            }
            // The spinner is hidden again in both callbacks.
            dialogLoader.showProgressDialog();
            APIClient.getInstance().getForgotPassword(etEmail.getText().toString().trim()).enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    dialogLoader.hideProgressDialog();
                    // A non-2xx status hides the spinner but shows nothing. Otherwise the server's
                    // message is shown green when success is "1" and red for any other value.
                    if (response.isSuccessful()) {
                        showMessage(response.body().getMessage(), response.body().getSuccess().equals("1") ? R.color.green_active : R.color.red_active);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    dialogLoader.hideProgressDialog();
                    showMessage("Please Try Again", R.color.red_active);
                }
            });
        });

        // The result returns through onActivityResult under GOOGLE_SIGN_IN.
        googleBtn.setOnClickListener(v -> startActivityForResult(mGoogleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            // The account is read from the returned intent; a cancelled or failed flow yields an
            // unsuccessful task and the failure message.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                // The Google account id goes in the password slot, with google set to true so an
                // account the server refuses opens sign-up rather than an error.
                login(task.getResult().getEmail(), task.getResult().getId(), true);
            } else {
                showMessage("Google Sign In Failed", R.color.red_active);
            }
        }
    }

    /**
     * A Google account the server does not know yet (any answer but "1") signs up instead.
     */
    private void login(String email, String password, final boolean google) {
        // Each call shows the spinner once and hides it in exactly one of the two callbacks.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().userLogin(email, password).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                dialogLoader.hideProgressDialog();
                // Any HTTP error status is reported as a connectivity problem, whatever the body
                // says.
                if (!response.isSuccessful()) {
                    showMessage("Facing Issue With Connectivity", R.color.red_active);
                } else if (response.body().getSuccess().equals("1")) {
                    userPrefManager.setAuthToken(response.body().getToken());
                    userPrefManager.setUser_email(response.body().getEmail());
                    userPrefManager.setUserName(response.body().getName());
                    userPrefManager.setUserPhone(response.body().getPhone());
                    // The user id is written only when present, so a previously stored id survives
                    // a response without one.
                    if (response.body().getUser_id() != null) {
                        userPrefManager.setUser_id(response.body().getUser_id());
                    }
                    // DashboardActivity reads this logged-in flag in onResume to decide whether
                    // its logout button shows.
                    myAppPrefsManager.setUserLoggedIn(true);
                    userPrefManager.setGoogleAuth(google);
                    // finishAffinity closes this screen and those below it before the dashboard
                    // starts, so Back from the dashboard does not lead back to login.
                    finishAffinity();
                    startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                } else if (google) {
                    startActivity(new Intent(LoginActivity.this, SignUpGoogleActivity.class));
                } else {
                    showMessage(response.body().getMessage(), R.color.red_active);
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                showMessage("Please Try Again", R.color.red_active);
            }
        });
    }

    /**
     * Anchored on the login button; color is a colour resource id, such as R.color.red_active for
     * failures.
     */
    private void showMessage(String message, int color) {
        Snackbar snackbar = Snackbar.make(btnLogin, message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(this, color));
        snackbar.show();
    }
}
