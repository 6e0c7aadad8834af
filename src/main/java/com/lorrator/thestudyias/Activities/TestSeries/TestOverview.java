/*
 * Shows a test series from the launching intent's extras (title, description, price, image,
 * schedule, terms link, ids) and runs its purchase flow. For a logged-in user, onCreate fetches
 * wallet balance, payment gateway and referral eligibility, then builds the purchase sheet where
 * the wallet or a referral code changes the price. The buy button leads through fillDetails,
 * showPaymentSummaryDialog (18% tax added) and showCustomDialogDetailsVerify to the gateway:
 * startPayRazor for "Razorpay", startPay for "Cashfree". Results arrive in
 * onPaymentSuccess/onPaymentError or onActivityResult and end in the confirmation dialog. The
 * price and discount fields and the three dialog sheets are shared across these steps.
 */
package com.lorrator.thestudyias.Activities.TestSeries;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.TermsWebView;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries.MyTestSeriesActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.custom.UPIDialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.dialogsheet.CourseBuySelectDialogSheet;
import com.lorrator.thestudyias.model.CashFree.CashFreeOrderGeneration;
import com.lorrator.thestudyias.model.Razorpay.RazorpayOrderModel;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnUserDetailsModel;
import com.lorrator.thestudyias.model.ReferEarn.ReferralApplyModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.Constants;
import com.lorrator.thestudyias.utils.ValidateInputs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.scottyab.rootbeer.RootBeer;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PaymentResultListener lets the Razorpay checkout report back through
 * onPaymentSuccess and onPaymentError on this activity.
 */
public class TestOverview extends AppCompatActivity implements PaymentResultListener {
    private static final String TAG = TestOverview.class.getSimpleName();

    TextView test_title_over, test_description, textView6, textView9;
    Button test_button, retry_btn,mytest_button;
    ImageView test_img, backbtn;
    Constants constants;
    DialogLoader dialogLoader;
    Intent intent;
    UPIDialogLoader upiDialogLoader;
    /**
     * wallet_act becomes true only when the fetched balance is above zero and decides whether the
     * wallet checkbox may be re-enabled; is_applied tracks whether a referral code is active,
     * switching the referral button between Apply and Remove.
     */
    Boolean wallet_act = false, is_applied = false;
    CourseBuySelectDialogSheet dialogSheet, dialogSheetFillDetails;
    /**
     * The string "null", not a Java null, marks "no discount". These three values go unchanged
     * into the Razorpay notes and the Cashfree order note. dis_type is "wallet" or "referral"
     * depending on which discount was applied last.
     */
    String dis_type = "null", disc_value = "null", ref_code = "null";
    /**
     * final_amt is the pre-tax price after any discount, reset to the intent's price whenever a
     * discount is removed. paid_amt is the taxed total shown in the confirmation dialog after
     * payment.
     */
    String final_amt = "", paid_amt = "";
    TextInputEditText etRollNo, etYear;
    TextInputLayout etRollNoLabel, etYearLabel;
    /**
     * Gateway name from the refer-details response; showCustomDialogDetailsVerify compares it with
     * "Razorpay" and "Cashfree", so it must be set before the verify dialog opens.
     */
    String paymentGW;
    LinearLayout scheduleLay;
    /**
     * One map reused across Cashfree attempts; each startPay call overwrites the same keys, so no
     * data from an earlier order stays behind.
     */
    Map<String, String> paramsdata = new HashMap<>();
    LinearLayout card_show, frameshow;
    TextView c_name, c_price, c_trans;
    LottieAnimationView card_anim, frame_anim;
    Button close_dial;
    MyAppPrefsManager myAppPrefsManager;
    UserPrefManager userPrefManager;
    CommonDialogSheet dialogSheetPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_series_overview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Razorpay user data is cleared and the checkout preloaded at creation, so each visit
        // starts without a previous session's stored details.
        Checkout.clearUserData(getApplicationContext());

        test_title_over = findViewById(R.id.test_title_over);
        test_description = findViewById(R.id.test_description);
        textView6 = findViewById(R.id.textView6);
        textView9 = findViewById(R.id.textView9);
        test_button = findViewById(R.id.test_button);
        retry_btn = findViewById(R.id.retry_btn);
        mytest_button = findViewById(R.id.mytest_button);
        test_img = findViewById(R.id.test_img);
        constants = new Constants();
        backbtn = findViewById(R.id.backbtn);
        scheduleLay = findViewById(R.id.scheduleLay);

        intent = getIntent();

        Checkout.preload(getApplicationContext());

