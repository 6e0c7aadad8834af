/*
 * Lets the user write a doubt's text and either create it or update an existing one, depending on
 * the string extra "type", which must be "add" or "edit". In add mode the text is posted with the
 * course id from "course_id"; in edit mode the field is prefilled from "description" and the
 * update uses the doubt id from "id". The mode is read from the intent again on every button
 * press. Each request shows the DialogLoader, then on success opens a bottom dialog sheet with the
 * server's message, and a "4" success code logs the user out and closes the task's activities.
 */
package com.lorrator.thestudyias.Activities.MyCourse.Doubt;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.ValidateInputs;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoubtAddEditActivity extends AppCompatActivity {

    ImageView backbtn;
    EditText etDescription;
    Button btn;
    UserPrefManager userPrefManager;
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt_add_edit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn = findViewById(R.id.backbtn);
        btn = findViewById(R.id.btn);
        etDescription = findViewById(R.id.etDescription);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        userPrefManager = new UserPrefManager(this);

        // The "type" extra is required: if it is missing, getStringExtra returns null and equals
        // throws, here and in the click handler. Any value other than "add" or "edit" leaves the
        // button's layout text and makes presses do nothing after validation.
        if (getIntent().getStringExtra("type").equals("add")) {
            btn.setText("Add Your Doubt");
        } else if (getIntent().getStringExtra("type").equals("edit")) {
            btn.setText("Update Your Doubt");
            // Only edit mode prefills the field; in add mode it starts with the layout's content.
            etDescription.setText(getIntent().getStringExtra("description"));

            // When "teacherResponseStatus" is true the button is removed from the layout, so the
            // text can be changed on screen but never sent; a missing extra counts as false and
            // keeps the button visible.
            if (getIntent().getBooleanExtra("teacherResponseStatus", false)) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs on the trimmed text, but both requests send the untrimmed text,
                // so leading and trailing spaces reach the server.
                if (ValidateInputs.isValidInput(etDescription.getText().toString().trim())) {

                    if (getIntent().getStringExtra("type").equals("add")) {
                        dialogLoader.showProgressDialog();
                        // New doubts go to the course from "course_id" (0 if absent), with the
                        // fixed third argument "False"; the edit call below passes "True".
                        APIClient.getInstance().addDoubt(userPrefManager.getAuthToken(), etDescription.getText().toString(), "False", getIntent().getIntExtra("course_id", 0)).enqueue(new Callback<CommonResponseModel>() {
                            @Override
                            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                if (response.isSuccessful()) {
                                    if (response.body().getSuccess().equals("1")) {


                                        // The success sheet reuses the generic dialog_api_message
                                        // layout: a heading set here and a subheading taken from
                                        // the server message.
                                        CommonDialogSheet dialogSheet = new CommonDialogSheet(DoubtAddEditActivity.this).setColoredNavigationBar(true);
                                        dialogSheet.setView(R.layout.dialog_api_message);
                                        // Requested as non-cancelable; the listener on its button
                                        // below is what closes it.
                                        dialogSheet.setCancelable(false);

                                        View view1 = dialogSheet.getInflatedView();

                                        TextView textViewHeading = view1.findViewById(R.id.mainHeading);
                                        TextView textViewSubHeading = view1.findViewById(R.id.subHeading);
                                        Button button = view1.findViewById(R.id.btn);

                                        textViewHeading.setText("Doubt Added");
                                        textViewSubHeading.setText(response.body().getMessage());


                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogSheet.dismiss();
                                                // After dismissing, add mode leaves the form; back
                                                // on DoubtActivity, onResume reloads the list, so
                                                // the new doubt appears.
                                                onBackPressed();
                                            }
                                        });

                                        dialogSheet.show();

                                    } else if (response.body().getSuccess().equals("4")) {
                                        // Same handling as the list screen: Logout, then
                                        // finishAffinity closes this activity and those below it
                                        // in the task.
                                        userPrefManager.Logout();
                                        finishAffinity();
                                    } else {
                                        // Other codes show the server's message in a red snackbar
                                        // anchored to the back button, and the form stays filled
                                        // for another try.
                                        Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                        snackbar.setBackgroundTint(ContextCompat.getColor(DoubtAddEditActivity.this, R.color.red_active));
                                        snackbar.show();
                                    }
                                }
                                // Hidden after any HTTP response, successful status or not.
                                dialogLoader.hideProgressDialog();
                            }

                            @Override
                            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                dialogLoader.hideProgressDialog();
                                // Network or parsing failures get a fixed message; the typed text
                                // is kept.
                                Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(DoubtAddEditActivity.this, R.color.red_active));
                                snackbar.show();
                            }
                        });
                    } else if (getIntent().getStringExtra("type").equals("edit")) {
                        dialogLoader.showProgressDialog();
                        // Updates use the doubt id from "id" rather than "course_id", defaulting
                        // to 0 when absent.
                        APIClient.getInstance().editDoubt(userPrefManager.getAuthToken(), etDescription.getText().toString(), "True", getIntent().getIntExtra("id", 0)).enqueue(new Callback<CommonResponseModel>() {
                            @Override
                            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                if (response.isSuccessful()) {
                                    if (response.body().getSuccess().equals("1")) {


                                        CommonDialogSheet dialogSheet = new CommonDialogSheet(DoubtAddEditActivity.this).setColoredNavigationBar(true);
                                        dialogSheet.setView(R.layout.dialog_api_message);
                                        dialogSheet.setCancelable(false);

                                        View view1 = dialogSheet.getInflatedView();

                                        TextView textViewHeading = view1.findViewById(R.id.mainHeading);
                                        TextView textViewSubHeading = view1.findViewById(R.id.subHeading);
                                        Button button = view1.findViewById(R.id.btn);

                                        textViewHeading.setText("Doubt Updated");
                                        textViewSubHeading.setText(response.body().getMessage());


                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Unlike add mode, closing this sheet keeps the user
                                                // on the form with the edited text.
                                                dialogSheet.dismiss();
                                            }
                                        });

                                        dialogSheet.show();

                                    } else if (response.body().getSuccess().equals("4")) {
                                        userPrefManager.Logout();
                                        finishAffinity();
                                    } else {
                                        Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                        snackbar.setBackgroundTint(ContextCompat.getColor(DoubtAddEditActivity.this, R.color.red_active));
                                        snackbar.show();
                                    }
                                }
                                dialogLoader.hideProgressDialog();
                            }

                            @Override
                            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                dialogLoader.hideProgressDialog();
                                Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(DoubtAddEditActivity.this, R.color.red_active));
                                snackbar.show();
                            }
                        });
                    }

                } else {
                    // No request is sent; the field shows an inline error instead.
                    etDescription.setError("Please Input Description");
                }
            }
        });


    }
}
