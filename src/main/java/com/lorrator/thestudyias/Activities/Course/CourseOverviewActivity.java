/*
 * Shows a course or course-category detail page built from intent extras and runs its purchase
 * through a chain of dialogs. For a logged-in user, onCreate fetches wallet and referral details.
 * It builds the buy-option sheet with its wallet and referral discount logic, checks whether the
 * course is already owned, and then lets the buy button open that sheet. Choosing an option leads
 * to showPaymentSummaryDialog, which adds tax, and then to showCustomDialogDetailsVerify, which
 * fixes the item id and type and starts either the Razorpay or the Cashfree flow, depending on the
 * gateway name the server sent. The sheet's listeners write discount state into shared fields
 * (final_amt, dis_type, disc_value, ref_code), and the payment methods read those fields at
 * launch. The result comes back through onPaymentSuccess, onPaymentError or onActivityResult,
 * which switch the buttons and show the confirmation dialog.
 */
package com.lorrator.thestudyias.Activities.Course;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.MyCourse.MyCourseActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.TermsWebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.custom.UPIDialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.dialogsheet.CourseBuySelectDialogSheet;
import com.lorrator.thestudyias.model.CashFree.CashFreeOrderGeneration;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.MyCourseModel.MySubCourseCardModel;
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
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.google.android.material.snackbar.Snackbar;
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
 * Implementing PaymentResultListener lets Razorpay Checkout report its outcome straight to this
 * activity through onPaymentSuccess and onPaymentError.
 */
public class CourseOverviewActivity extends AppCompatActivity implements PaymentResultListener {
    private static final String TAG = CourseOverviewActivity.class.getSimpleName();
    LinearLayout layone, vod_demo, live_demo;
    TextView course_description, course_title_over, c_name, c_price, c_trans, course_price_extra, textView9, textView6;
    /**
     * The two verify fields hold the list price and name of the item chosen in the verify dialog.
     * final_amt is the running price after any wallet or referral discount, kept as a decimal
     * string. paid_amt is the taxed total shown on the confirmation dialog.
     */
    String course_price_verify = "", course_name_verify = "",final_amt = "", paid_amt = "";
    ImageView course_img, backbtn;
    DialogLoader dialogLoader;
    CourseBuySelectDialogSheet dialogSheet;
    CommonDialogSheet dialogSheetPayment;
    UPIDialogLoader upiDialogLoader;
    Button course_button, mycourse_button, close_dial, retry_btn;
    MyAppPrefsManager myAppPrefsManager;
    UserPrefManager userPrefManager;
    LinearLayout card_show, frameshow;
    LottieAnimationView card_anim, frame_anim;
    Constants constants;
    /**
     * Gateway name copied from the refer-details response; it stays null until that call succeeds,
     * and showCustomDialogDetailsVerify compares it against the two supported names.
     */
    String paymentGW;
    /**
     * course_id and type_name are set in showCustomDialogDetailsVerify and read later when the
     * Razorpay notes or the Cashfree order note are built, so that dialog has to run before either
     * payment starts.
     */
    int course_id;
    String type_name;
    /**
     * The chained assignment sets both flags to false. is_applied tracks whether a referral code
     * is currently active. wallet_act becomes true only when the fetched wallet balance is above
     * zero.
     */
    Boolean is_applied,wallet_act= is_applied = false ;