        userPrefManager = new UserPrefManager(this);
        myAppPrefsManager = new MyAppPrefsManager(this);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        upiDialogLoader = new UPIDialogLoader(this);


        // The loader is hidden by whichever callback finishes: the Glide listener below, or the
        // refer-details callbacks when the user is logged in.
        dialogLoader.showProgressDialog();

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scheduleLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestOverview.this, WebView.class);
                // The schedule extra is a relative path; it is joined to the media base URL and
                // shown in the in-app web view.
                intent.putExtra("assignment_url", constants.getMEDIA_BASE() + getIntent().getStringExtra("schedule"));
                startActivity(intent);
            }
        });

        mytest_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing for a logged-out user; the button only becomes visible after a
                // successful payment.
                if (myAppPrefsManager.isUserLoggedIn()){
                    Intent intent = new Intent(TestOverview.this, MyTestSeriesActivity.class);
                    startActivity(intent);
                }
            }
        });

        test_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dialogSheet exists only after the refer-details request succeeds. test_button is
                // enabled in that callback (or in the logged-out branch), so this click path
                // relies on that order.
                if (myAppPrefsManager.isUserLoggedIn()) {
                    dialogSheet.show();
                }else {
                    dialogLoader.hideProgressDialog();
                    startActivity(new Intent(TestOverview.this, LoginActivity.class));
                }
            }
        });

        test_title_over.setText(intent.getStringExtra("title"));
        test_description.setText(intent.getStringExtra("desc"));
        textView6.setText(intent.getStringExtra("title"));
        // The price is shown as text with a "/-" suffix. The same extra is later parsed as a
        // Double, so it must hold a plain number.
        textView9.setText(intent.getStringExtra("price") + "/-");

        // Only logged-in users have an auth token for the wallet and referral request; the whole
        // purchase sheet is built inside its success callback.
        if (myAppPrefsManager.isUserLoggedIn()) {
            dialogLoader.showProgressDialog();

            APIClient.getInstance().getReferUserDetails(userPrefManager.getAuthToken()).enqueue(new Callback<ReferEarnUserDetailsModel>() {
                @Override
                public void onResponse(Call<ReferEarnUserDetailsModel> call, Response<ReferEarnUserDetailsModel> response) {
                    dialogLoader.hideProgressDialog();
                    if (response.isSuccessful()) {
                        // The server's success field is a string code: "1" builds the sheet, "4"
                        // logs the user out, and any other code shows the server message.
                        if (response.body().getSuccess().equals("1")) {

                            paymentGW = response.body().getPaymentGW();
                            test_button.setEnabled(true);

                            // wallet_act is set only for a positive balance. A zero balance leaves
                            // the wallet checkbox disabled below.
                            if (response.body().getBalance() > Double.valueOf("0")) {
                                wallet_act = true;
                            }

                            dialogSheet =
                                    new CourseBuySelectDialogSheet(TestOverview.this)
                                            .setColoredNavigationBar(true);
                            dialogSheet.setView(R.layout.test_buy_select_overview);

                            View view = dialogSheet.getInflatedView();

                            CheckBox tc_checkbox = view.findViewById(R.id.tc_checkbox);
                            TextView terms_condition = view.findViewById(R.id.terms_condition);
                            // Html.fromHtml with a mode flag exists from API 24 (N); older devices
                            // use the single-argument form, which gives the same bold and
                            // underlined label.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                terms_condition.setText(Html.fromHtml("<b><u>terms & conditions </u></b>", Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                terms_condition.setText(Html.fromHtml("<b><u>terms & conditions </u></b>"));
                            }

                            terms_condition.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(TestOverview.this, TermsWebView.class);
                                    intent.putExtra("url", getIntent().getStringExtra("tc"));
                                    startActivity(intent);
                                }
                            });


                            TextView course_title = view.findViewById(R.id.course_title);
                            TextView current_course_price = view.findViewById(R.id.current_course_price);

                            Button course_select_button = view.findViewById(R.id.course_select_button);
                            LinearLayout applied_label = view.findViewById(R.id.applied_label);
                            CheckBox wallet_round = view.findViewById(R.id.wallet_round);
                            Button ref_btn = view.findViewById(R.id.ref_btn);
                            EditText etReferralCode = view.findViewById(R.id.etReferralCode);


                            TextView wallet_label = view.findViewById(R.id.wallet_label);
                            TextView wallet_amt = view.findViewById(R.id.wallet_amt);
                            TextView applied_label_text = view.findViewById(R.id.applied_label_text);
                            View divView = view.findViewById(R.id.divView);
                            RelativeLayout ref_lay = view.findViewById(R.id.ref_lay);


                            // With no usable balance, the wallet checkbox is greyed out and
                            // disabled, so the listener below can't apply a zero discount.
                            if (!wallet_act) {
                                wallet_round.setButtonDrawable(ContextCompat.getDrawable(TestOverview.this, R.drawable.check_disabled));
                                wallet_round.setEnabled(false);

                                wallet_amt.setTextColor(ContextCompat.getColor(TestOverview.this, R.color.dashboard_subtitle));
                                wallet_label.setTextColor(ContextCompat.getColor(TestOverview.this, R.color.dashboard_subtitle));

                            }
                            // When the server reports referral as not applicable, the code field
                            // and button are disabled and hidden along with their divider.
                            if (!response.body().isReferral_applicable_status()) {
                                ref_btn.setEnabled(false);
                                ref_btn.setBackground(ContextCompat.getDrawable(TestOverview.this, R.drawable.bgbtndisabled));
                                etReferralCode.setEnabled(false);

                                ref_lay.setVisibility(View.GONE);
                                divView.setVisibility(View.GONE);

                            }

                            // The payable amount starts at the undiscounted price. The wallet and
                            // referral handlers change it, and fillDetails receives whatever value
                            // it holds when the buy button is pressed.
                            final_amt = intent.getStringExtra("price");

                            wallet_amt.setText(response.body().getBalance() + " /-");
                            course_title.setText(intent.getStringExtra("title"));
                            current_course_price.setText(intent.getStringExtra("price") + " /-");


                            // Checking the box spends wallet balance on the price. Unchecking
                            // restores the intent's price. A referral cannot be combined: checking
                            // disables the referral controls, and an applied referral disables
                            // this checkbox.
                            wallet_round.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    //the button is checked
                                    if (isChecked) {
                                        wallet_round.setChecked(true);

                                        Double actual_wallet_amt = response.body().getBalance();
                                        Double wallet_amt_text;

                                        // Three cases, each traced with price 500. Balance 600:
                                        // wallet_amt_text 100, actual 590, label shows 110.0.
                                        // Balance 500: wallet_amt_text 0, actual 490, label shows
                                        // 10.0. Balance 200: wallet_amt_text 0, actual stays 200,
                                        // label shows 0.0.
                                        if (Double.valueOf(final_amt) < response.body().getBalance()) {
                                            wallet_amt_text = Math.abs((Double.valueOf(final_amt) - response.body().getBalance()));
                                            actual_wallet_amt = actual_wallet_amt - 10.00;
                                            wallet_amt.setText((wallet_amt_text + 10.00) + " /-");
                                        } else if (Double.valueOf(final_amt) == response.body().getBalance()) {
                                            wallet_amt_text = 0.00;
                                            actual_wallet_amt = actual_wallet_amt - 10.00;
                                            wallet_amt.setText((wallet_amt_text + 10.00) + " /-");
                                        } else {
                                            wallet_amt_text = 0.00;
                                            wallet_amt.setText(wallet_amt_text + " /-");

                                        }

                                        // Continuing the traces: with balance 600, final_amt = 500
                                        // − (590 − 100) = 10.0 and disc_value 490.0. With balance
                                        // 500, final_amt = 500 − 490 = 10.0. With balance 200,
                                        // final_amt = 300.0 and disc_value 200.0. So whenever the
                                        // balance covers the price, exactly 10 is left to pay.
                                        if (wallet_amt_text > 0.00) {
                                            final_amt = String.valueOf(Double.valueOf(final_amt) - (actual_wallet_amt - wallet_amt_text));
                                            disc_value = String.valueOf(actual_wallet_amt - wallet_amt_text);
                                        } else {
                                            final_amt = String.valueOf(Double.valueOf(final_amt) - actual_wallet_amt);
                                            disc_value = String.valueOf(actual_wallet_amt);
                                        }

                                        current_course_price.setText(final_amt + " /-");


                                        // The referral controls are touched only when referral is
                                        // applicable at all, so a hidden referral block is never
                                        // re-enabled.
                                        if (response.body().isReferral_applicable_status()) {
                                            ref_btn.setEnabled(false);
                                            ref_btn.setBackground(ContextCompat.getDrawable(TestOverview.this, R.drawable.bgbtndisabled));
                                            etReferralCode.setEnabled(false);

                                        }

                                        dis_type = "wallet";


                                    } else {
                                        // Unchecking always rebuilds from the intent's price
                                        // rather than adding the discount back, and restores the
                                        // balance label, so repeated toggling can't drift the
                                        // amount.
                                        wallet_round.setChecked(false);
                                        final_amt = intent.getStringExtra("price");

                                        current_course_price.setText(final_amt + " /-");
                                        wallet_amt.setText(response.body().getBalance() + " /-");

                                        if (response.body().isReferral_applicable_status()) {
                                            ref_btn.setEnabled(true);
                                            ref_btn.setBackground(ContextCompat.getDrawable(TestOverview.this, R.drawable.bgbtn));
                                            etReferralCode.setEnabled(true);


                                        }

                                        dis_type = "null";
                                        disc_value = "null";
                                    }
                                }
                            });


                            ref_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                    // A second press on an applied code acts as Remove: it
                                    // restores the original price, clears the code and the
                                    // discount fields, and re-enables the wallet only if there is
                                    // a balance.
                                    if (is_applied) {

                                        final_amt = intent.getStringExtra("price");
                                        current_course_price.setText(final_amt + " /-");

                                        ref_btn.setBackground(ContextCompat.getDrawable(TestOverview.this, R.drawable.bgbtn));
                                        ref_btn.setText("Apply");

                                        if (wallet_act) {
                                            wallet_round.setEnabled(true);
                                            wallet_round.setButtonDrawable(ContextCompat.getDrawable(TestOverview.this, R.drawable.round_checkbox));
                                        }

                                        is_applied = false;
                                        applied_label.setVisibility(View.GONE);
                                        etReferralCode.getText().clear();
                                        dis_type = "null";
                                        disc_value = "null";
                                        ref_code = "null";
                                    } else {

                                        // The loader is shown before validation, so the
                                        // invalid-input branch must hide it itself.
                                        dialogLoader.showProgressDialog();

                                        if (!ValidateInputs.isValidInput(etReferralCode.getText().toString().trim())) {
                                            etReferralCode.setError("Invalid Referral Code");
                                            dialogLoader.hideProgressDialog();
                                        } else {
                                            // The server gets the original intent price, not
                                            // final_amt, so the referral discount is computed on
                                            // the undiscounted amount.
                                            APIClient.getInstance().applyReferEarnCoupon(userPrefManager.getAuthToken(), getIntent().getStringExtra("price"),
                                                    etReferralCode.getText().toString()).enqueue(new Callback<ReferralApplyModel>() {
                                                @Override
                                                public void onResponse(Call<ReferralApplyModel> call,
                                                                       Response<ReferralApplyModel> response) {
                                                    dialogLoader.hideProgressDialog();
                                                    if (response.isSuccessful()) {
                                                        if (response.body().getSuccess().equals("1")) {

                                                            // The server's reduced amount replaces final_amt
                                                            // outright, and its discount becomes disc_value for
                                                            // the payment notes.
                                                            final_amt = String.valueOf(response.body().getReduced_amount());

                                                            current_course_price.setText(final_amt + " /-");

                                                            applied_label_text.setText("Referral Code Applied");
                                                            is_applied = true;
                                                            applied_label.setVisibility(View.VISIBLE);

                                                            dis_type = "referral";
                                                            disc_value = String.valueOf(response.body().getDiscount());

                                                            ref_code = etReferralCode.getText().toString();

                                                            ref_btn.setBackground(ContextCompat.getDrawable(TestOverview.this, R.drawable.course_button_buy));
                                                            ref_btn.setText("Remove");
                                                            // While a referral is applied the wallet checkbox is
                                                            // locked, keeping dis_type to a single discount
                                                            // kind.
                                                            if (wallet_act) {
                                                                wallet_round.setEnabled(false);
                                                                wallet_round.setButtonDrawable(ContextCompat.getDrawable(TestOverview.this, R.drawable.check_disabled));

                                                            }

                                                        } else if (response.body().getSuccess().equals("4")) {
                                                            // Code "4" clears the stored session and closes
                                                            // every activity in the task, so the user must log
                                                            // in again.
                                                            userPrefManager.Logout();
                                                            finishAffinity();
                                                        } else {
                                                            Toast.makeText(TestOverview.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ReferralApplyModel> call, Throwable t) {
                                                    dialogLoader.hideProgressDialog();
                                                    Toast.makeText(TestOverview.this, "Please Try Again ..", Toast.LENGTH_SHORT).show();

                                                }
                                            });


                                        }


                                    }


                                }
                            });

                            course_select_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The details sheet opens only after the terms box is ticked,
                                    // and receives the current discounted final_amt.
                                    if (tc_checkbox.isChecked()) {
                                        fillDetails(final_amt);
                                    } else {
                                        Toast.makeText(TestOverview.this, "Please Agree To Terms & Conditions", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });

                        } else if (response.body().getSuccess().equals("4")) {
                            // Same session-expiry handling as the referral call: log out and close
                            // all activities.
                            userPrefManager.Logout();
                            finishAffinity();
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
                            snackbar.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReferEarnUserDetailsModel> call, Throwable t) {

                    dialogLoader.hideProgressDialog();
                    Snackbar snackbar = Snackbar
                            .make(backbtn, "Please Try Again..", Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
                    snackbar.show();
                }
            });
        }else {

            // Logged-out users get an enabled button whose click opens the login screen instead of
            // the purchase sheet.
            test_button.setEnabled(true);

        }


        // The image path is joined to the media base URL. Both listener callbacks return false, so
        // Glide still handles the result normally after the loader is hidden.
        Glide.with(this)
                .load(constants.getMEDIA_BASE() + intent.getStringExtra("image")).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                dialogLoader.hideProgressDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dialogLoader.hideProgressDialog();

                return false;
            }
        })

                .into(test_img);

    }

    /**
     * Second purchase step: shows subtotal, 18% tax and total for the discounted amount, stores
     * the total in paid_amt, and hands the total to the verify dialog along with the roll number
     * and year.
     */
    void showPaymentSummaryDialog(String final_amt_verify,String roll_no,String year){

        dialogSheetPayment =
                new CommonDialogSheet(TestOverview.this)
                        .setColoredNavigationBar(true);
        dialogSheetPayment.setView(R.layout.payment_summary_overview);

        View view = dialogSheetPayment.getInflatedView();

        TextView subtotalTv = view.findViewById(R.id.subtotalTv);
        TextView taxesTv = view.findViewById(R.id.taxesTv);
        TextView totalTv = view.findViewById(R.id.totalTv);
        Button proceed_btn = view.findViewById(R.id.proceed_btn);

        // The "0.00" pattern with at most two fraction digits rounds each amount to two decimals
        // before it is parsed back to Double.
        DecimalFormat formater = new DecimalFormat("0.00");
        formater.setMaximumFractionDigits(2);

        Double subtotal = Double.parseDouble(formater.format(Double.parseDouble(final_amt_verify)));
        // Tax is 18% of the rounded subtotal, itself rounded to two decimals. For example, a
        // subtotal of 300.0 gives tax 54.0 and a total of 354.0; a subtotal of 10.0 gives 1.8 and
        // 11.8.
        Double taxes = Double.parseDouble(formater.format(subtotal * Double.parseDouble("18") / Double.parseDouble("100")));

        String totalAmount = String.valueOf(subtotal + taxes);

        subtotalTv.setText("₹ "+subtotal);
        taxesTv.setText("₹ "+taxes);
        totalTv.setText("₹ "+totalAmount);
        // The taxed total is kept apart, so the price is not taxed again when the summary reopens.
        paid_amt = totalAmount;

        // The taxed total, not the subtotal, becomes final_amt_verify for the gateways, so tax is
        // part of the charged amount.
        proceed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCustomDialogDetailsVerify(test_description,totalAmount,roll_no,year);

            }
        });


        dialogSheetPayment.show();



    }

    /**
     * Opens Razorpay checkout for an order already created by the server. price is the
     * undiscounted intent price and final_amt the taxed payable amount; both go into the notes
     * along with the discount fields.
     */
    public void startPayRazor(String api_key, String order_id, String merchant_name, String base_64_img, String title, String email,
                              String number, String price, String final_amt, String roll_no, String year) {

        final Activity activity = TestOverview.this;

        Checkout co = new Checkout();


        co.setKeyID(api_key);
        co.setImage(R.mipmap.ic_launcher);


        try {
            JSONObject options = new JSONObject();
            options.put("name", merchant_name);
            options.put("description", title);
            options.put("image", base_64_img);
            options.put("order_id", order_id);
            options.put("currency", "INR");
            options.put("prefill.email", email);
            options.put("prefill.contact", number);

            // Notes travel with the payment and carry the item, user, discount and exam details.
            // type_id falls back to 0 when the intent has no "id" extra.
            JSONObject notes = new JSONObject();
            notes.put("user_email", email);
            notes.put("course_price", final_amt);
            notes.put("course_original_price", price);
            notes.put("type_id", getIntent().getIntExtra("id", 0));
            notes.put("type_name", "testseries");
            notes.put("user_name", userPrefManager.getUserName());
            notes.put("dis_type", dis_type);
            notes.put("disc_value", disc_value);
            notes.put("ref_code", ref_code);
            notes.put("roll_no", roll_no);
            notes.put("year", year);

            options.put("notes", notes);

            // Razorpay expects the amount in the smallest currency unit. 354.0 rupees becomes
            // Math.round(35400.0) = 35400 paise; rounding absorbs floating-point error such as
            // 11.8 × 100 = 1180.0000000000002.
            options.put("amount", Math.round(Double.valueOf(final_amt) * 100));
            co.open(activity, options);

        } catch (Exception e) {
            // Any JSON or checkout error is only logged; the user sees no message and the sheets
            // are already dismissed by this point.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }


    /**
     * Razorpay success: the buy button gives way to the my-tests button, and the confirmation
     * dialog shows the taxed paid_amt with the payment id the SDK passed in.
     */
    @Override
    public void onPaymentSuccess(String s) {

        test_button.setVisibility(View.GONE);
        mytest_button.setVisibility(View.VISIBLE);
        retry_btn.setVisibility(View.GONE);

        showCustomDialogPayment(backbtn, intent.getStringExtra("title"), paid_amt, s);

    }

    /**
     * Razorpay failure or cancellation shows the SDK's error text; all purchase state stays as it
     * was, so the user can start again from the buy button.
     */
    @Override
    public void onPaymentError(int errCode, String errStr) {
        Snackbar snackbar = Snackbar.make(backbtn, errStr, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
        snackbar.show();

    }

    /**
     * Cashfree returns its result as extras of an activity result. txStatus "SUCCESS" unlocks the
     * my-tests button and shows the confirmation with the referenceId; any other status is shown
     * as-is in a red snackbar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString("txStatus").equals("SUCCESS")) {

                    test_button.setVisibility(View.GONE);
                    mytest_button.setVisibility(View.VISIBLE);
                    retry_btn.setVisibility(View.GONE);


                    showCustomDialogPayment(backbtn, intent.getStringExtra("title"), paid_amt, bundle.getString("referenceId"));
                } else {
                    Snackbar snackbar = Snackbar.make(backbtn, bundle.getString("txStatus"), Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Final confirmation dialog with the test name and the user's stored email, name and phone.
     * Its verify button is wired according to paymentGW; any value other than the two names leaves
     * the button without a listener.
     */
    private void showCustomDialogDetailsVerify(View view,String final_amt_verify,String roll_no,String year) {

        ViewGroup viewGroup = view.findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_test_payment_preverify, viewGroup, false);

        TextView user_course_name_box = dialogView.findViewById(R.id.user_course_name_box);
        TextView user_email_box = dialogView.findViewById(R.id.user_email_box);
        TextView user_name_box = dialogView.findViewById(R.id.user_name_box);
        TextView user_phone_box = dialogView.findViewById(R.id.user_phone_box);
        Button verify_btn = dialogView.findViewById(R.id.verify_btn);

        user_course_name_box.setText(intent.getStringExtra("title"));
        user_email_box.setText(userPrefManager.getUser_email());
        user_name_box.setText(userPrefManager.getUserName());
        user_phone_box.setText(userPrefManager.getUserPhone());


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Razorpay path: a server order is created for the amount in paise, then checkout opens
        // and all three sheets close.
        if (paymentGW.equals("Razorpay")) {

            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialogLoader.showProgressDialog();
                    alertDialog.cancel();

                    // Same paise conversion as in startPayRazor, for example 11.8 → "1180", so the
                    // order amount matches the checkout amount.
                    APIClient.getInstance().getOrderId(String.valueOf(Math.round(Double.valueOf(final_amt_verify) * 100)))
                            .enqueue(new Callback<RazorpayOrderModel>() {
                                @Override
                                public void onResponse(Call<RazorpayOrderModel> call,
                                                       Response<RazorpayOrderModel> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().getSuccess().equals("1")) {

                                            startPayRazor(response.body().getApi_key(),
                                                    response.body().getOrderid(),
                                                    response.body().getMerchant_name(),
                                                    response.body().getBase_64_img(),
                                                    intent.getStringExtra("title"),
                                                    userPrefManager.getUser_email(),
                                                    userPrefManager.getUserPhone(), intent.getStringExtra("price"), final_amt_verify,roll_no,year);


                                            // All three sheets must exist here. The purchase flow
                                            // builds dialogSheet, then dialogSheetFillDetails,
                                            // then dialogSheetPayment before this button can be
                                            // reached.
                                            dialogSheet.dismiss();
                                            dialogSheetFillDetails.dismiss();
                                            dialogSheetPayment.dismiss();

                                            dialogLoader.hideProgressDialog();

                                        } else {
                                            Snackbar snackbar = Snackbar
                                                    .make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                            snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
                                            snackbar.show();
                                            dialogLoader.hideProgressDialog();
                                        }
                                    } else {
                                        dialogLoader.hideProgressDialog();
                                    }
                                }

                                @Override
                                public void onFailure(Call<RazorpayOrderModel> call, Throwable t) {
                                    dialogLoader.hideProgressDialog();
                                    Snackbar snackbar = Snackbar
                                            .make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                                    snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
                                    snackbar.show();
                                }
                            });
                }
            });
        }

        // Cashfree path: the sheets close immediately, a server order is generated for the rupee
        // amount string, and the payment starts after a delay.
        if (paymentGW.equals("Cashfree")) {

            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    upiDialogLoader.showProgressDialog();
                    alertDialog.cancel();

                    // The sheets close before the request returns, so on failure the user restarts
                    // from the buy button.
                    dialogSheet.dismiss();
                    dialogSheetFillDetails.dismiss();
                    dialogSheetPayment.dismiss();

                    APIClient.getInstance().generateCashFreeOrderId(final_amt_verify)
                            .enqueue(new Callback<CashFreeOrderGeneration>() {
                                @Override
                                public void onResponse(Call<CashFreeOrderGeneration> call,
                                                       Response<CashFreeOrderGeneration> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().getSuccess().equals("1")) {


                                            // The payment starts 7000 ms after the order response,
                                            // with the UPI loader shown meanwhile. The Timer runs
                                            // on a background thread, so runOnUiThread is needed
                                            // before the SDK opens its screen.
                                            Timer t = new Timer();
                                            t.schedule(new TimerTask() {
                                                           @Override
                                                           public void run() {
                                                               TestOverview.this.runOnUiThread(new Runnable() {
                                                                   @Override
                                                                   public void run() {

                                                                       // item_type is "testseries" when the "id" and
                                                                       // "test_series_id" extras are equal, otherwise
                                                                       // "test". For example, id 5 and test_series_id 5
                                                                       // gives "testseries"; both missing defaults both to
                                                                       // 0, which also gives "testseries".
                                                                       startPay(String.valueOf(getIntent().getIntExtra("id", 0)),
                                                                               intent.getStringExtra("title"),
                                                                               final_amt_verify,
                                                                               getIntent().getIntExtra("id", 0) == getIntent().getIntExtra("test_series_id", 0) ? "testseries" : "test",
                                                                               response.body().getApp_id(), response.body().getOrder_id(),
                                                                               response.body().getNotify_url(),
                                                                               response.body().getPayment_mode(),
                                                                               response.body().getToken(),
                                                                               response.body().getService_mode(),
                                                                               intent.getStringExtra("price"),roll_no,year);
                                                                       upiDialogLoader.hideProgressDialog();

                                                                   }
                                                               });
                                                           }
                                                       }
                                                    ,
                                                    7000
                                            );

                                        } else {
                                            upiDialogLoader.hideProgressDialog();
                                            Toast.makeText(TestOverview.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        upiDialogLoader.hideProgressDialog();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CashFreeOrderGeneration> call, Throwable t) {
                                    upiDialogLoader.hideProgressDialog();
                                    Toast.makeText(TestOverview.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                                }
                            });


                }
            });
        }
    }

    /**
     * Fills the Cashfree request map from the server's order data and the stored user profile,
     * then hands the map and token to the SDK, which opens its own payment screen and reports
     * through onActivityResult.
     */
    public void startPay(String type_id, String title, String price, String item_type, String app_id, String order_id,
                         String notify_url, String payment_mode, String token, String service_mode, String original_price,String roll_no,String year) {


        paramsdata.put("appId", app_id);

        paramsdata.put("orderId", order_id);
        paramsdata.put("orderAmount", price);
        paramsdata.put("orderCurrency", "INR");
        paramsdata.put("customerName", userPrefManager.getUserName());
        paramsdata.put("customerEmail", userPrefManager.getUser_email());
        paramsdata.put("customerPhone", userPrefManager.getUserPhone());
        paramsdata.put("notifyUrl", notify_url);
        // Everything except customer details is packed into one comma-separated note. Its field
        // order matters to whatever reads it; a comma inside the roll number or year would shift
        // the later fields.
        paramsdata.put("orderNote", type_id + ",title," + item_type + "," + price + "," + dis_type + "," + disc_value + ","
                + original_price + "," + userPrefManager.getUserName() + "," + userPrefManager.getUser_email() + "," + ref_code + "," +roll_no + "," +year);
        paramsdata.put("paymentModes", payment_mode);


        CFPaymentService.getCFPaymentServiceInstance().doPayment(this, paramsdata, token, service_mode);

        // The confirm-on-exit setting is applied to this activity right after the payment screen
        // is requested.
        CFPaymentService.getCFPaymentServiceInstance().setConfirmOnExit(this, true);


    }

    /**
     * Non-cancelable success dialog: a card animation plays first, then is swapped for the name,
     * amount and transaction id. The view references are kept in fields and reassigned on each
     * call.
     */
    private void showCustomDialogPayment(View view, String course_name, String course_price, String c_id) {
        //before inflating the custom alert dialog layout, we will get the current activity viewgroup

        ViewGroup viewGroup = view.findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_test_payment_confirm, viewGroup, false);

        card_show = dialogView.findViewById(R.id.card_show);
        frameshow = dialogView.findViewById(R.id.frame_show);

        card_anim = dialogView.findViewById(R.id.animation_view_card);
        frame_anim = dialogView.findViewById(R.id.animation_view_frame);


        c_name = dialogView.findViewById(R.id.c_name);
        c_price = dialogView.findViewById(R.id.c_price);
        c_trans = dialogView.findViewById(R.id.c_trans);
        close_dial = dialogView.findViewById(R.id.close_dial);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // Not cancelable, so only the close button dismisses it, which keeps the transaction id
        // visible until the user acts.
        alertDialog.setCancelable(false);
        alertDialog.show();

        card_anim.playAnimation();
        card_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The details are filled in only when the card animation ends, so they appear after
            // the animation rather than with it.
            @Override
            public void onAnimationEnd(Animator animation) {
                card_anim.cancelAnimation();
                card_show.setVisibility(View.INVISIBLE);
                frameshow.setVisibility(View.VISIBLE);
                c_name.setText(course_name);
                c_price.setText(" " + course_price);
                c_trans.setText(c_id);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        close_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is hidden rather than dismissed; the activity stays open with the
                // my-tests button visible.
                alertDialog.hide();

            }
        });


    }

    /**
     * Runs on every resume, including the return from a gateway screen. A rooted device or enabled
     * USB debugging shows a red snackbar, and the activity finishes when the snackbar is
     * dismissed.
     */
    @Override
    protected void onResume() {
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            Snackbar snackbar = Snackbar
                    .make(backbtn, "Your Device Is Rooted. Please Use Another Device", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
            snackbar.show();

            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    finish();

                }

                @Override
                public void onShown(Snackbar snackbar) {

                }
            });
        }
        // ADB_ENABLED is read with a default of 0, so devices without the setting pass. If both
        // checks fail, two snackbars are created, each finishing the activity when dismissed.
        if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1) {
            Snackbar snackbar = Snackbar
                    .make(backbtn, "Please Disable USB Debugging", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(TestOverview.this, R.color.red_active));
            snackbar.show();

            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    finish();
                }

                @Override
                public void onShown(Snackbar snackbar) {

                }
            });
        }
        // super.onResume() runs after the checks. The snackbars only schedule finish() for later,
        // so the resume still completes.
        super.onResume();
    }

    /**
     * First purchase step after the terms check: collects roll number and year in a new sheet,
     * which becomes dialogSheetFillDetails. After validation it opens the payment summary with the
     * amount passed in.
     */
    public void fillDetails(String final_amt_verify) {

        dialogSheetFillDetails =
                new CourseBuySelectDialogSheet(TestOverview.this)
                        .setColoredNavigationBar(true);
        dialogSheetFillDetails.setView(R.layout.test_details_fill);

        View view = dialogSheetFillDetails.getInflatedView();

        etRollNoLabel = view.findViewById(R.id.etRollNoLabel);
        etYearLabel = view.findViewById(R.id.etYearLabel);

        etRollNo = view.findViewById(R.id.etRollNo);
        etYear = view.findViewById(R.id.etYear);

        Button proceed = view.findViewById(R.id.proceed);

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing moves forward while validateFields rejects the input; the error stays on
                // the year field.
                if (validateFields()) {

                    showPaymentSummaryDialog(final_amt_verify,etRollNo.getText().toString(),etYear.getText().toString());

                }
            }
        });


        dialogSheetFillDetails.show();
    }

    /**
     * Only the year is checked: it must pass ValidateInputs.isValidNumber and have at least four
     * characters. The roll number is accepted as typed, even empty.
     */
    private boolean validateFields() {

        // The bitwise | evaluates both conditions; on rejection the error is set and the loader
        // hidden in case it was left showing.
        if (!ValidateInputs.isValidNumber(etYear.getText().toString().trim()) | etYear.getText().length() < 4) {
            etYearLabel.setError("Invalid Year");
            dialogLoader.hideProgressDialog();
            return false;
        } else {
            etYearLabel.setErrorEnabled(false);
        }

        return true;
    }

}