    /**
     * The literal string "null" is the no-discount marker for these three fields; it is sent as-is
     * in the payment notes, and the select button tests it to decide whether to reset final_amt.
     */
    String dis_type = "null";
    String disc_value = "null";
    String ref_code = "null";
    /**
     * One map is reused for every Cashfree launch; each startPay call overwrites the same keys
     * rather than building a fresh map.
     */
    Map<String, String> paramsdata = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_overview);
        // Fullscreen and a fixed portrait orientation are applied right after the layout is set,
        // before any view is looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears any user data Razorpay Checkout has stored and preloads its resources, so a later
        // checkout opens without stale details.
        Checkout.clearUserData(getApplicationContext());
        Checkout.preload(getApplicationContext());
        // One progress dialog is shared by the refer-details call, the image load, the ownership
        // check and the referral request; each of them hides it when it finishes.
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        upiDialogLoader = new UPIDialogLoader(this);
        constants = new Constants();
        userPrefManager = new UserPrefManager(CourseOverviewActivity.this);
        myAppPrefsManager = new MyAppPrefsManager(CourseOverviewActivity.this);
        course_title_over = findViewById(R.id.course_title_over);
        course_button = findViewById(R.id.course_button);
        retry_btn = findViewById(R.id.retry_btn);
        mycourse_button = findViewById(R.id.mycourse_button);
        backbtn = findViewById(R.id.backbtn);
        course_img = findViewById(R.id.course_img);
        course_description = findViewById(R.id.course_description);
        course_price_extra = findViewById(R.id.course_price_extra);
        textView9 = findViewById(R.id.textView9);
        layone = findViewById(R.id.layone);
        // A logged-in user waits for the buy sheet to be built; a guest may tap at once to log in.
        course_button.setEnabled(!myAppPrefsManager.isUserLoggedIn());
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        textView6 = findViewById(R.id.textView6);
        // Title, price and description come straight from the launching intent; prices are shown
        // with the " /-" suffix used throughout this screen.
        textView6.setText(getIntent().getStringExtra("course_title"));
        course_title_over.setText(getIntent().getStringExtra("course_title"));
        textView9.setText(getIntent().getStringExtra("course_price") + " /-");
        course_description.setText(getIntent().getStringExtra("course_desc"));
        // When the category name differs from the course title, the page shows a single course
        // inside a category. If that course cannot be bought on its own, its price is masked as
        // "---- /-". When the two names match, the page stands for the whole category.
        if (!getIntent().getStringExtra("cat_name").equals(getIntent().getStringExtra("course_title"))) {
            if (!getIntent().getBooleanExtra("BuyingCourseStatus", false)) {
                textView9.setText("---- /-");
            }
        }
        // For a logged-in user, the refer-details response supplies the gateway name, the wallet
        // balance and the referral flag. The whole buy sheet is built only when that response
        // reports success "1".
        if (myAppPrefsManager.isUserLoggedIn()) {
            dialogLoader.showProgressDialog();
            APIClient.getInstance().getReferUserDetails(userPrefManager.getAuthToken()).enqueue(new Callback<ReferEarnUserDetailsModel>() {
                @Override
                public void onResponse(Call<ReferEarnUserDetailsModel> call, Response<ReferEarnUserDetailsModel> response) {
                    dialogLoader.hideProgressDialog();
                    if (response.isSuccessful()) {
                        // Success code "1" builds the sheet and "4" logs the user out. Any other
                        // code shows the server message and leaves the buy button disabled,
                        // because only this branch enables it.
                        if(response.body().getSuccess().equals("1")){
                             paymentGW = response.body().getPaymentGW();
                            course_button.setEnabled(true);
                            // Only a positive balance turns the wallet option on; a zero balance
                            // leaves wallet_act false, and the wallet checkbox is then shown
                            // disabled.
                            if(response.body().getBalance()>Double.valueOf("0")){
                                wallet_act = true;
                            }
                            // The sheet is built once and reused on every buy tap. Its listeners
                            // capture these views and this response body, so every wallet
                            // calculation uses the balance as it was in this response.
                            dialogSheet = new CourseBuySelectDialogSheet(CourseOverviewActivity.this).setColoredNavigationBar(true);
                            dialogSheet.setView(R.layout.course_buy_select_overview);
                            View mCustomView = dialogSheet.getInflatedView();
                            CheckBox tcBox = mCustomView.findViewById(R.id.tc_checkbox);
                            TextView termsText = mCustomView.findViewById(R.id.terms_condition);
                            CardView current_module_click = mCustomView.findViewById(R.id.current_module_click);
                            CardView full_module_click = mCustomView.findViewById(R.id.full_module_click);
                            // The flagged Html.fromHtml overload exists from API 24; older devices
                            // use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                termsText.setText(Html.fromHtml("<b><u>terms & conditions </u></b>", Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                termsText.setText(Html.fromHtml("<b><u>terms & conditions </u></b>"));
                            }// for 24 api and more
                            termsText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The terms page URL comes from the "tc" intent extra and
                                    // opens in a separate web view activity.
                                    Intent intent = new Intent(CourseOverviewActivity.this, TermsWebView.class);
                                    intent.putExtra("url", getIntent().getStringExtra("tc"));
                                    startActivity(intent);
                                }
                            });
                            CheckBox round_full = mCustomView.findViewById(R.id.round_full);
                            CheckBox round_current = mCustomView.findViewById(R.id.round_current);
                            TextView course_title_full = mCustomView.findViewById(R.id.course_title_full);
                            TextView course_title = mCustomView.findViewById(R.id.course_title);
                            TextView course_price_full = mCustomView.findViewById(R.id.course_price_full);
                            TextView course_price = mCustomView.findViewById(R.id.current_course_price);
                            Button course_select_button = mCustomView.findViewById(R.id.course_select_button);
                            LinearLayout applied_label_course = mCustomView.findViewById(R.id.applied_label_course);
                            LinearLayout applied_label_full = mCustomView.findViewById(R.id.applied_label_full);
                            CheckBox wallet_round = mCustomView.findViewById(R.id.wallet_round);
                            Button ref_btn = mCustomView.findViewById(R.id.ref_btn);
                            EditText etReferralCode = mCustomView.findViewById(R.id.etReferralCode);
                            TextView wallet_label = mCustomView.findViewById(R.id.wallet_label);
                            TextView wallet_amt = mCustomView.findViewById(R.id.wallet_amt);
                            TextView applied_label_full_text = mCustomView.findViewById(R.id.applied_label_full_text);
                            TextView applied_label_course_text = mCustomView.findViewById(R.id.applied_label_course_text);
                            View divView = mCustomView.findViewById(R.id.divView);
                            RelativeLayout ref_lay = mCustomView.findViewById(R.id.ref_lay);

                            // The visible cards depend on two extras. If the category is buyable,
                            // the full card shows, and the course card shows too only when the
                            // course is buyable alone; otherwise full is the sole choice and
                            // cannot be clicked. If the category is not buyable, a buyable course
                            // gets its card preselected and locked. If neither is buyable, both
                            // cards stay hidden.
                            if (getIntent().getBooleanExtra("BuyingCategoryStatus", false)) {
                                full_module_click.setVisibility(View.VISIBLE);
                                if (getIntent().getBooleanExtra("BuyingCourseStatus", false)) {
                                    current_module_click.setVisibility(View.VISIBLE);
                                } else {
                                    current_module_click.setVisibility(View.GONE);
                                    round_full.setClickable(false);
                                }
                            } else {
                                full_module_click.setVisibility(View.GONE);
                                if (getIntent().getBooleanExtra("BuyingCourseStatus", false)) {
                                    current_module_click.setVisibility(View.VISIBLE);
                                    round_current.setChecked(true);
                                    round_full.setChecked(false);
                                    round_current.setClickable(false);
                                } else {
                                    current_module_click.setVisibility(View.GONE);
                                }
                            }

                            // Without a positive balance the wallet checkbox is disabled and
                            // greyed, so its listener cannot run.
                            if(!wallet_act){
                                wallet_round.setButtonDrawable(ContextCompat.getDrawable(CourseOverviewActivity.this,R.drawable.check_disabled));
                                wallet_round.setEnabled(false);
                                wallet_amt.setTextColor(ContextCompat.getColor(CourseOverviewActivity.this,
                                        R.color.dashboard_subtitle));
                                wallet_label.setTextColor(ContextCompat.getColor(CourseOverviewActivity.this,
                                        R.color.dashboard_subtitle));
                            }
                            // When the server says referral is not applicable, the referral button
                            // and field are disabled and the whole referral row and its divider
                            // are hidden.
                            if(!response.body().isReferral_applicable_status()){
                                ref_btn.setEnabled(false);
                                ref_btn.setBackground(ContextCompat.getDrawable(CourseOverviewActivity.this,R.drawable.bgbtndisabled));
                                etReferralCode.setEnabled(false);
                                ref_lay.setVisibility(View.GONE);
                                divView.setVisibility(View.GONE);
                            }
                            // final_amt starts as the category price; the select button later
                            // replaces it with the chosen option's list price when no discount is
                            // active.
                            final_amt = getIntent().getStringExtra("cat_Price");
                            // The wallet label first shows the whole balance; checking the wallet
                            // box rewrites it with the amount left after paying.
                            wallet_amt.setText(response.body().getBalance()+ " /-");
                            course_title_full.setText(getIntent().getStringExtra("cat_name"));
                            String s = getIntent().getStringExtra("cat_Price") + " /-";
                            course_price_full.setText(s);
                            course_title.setText(getIntent().getStringExtra("course_title"));
                            String s1 = getIntent().getStringExtra("course_price") + " /-";
                            course_price.setText(s1);

                            wallet_round.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking the wallet box starts again from the list price of the
                                // selected option, not from the current final_amt, so toggling the
                                // box on and off does not stack deductions.
                                if(isChecked){
                                    wallet_round.setChecked(true);
                                    if (round_current.isChecked()) {
                                        final_amt = getIntent().getStringExtra("course_price");
                                    } else {
                                        final_amt = getIntent().getStringExtra("cat_Price");
                                    }
                                    // wallet_used ends up as the balance left over after paying,
                                    // and disAmount as the amount deducted from the price. When
                                    // the wallet covers the full price, 10 is held back so the
                                    // price never drops to zero.
                                    Double wallet_used=0.0;
                                    Double disAmount=response.body().getBalance();
                                    // Price below balance, for example price 500 and balance 800:
                                    // wallet_used = 300, disAmount = 790 and the label reads
                                    // "310.0 /-". Then final_amt = 500 - (790 - 300) = 10 and
                                    // disc_value = 490.
                                    if(Double.valueOf(final_amt)<response.body().getBalance()){
                                        //when course fee is less than wallet amt
                                        wallet_used = Math.abs(Double.valueOf(final_amt)-response.body().getBalance());
                                        disAmount = disAmount-10;
                                        wallet_amt.setText(wallet_used +10 + " /-");
                                    }
                                    else if(Double.valueOf(final_amt).doubleValue() == response.body().getBalance()){
                                        //when wallet amt is equal to course fee
                                        disAmount = disAmount-10;
                                        wallet_amt.setText(wallet_used +10 + " /-");
                                    }
                                    else{
                                        wallet_amt.setText(wallet_used+ " /-");
                                    }
                                    //course fee calculation section
                                    if(wallet_used>0.0){
                                        final_amt = String.valueOf(Double.valueOf(final_amt)-(disAmount-wallet_used));
                                        disc_value = String.valueOf(disAmount-wallet_used);
                                    }
                                    else {
                                        final_amt = String.valueOf(Double.valueOf(final_amt)-disAmount);
                                        disc_value = String.valueOf(disAmount);
                                    }
                                    // The discounted price is written onto whichever option card
                                    // is selected.
                                    if(round_current.isChecked()){
                                        String s1 = final_amt + " /-";
                                        course_price.setText(s1);
                                    }
                                    else {
                                        String s0 = final_amt + " /-";
                                        course_price_full.setText(s0);
                                    }
                                    // Wallet and referral discounts exclude each other. The
                                    // referral controls are disabled while the wallet is used, and
                                    // both option boxes are locked, so final_amt stays tied to the
                                    // option it was computed for.
                                    if(response.body().isReferral_applicable_status()){
                                        ref_btn.setEnabled(false);
                                        ref_btn.setBackground(ContextCompat.getDrawable(CourseOverviewActivity.this,R.drawable.bgbtndisabled));
                                        etReferralCode.setEnabled(false);
                                    }
                                    round_full.setEnabled(false);
                                    round_current.setEnabled(false);
                                    dis_type = "wallet";
                                }
                                else {
                                    wallet_round.setChecked(false);
                                    if (round_current.isChecked()) {
                                        final_amt = getIntent().getStringExtra("course_price");
                                        String s1 = final_amt + " /-";
                                        course_price.setText(s1);
                                    } else {
                                        final_amt = getIntent().getStringExtra("cat_Price");
                                        String s0 = final_amt + " /-";
                                        course_price_full.setText(s0);
                                    }
                                    wallet_amt.setText(response.body().getBalance()+ " /-");
                                    if(response.body().isReferral_applicable_status()){
                                        ref_btn.setEnabled(true);
                                        ref_btn.setBackground(ContextCompat.getDrawable(CourseOverviewActivity.this,R.drawable.bgbtn));
                                        etReferralCode.setEnabled(true);
                                    }
                                    round_full.setEnabled(true);
                                    round_current.setEnabled(true);
                                    dis_type = "null";
                                    disc_value = "null";
                                }
                                }
                            });

                            // The same button serves as Apply and Remove; is_applied decides which
                            // of the two runs.
                            ref_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                // The keyboard is hidden first so the result label and toast are
                                // not covered.
                                InputMethodManager inputMethodManager =
                                        (InputMethodManager) CourseOverviewActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(
                                        view.getWindowToken(), 0);

                                // Remove path: the list price of the selected option comes back,
                                // the button reads "Apply" again, and the wallet is re-enabled
                                // only when the balance is positive. The referral text and all
                                // three discount fields are cleared.
                                if(is_applied){
                                    if (round_current.isChecked()) {
                                        final_amt = getIntent().getStringExtra("course_price");
                                        String s1 = final_amt + " /-";
                                        course_price.setText(s1);
                                    } else {
                                        final_amt = getIntent().getStringExtra("cat_Price");
                                        String s0 = final_amt + " /-";
                                        course_price_full.setText(s0);
                                    }
                                    ref_btn.setBackground(ContextCompat.getDrawable(CourseOverviewActivity.this, R.drawable.bgbtn));
                                    ref_btn.setText("Apply");
                                    if(wallet_act){
                                        wallet_round.setEnabled(true);
                                        wallet_round.setButtonDrawable(ContextCompat.getDrawable(CourseOverviewActivity.this,R.drawable.round_checkbox));
                                    }
                                    is_applied=false;
                                    if (round_current.isChecked()) {
                                        applied_label_course.setVisibility(View.GONE);
                                    } else {
                                        applied_label_full.setVisibility(View.GONE);
                                    }
                                    etReferralCode.getText().clear();
                                    round_full.setEnabled(true);
                                    round_current.setEnabled(true);
                                    dis_type = "null";
                                    disc_value = "null";
                                    ref_code = "null";
                                }
                                else {
                                    // The loader is shown before validation, so the invalid-input
                                    // branch below has to hide it again.
                                    dialogLoader.showProgressDialog();
                                    if (ValidateInputs.isValidInput(etReferralCode.getText().toString().trim())) {
                                        // The undiscounted list price of the selected option is
                                        // sent. The wallet is disabled while a referral is
                                        // applied, so no other discount can be folded in.
                                        String sent_amt;
                                        if (round_current.isChecked()) {
                                            sent_amt = getIntent().getStringExtra("course_price");
                                        } else {
                                            sent_amt = getIntent().getStringExtra("cat_Price");
                                        }

                                       // The request carries the auth token, that list price and
                                       // the raw field text, untrimmed, even though validation
                                       // above used the trimmed text.
                                       APIClient.getInstance().applyReferEarnCoupon(userPrefManager.getAuthToken(),
                                                sent_amt, etReferralCode.getText().toString()
                                        ).enqueue(new Callback<ReferralApplyModel>() {
                                            @Override
                                            public void onResponse(Call<ReferralApplyModel> call, Response<ReferralApplyModel> response) {
                                                dialogLoader.hideProgressDialog();
                                                if (response.isSuccessful()) {
                                                    if (response.body().getSuccess().equals("1")) {
                                                        // The server's reduced amount becomes the payable
                                                        // price. Its discount value and the entered code are
                                                        // stored for the payment notes.
                                                        final_amt = String.valueOf(response.body().getReduced_amount());
                                                        is_applied=true;
                                                        if (round_current.isChecked()) {
                                                            applied_label_course_text.setText("Referral Code Applied");
                                                            applied_label_course.setVisibility(View.VISIBLE);
                                                            String s1 = final_amt + " /-";
                                                            course_price.setText(s1);
                                                        } else {
                                                            applied_label_full_text.setText("Referral Code Applied");
                                                            applied_label_full.setVisibility(View.VISIBLE);
                                                            String s0 = final_amt + " /-";
                                                            course_price_full.setText(s0);
                                                        }
                                                        // The options are locked and the wallet is disabled
                                                        // while the code is applied, for the same reason as
                                                        // the wallet path: the reduced price belongs to the
                                                        // selected option.
                                                        round_full.setEnabled(false);
                                                        round_current.setEnabled(false);
                                                        dis_type = "referral";
                                                        disc_value = String.valueOf(response.body().getDiscount());
                                                        ref_code = etReferralCode.getText().toString();
                                                        ref_btn.setBackground(ContextCompat.getDrawable(CourseOverviewActivity.this, R.drawable.course_button_buy));
                                                        ref_btn.setText("Remove");
                                                        if(wallet_act){
                                                            wallet_round.setEnabled(false);
                                                            wallet_round.setButtonDrawable(ContextCompat.getDrawable(CourseOverviewActivity.this,R.drawable.check_disabled));
                                                        }

                                                    } else if (response.body().getSuccess().equals("4")) {
                                                        // Code "4" logs the user out, and finishAffinity
                                                        // closes this activity together with the ones below
                                                        // it in the task.
                                                        userPrefManager.Logout();
                                                        finishAffinity();
                                                    } else {
                                                        // Any other code shows the server message and leaves
                                                        // all discount state unchanged, so Apply can be
                                                        // tried again.
                                                        Toast.makeText(CourseOverviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ReferralApplyModel> call, Throwable t) {
                                                // A network failure changes no state; only a toast
                                                // is shown.
                                                dialogLoader.hideProgressDialog();
                                                Toast.makeText(CourseOverviewActivity.this, "Please Try Again ..", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else {
                                        // Input the validator rejects gets a field error and sends
                                        // no request.
                                        etReferralCode.setError("Invalid Referral Code");
                                        dialogLoader.hideProgressDialog();
                                    }
                                }
                                }
                            });

                            course_select_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                // The terms box must be ticked, and at least one option card must
                                // be visible. If neither option box is checked, nothing happens.
                                if (tcBox.isChecked()) {
                                    if (full_module_click.getVisibility() == View.VISIBLE || current_module_click.getVisibility() == View.VISIBLE) {
                                        if (round_full.isChecked()) {
                                            // With no discount active, final_amt is reset to the
                                            // chosen option's list price, because it may still
                                            // hold the other option's price. For example, with
                                            // only the course card shown, price 300 and category
                                            // 900, it starts as "900" and becomes "300" here.
                                            if(dis_type.equals("null") && disc_value.equals("null")){
                                                final_amt = getIntent().getStringExtra("cat_Price");
                                            }
                                            // Type 1 stands for the whole category and type 2 for
                                            // the single course; showCustomDialogDetailsVerify
                                            // branches on this number.
                                            showPaymentSummaryDialog(1, final_amt);
                                        } else if (round_current.isChecked()) {
                                            if(dis_type.equals("null") && disc_value.equals("null")){
                                                final_amt = getIntent().getStringExtra("course_price");
                                            }
                                            showPaymentSummaryDialog(2, final_amt);
                                        }
                                    }
                                } else {
                                    Toast.makeText(CourseOverviewActivity.this, "Please Agree To Terms & Conditions", Toast.LENGTH_SHORT).show();
                                }
                                }
                            });

                            // These two listeners keep exactly one option checked. Checking full
                            // unchecks current, whose listener then calls setChecked with states
                            // already set, which fire no further callbacks. Unchecking one checks
                            // the other.
                            round_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        round_current.setChecked(false);
                                        round_full.setChecked(true);
                                    } else {
                                        round_full.setChecked(false);
                                        round_current.setChecked(true);
                                    }
                                }
                            });

                            round_current.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        round_full.setChecked(false);
                                        round_current.setChecked(true);
                                    } else {
                                        round_full.setChecked(true);
                                        round_current.setChecked(false);
                                    }
                                }
                            });
                        }
                        else if (response.body().getSuccess().equals("4")) {
                            userPrefManager.Logout();
                            finishAffinity();
                        }
                        else {
                            // On an error code, course_button stays disabled, because it is
                            // enabled only in the success branch above.
                            Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                            snackbar.show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ReferEarnUserDetailsModel> call, Throwable t) {
                    // A network failure likewise leaves the buy button disabled until the activity
                    // is opened again.
                    dialogLoader.hideProgressDialog();
                    Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again..", Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                    snackbar.show();

                }
            });
        }
        else {
            // Guests keep the button enabled so that a tap sends them to the login screen.
            course_button.setEnabled(true);
        }


        // The loader covers the image load. Both Glide callbacks hide it, and returning false lets
        // Glide go on to show the image or its error handling as usual.
        dialogLoader.showProgressDialog();
        // The image URL is the media base from Constants joined with the "course_img" extra.
        Glide.with(this)
                .load(constants.getMEDIA_BASE() + getIntent().getStringExtra("course_img"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialogLoader.hideProgressDialog();
                        return false;
                    }

                })
                .into(course_img);


        // A category page skips the ownership check and always offers the buy button.
        if (getIntent().getStringExtra("cat_name").equals(getIntent().getStringExtra("course_title"))) {
            course_button.setVisibility(View.VISIBLE);
            retry_btn.setVisibility(View.GONE);
            mycourse_button.setVisibility(View.GONE);
        } else {
            // For a single course, a logged-in user's ownership is checked before the button
            // choice is made; a guest simply sees the buy button.
            if (myAppPrefsManager.isUserLoggedIn()) {
                dialogLoader.showProgressDialog();
                checkCoursePurchase();
            } else {
                course_button.setVisibility(View.VISIBLE);
                retry_btn.setVisibility(View.GONE);
                mycourse_button.setVisibility(View.GONE);
            }
        }
        // Retry reruns the ownership check; for a guest the tap does nothing.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAppPrefsManager.isUserLoggedIn()) {
                    dialogLoader.showProgressDialog();
                    checkCoursePurchase();
                }
            }
        });
        mycourse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAppPrefsManager.isUserLoggedIn()) {
                    startActivity(new Intent(CourseOverviewActivity.this, MyCourseActivity.class));
                }
            }
        });
        // A guest is sent to login. For a single course, a logged-in user first passes the checkCA
        // call, where codes "0" and "1" open the sheet and other codes show the message. A
        // category page opens the sheet straight away.
        course_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAppPrefsManager.isUserLoggedIn()) {
                    if (!getIntent().getStringExtra("cat_name").equals(getIntent().getStringExtra("course_title"))) {
                        dialogLoader.showProgressDialog();
                        // The course id extra defaults to 0 when it is absent.
                        APIClient.getInstance().checkCA(getIntent().getIntExtra("course_id", 0),userPrefManager.getAuthToken()).enqueue(new Callback<CommonResponseModel>() {
                            @Override
                            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                                dialogLoader.hideProgressDialog();
                                if (response.isSuccessful()) {
                                    if (response.body().getSuccess().equals("0")| response.body().getSuccess().equals("1")) {
                                        dialogSheet.show();
                                    } else {
                                        Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                        snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                                        snackbar.show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                                dialogLoader.hideProgressDialog();
                                Snackbar snackbar = Snackbar.make(backbtn,"Please Try Again", Snackbar.LENGTH_LONG);
                                snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                                snackbar.show();

                            }
                        });
                    } else {
                        dialogSheet.show();
                    }
                } else {
                    startActivity(new Intent(CourseOverviewActivity.this, LoginActivity.class));
                }
            }
        });


    }


    /**
     * Builds a new summary sheet on every call, replacing the previous one in dialogSheetPayment,
     * and shows the price plus 18 percent tax.
     */
    void showPaymentSummaryDialog(int clickType, String price) {
        dialogSheetPayment = new CommonDialogSheet(this).setColoredNavigationBar(true);
        dialogSheetPayment.setView(R.layout.payment_summary_overview);
        View mCustomViewPayment = dialogSheetPayment.getInflatedView();

        TextView subTotalCost = mCustomViewPayment.findViewById(R.id.subtotalTv);
        TextView taxesCost = mCustomViewPayment.findViewById(R.id.taxesTv);
        TextView totalCost = mCustomViewPayment.findViewById(R.id.totalTv);
        Button proceed = mCustomViewPayment.findViewById(R.id.proceed_btn);

        // Each amount is rounded to two decimals through the "0.00" format and parsed back to a
        // Double. For price "100", sCost = 100.0, tCost = 18.0 and total = "118.0", displayed as
        // "₹ 100.0", "₹ 18.0" and "₹ 118.0".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setMaximumFractionDigits(2);
        Double sCost = Double.parseDouble(df.format(Double.parseDouble(price)));
        Double tCost = Double.parseDouble(df.format((sCost * Double.parseDouble("18")) / Double.parseDouble("100")));
        String total = String.valueOf(sCost + tCost);
        subTotalCost.setText("₹ " + sCost);
        taxesCost.setText("₹ " + tCost);
        totalCost.setText("₹ " + total);
        // The taxed total is kept apart, so a discounted price is not taxed again when the summary reopens.
        paid_amt = total;
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed passes on the taxed total, not the pre-tax price, so every later amount
                // already includes tax.
                showCustomDialogDetailsVerify(course_title_over, clickType, total);
            }
        });
        dialogSheetPayment.show();
    }

    /**
     * Shows the buyer and item details for confirmation and records which item is being bought.
     * The final_amt parameter here is the taxed total and hides the field of the same name.
     */
    private void showCustomDialogDetailsVerify(View v, int type, String final_amt) {
        ViewGroup viewGroup = v.findViewById(android.R.id.content);
        // The view is inflated without attaching it; setView on the builder adds it to the dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_payment_preverify, viewGroup, false);
        TextView c_name = dialogView.findViewById(R.id.user_course_name_box);
        TextView c_email = dialogView.findViewById(R.id.user_email_box);
        TextView c_u_name = dialogView.findViewById(R.id.user_name_box);
        TextView c_u_phone = dialogView.findViewById(R.id.user_phone_box);
        Button verify_btn = dialogView.findViewById(R.id.verify_btn);
        // Type 1 takes the category price and name with the "id" extra as item id. Type 2 takes
        // the course price and title with the "course_id" extra. Any other type keeps the values
        // from before.
        if (type == 1) {
            this.course_price_verify = getIntent().getStringExtra("cat_Price");
            this.course_name_verify = getIntent().getStringExtra("cat_name");
            course_id = getIntent().getIntExtra("id", 0);
            type_name = "coursecategory";
        } else if (type == 2) {
            this.course_price_verify = getIntent().getStringExtra("course_price");
            this.course_name_verify = getIntent().getStringExtra("course_title");
            course_id = getIntent().getIntExtra("course_id", 0);
            type_name = "course";
        }

        c_name.setText(this.course_name_verify);
        c_email.setText(userPrefManager.getUser_email());
        c_u_name.setText(userPrefManager.getUserName());
        c_u_phone.setText(userPrefManager.getUserPhone());
        // The verify button gets a click action only for the gateway names "Razorpay" and
        // "Cashfree"; any other value leaves the button with no action.
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseOverviewActivity.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        if(paymentGW.equals("Razorpay")){
            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLoader.showProgressDialog();
                    // The verify dialog is closed before the order request, while the loader stays
                    // up until the response arrives.
                    alertDialog.cancel();
                    // The amount goes out in paise, rounded to a whole number: "118.0" becomes
                    // 11800. startPayRazor repeats the same conversion, so the order and the
                    // checkout amount match.
                    long amount = Math.round(Double.valueOf(final_amt) * 100);
                    APIClient.getInstance().getOrderId(String.valueOf(amount)).enqueue(new Callback<RazorpayOrderModel>() {
                        @Override
                        public void onResponse(Call<RazorpayOrderModel> call, Response<RazorpayOrderModel> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getSuccess().equals("1")) {
                                    // Checkout is opened with the server's key, order id, merchant
                                    // name and image, together with the user's details, the list
                                    // price, the item id and the taxed total. Both sheets are
                                    // dismissed only after the launch.
                                    startPayRazor(response.body().getApi_key(), response.body().getOrderid(),
                                            response.body().getMerchant_name(), response.body().getBase_64_img(), course_name_verify,
                                            userPrefManager.getUser_email(), userPrefManager.getUserPhone(), course_price_verify, course_id, final_amt);
                                    dialogSheet.dismiss();
                                    dialogSheetPayment.dismiss();
                                    dialogLoader.hideProgressDialog();
                                } else {
                                    Snackbar snackbar = Snackbar.make(backbtn, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                    snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                                    snackbar.show();
                                    dialogLoader.hideProgressDialog();
                                }
                            } else {
                                // An unsuccessful HTTP response just hides the loader, and the
                                // sheets stay open.
                                dialogLoader.hideProgressDialog();
                            }

                        }

                        @Override
                        public void onFailure(Call<RazorpayOrderModel> call, Throwable t) {
                            dialogLoader.hideProgressDialog();
                            Snackbar snackbar = Snackbar.make(backbtn, "Please Try Again", Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                            snackbar.show();

                        }
                    });
                }
            });
        }
        if(paymentGW.equals("Cashfree")){
            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Cashfree path uses the UPI loader and closes every dialog before the
                    // request, so a failure leaves the user back on the plain page.
                    upiDialogLoader.showProgressDialog();
                    alertDialog.cancel();
                    dialogSheet.dismiss();
                    dialogSheetPayment.dismiss();
                    // The amount is sent as the rupee string, unlike the Razorpay path, which
                    // converts it to paise.
                    APIClient.getInstance().generateCashFreeOrderId(final_amt).enqueue(new Callback<CashFreeOrderGeneration>() {
                        @Override
                        public void onResponse(Call<CashFreeOrderGeneration> call, Response<CashFreeOrderGeneration> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getSuccess().equals("1")) {
                                    // startPay runs 7000 ms after the order arrives. Timer tasks
                                    // run on a background thread, so the SDK call and the loader
                                    // hide are posted back with runOnUiThread.
                                    Timer timerDisableLoader = new Timer();
                                    timerDisableLoader.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startPay(String.valueOf(course_id), course_name_verify, final_amt, type_name,response.body().getApp_id(),
                                                            response.body().getOrder_id(), response.body().getNotify_url(), response.body().getPayment_mode(),response.body().getToken(), response.body().getService_mode(), course_price_verify);
                                                    upiDialogLoader.hideProgressDialog();
                                                }
                                            });
                                        }
                                    }, 7000);
                                } else {
                                    // A non-success code hides the loader and toasts the server
                                    // message.
                                    upiDialogLoader.hideProgressDialog();
                                    Toast.makeText(CourseOverviewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                upiDialogLoader.hideProgressDialog();
                            }

                        }

                        @Override
                        public void onFailure(Call<CashFreeOrderGeneration> call, Throwable t) {
                            upiDialogLoader.hideProgressDialog();
                            Toast.makeText(CourseOverviewActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            });
        }
    }


    /**
     * Shows a non-cancelable confirmation dialog. A card animation plays first, and when it ends
     * the frame with the item name, amount and transaction reference replaces it. The page buttons
     * switch to My Course at once.
     */
    private void showCustomDialogPayment(View v, String m_course_name, String m_course_price, String m_trans_id) {
        ViewGroup viewGroup = v.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_payment_confirm, viewGroup, false);

        card_show = dialogView.findViewById(R.id.card_show);
        frameshow = dialogView.findViewById(R.id.frame_show);
        card_anim = dialogView.findViewById(R.id.animation_view_card);
        frame_anim = dialogView.findViewById(R.id.animation_view_frame);
        c_name = dialogView.findViewById(R.id.c_name);
        c_price = dialogView.findViewById(R.id.c_price);
        c_trans = dialogView.findViewById(R.id.c_trans);
        close_dial = dialogView.findViewById(R.id.close_dial);

        AlertDialog.Builder builder = new AlertDialog.Builder(CourseOverviewActivity.this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        course_button.setVisibility(View.INVISIBLE);
        mycourse_button.setVisibility(View.VISIBLE);

        // The details stay empty until the card animation ends; onAnimationEnd then swaps the two
        // frames and fills them.
        card_anim.playAnimation();
        card_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                card_anim.cancelAnimation();
                card_show.setVisibility(View.INVISIBLE);
                frameshow.setVisibility(View.VISIBLE);
                c_name.setText(m_course_name);
                c_price.setText(" " + m_course_price);
                c_trans.setText(m_trans_id);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        close_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close hides the dialog rather than dismissing it.
                alertDialog.hide();
            }
        });
    }

    /**
     * Builds the Razorpay options from the server's order data and the user's details, then opens
     * Checkout. Any exception during this is only logged, and no checkout opens.
     */
    public void startPayRazor(String api_key, String orderid, String merchant_name, String base_64_img, String course_name, String u_email_id, String u_phone_no,
                              String course_price, int course_ID, String final_amt) {
        Checkout checkout = new Checkout();
        // The key id comes from the order response; the image set on the Checkout object is the
        // app launcher icon, while the options carry the server's image value.
        checkout.setKeyID(api_key);
        checkout.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", merchant_name);
            options.put("description", course_name);
            options.put("image", base_64_img);
            options.put("order_id", orderid);
            options.put("currency", "INR");
            options.put("prefill.email", u_email_id);
            options.put("prefill.contact", u_phone_no);

            // The notes carry the taxed price as course_price, the list price as
            // course_original_price, the item id and type, and the discount fields as they stand
            // when this runs.
            JSONObject user_note = new JSONObject();
            user_note.put("user_email", u_email_id);
            user_note.put("course_price", final_amt);
            user_note.put("course_original_price", course_price);
            user_note.put("type_id",course_ID);
            user_note.put("type_name",type_name);
            user_note.put("user_name",userPrefManager.getUserName());
            user_note.put("dis_type",dis_type);
            user_note.put("disc_value",disc_value);
            user_note.put("ref_code",ref_code);
            options.put("notes", user_note);

            // Same paise conversion as the order request; for example, "118.0" becomes 11800.
            long amount = Math.round(Double.valueOf(final_amt) * 100);
            options.put("amount", amount);
            checkout.open(CourseOverviewActivity.this, options);
        } catch (Exception e) {
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }


    /**
     * Fills the Cashfree parameter map and starts the SDK payment. orderAmount is the taxed total,
     * while original_price is the list price.
     */
    public void startPay(String cou_id, String cou_name, String cou_price, String cou_type, String app_id,
                         String order_id, String notify_url, String payment_mode, String token, String service_mode, String original_price) {

            paramsdata.put("appId", app_id);
            paramsdata.put("orderId", order_id);
            paramsdata.put("orderAmount", cou_price);
            paramsdata.put("orderCurrency", "INR");
            paramsdata.put("customerName", userPrefManager.getUserName());
            paramsdata.put("customerEmail", userPrefManager.getUser_email());
            paramsdata.put("customerPhone", userPrefManager.getUserPhone());
            paramsdata.put("notifyUrl", notify_url);
            // The order note is one comma-joined string with ten positions: item id, the literal
            // "title", type name, amount, dis_type, disc_value, list price, user name, email and
            // referral code. Changing this order shifts every later position.
            paramsdata.put("orderNote", cou_id + ",title," + cou_type + "," + cou_price + "," + dis_type + ","
                    + disc_value + "," + original_price + "," + userPrefManager.getUserName()+","+ userPrefManager.getUser_email()+","+ref_code);
            paramsdata.put("paymentModes", payment_mode);

            // The SDK result comes back through onActivityResult below, which reads the txStatus
            // and referenceId extras.
            CFPaymentService.getCFPaymentServiceInstance().doPayment(CourseOverviewActivity.this, paramsdata,
                    token, service_mode);
            CFPaymentService.getCFPaymentServiceInstance().setConfirmOnExit(CourseOverviewActivity.this, true);


    }


    @Override
    public void onPaymentSuccess(String s) {

        course_button.setVisibility(View.GONE);
        mycourse_button.setVisibility(View.VISIBLE);
        retry_btn.setVisibility(View.GONE);
        showCustomDialogPayment(backbtn, course_name_verify, paid_amt, s);

    }

    @Override
    public void onPaymentError(int i, String s) {
        Snackbar snackbar = Snackbar.make(backbtn, s, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
        snackbar.show();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString("txStatus").equals("SUCCESS")) {
                    course_button.setVisibility(View.GONE);
                    mycourse_button.setVisibility(View.VISIBLE);
                    retry_btn.setVisibility(View.GONE);
                    showCustomDialogPayment(backbtn, course_name_verify, paid_amt, bundle.getString("referenceId"));
                } else {
                    Snackbar snackbar = Snackbar.make(backbtn, bundle.getString("txStatus"), Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(CourseOverviewActivity.this, R.color.red_active));
                    snackbar.show();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        // Each resume checks for a rooted device and for USB debugging. Each match shows a red
        // snackbar whose dismissal finishes the activity, and both checks run before
        // super.onResume.
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            Snackbar snackbar = Snackbar.make(course_img, "Your Device Is Rooted. Please Use Another Device", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.red_active));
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

        // The debugging flag is read with 0 as the default, so a missing setting counts as off.
        if (Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            Snackbar snackbar = Snackbar.make(course_img, "Please Disable USB Debugging", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.red_active));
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
        super.onResume();
    }


    /**
     * Asks the server whether the course is owned; callers show the loader first and this method
     * hides it. Code "1" switches to the My Course button, and any other code shows the buy
     * button. A network failure leaves only Retry visible, and an unsuccessful HTTP response
     * leaves the buttons as they were.
     */
    public void checkCoursePurchase(){
        APIClient.getInstance().getMySubCourses(getIntent().getIntExtra("course_id", 0),userPrefManager.getAuthToken()).enqueue(new Callback<MySubCourseCardModel>() {
            @Override
            public void onResponse(Call<MySubCourseCardModel> call, Response<MySubCourseCardModel> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {
                        course_button.setVisibility(View.GONE);
                        mycourse_button.setVisibility(View.VISIBLE);
                        retry_btn.setVisibility(View.GONE);
                    } else {
                        course_button.setVisibility(View.VISIBLE);
                        retry_btn.setVisibility(View.GONE);
                        mycourse_button.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MySubCourseCardModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                retry_btn.setVisibility(View.VISIBLE);
                course_button.setVisibility(View.GONE);
                mycourse_button.setVisibility(View.GONE);
            }
        });
    }
}
