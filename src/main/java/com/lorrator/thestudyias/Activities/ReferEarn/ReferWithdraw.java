/*
 * Reads the balance and the minimum balance as strings from the starting intent, loads the
 * withdrawal history into the list, and on the button validates the amount and payout details
 * before posting a withdrawal request. The radio button only switches which details layout is
 * visible and which fields get checked; every phone and bank field is sent in each request. A
 * successful request lowers the in-memory balance and adds the returned entry to the adapter that
 * loadHistory created. Both server calls treat success "4" as an ended session, logging out and
 * closing the screens.
 */
package com.lorrator.thestudyias.Activities.ReferEarn;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.ReferEarningWithdrawlHistoryAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnWithdrawlModelHistory;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.ValidateInputs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdraws referral earnings to PAYTM (method 1) or a bank account (method 0), between the
 * minimum balance and the balance, and lists the past withdrawals, newest first.
 */
public class ReferWithdraw extends AppCompatActivity {

    ImageView backbtn;
    TextView balance_tv;
    EditText etAmount, etPhone, etAccountNo, etIfsc, etBankName, etHolderName;
    RadioButton paytm_radio;
    LinearLayout paytm_lay, bank_lay;
    TextView no_withdraw;
    Button btn;
    RecyclerView withdraw_recycler;
    /**
     * Stays null until the history loads with success "1"; withdraw adds to it only when it
     * exists.
     */
    ReferEarningWithdrawlHistoryAdapter adapter;
    UserPrefManager userPrefManager;
    DialogLoader dialogLoader;
    /**
     * Parsed once in onCreate from the string extras. balance then drops with each successful
     * withdrawal, while min_balance stays fixed.
     */
    double balance, min_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_withdraw);
        backbtn = findViewById(R.id.backbtn);
        balance_tv = findViewById(R.id.balance_tv);
        etAmount = findViewById(R.id.etAmount);
        etPhone = findViewById(R.id.etPhone);
        etAccountNo = findViewById(R.id.etAccountNo);
        etIfsc = findViewById(R.id.etIfsc);
        etBankName = findViewById(R.id.etBankName);
        etHolderName = findViewById(R.id.etHolderName);
        paytm_radio = findViewById(R.id.paytm_radio);
        paytm_lay = findViewById(R.id.paytm_lay);
        bank_lay = findViewById(R.id.bank_lay);
        no_withdraw = findViewById(R.id.no_withdraw);
        btn = findViewById(R.id.btn);
        withdraw_recycler = findViewById(R.id.withdraw_recycler);
        withdraw_recycler.setLayoutManager(new LinearLayoutManager(this));
        userPrefManager = new UserPrefManager(this);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        // Both extras must hold numbers, for example "250.50" parses to 250.5. The label shows the
        // extra's text exactly as given.
        balance = Double.parseDouble(getIntent().getStringExtra("balance"));
        min_balance = Double.parseDouble(getIntent().getStringExtra("min_balance"));
        balance_tv.setText("My Earnings : ₹ " + getIntent().getStringExtra("balance") + " /-");

        backbtn.setOnClickListener(v -> onBackPressed());
        // Checked shows the PAYTM layout and hides the bank one, and unchecked does the reverse.
        // withdraw reads the radio state again on each tap.
        paytm_radio.setOnCheckedChangeListener((button, paytm) -> {
            paytm_lay.setVisibility(paytm ? View.VISIBLE : View.GONE);
            bank_lay.setVisibility(paytm ? View.GONE : View.VISIBLE);
        });
        btn.setOnClickListener(v -> withdraw());
        // History loads once, when the screen is created.
        loadHistory();
    }

    private void loadHistory() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getReferEarningHistory(userPrefManager.getAuthToken()).enqueue(new Callback<ReferEarnWithdrawlModelHistory>() {
            @Override
            public void onResponse(Call<ReferEarnWithdrawlModelHistory> call, Response<ReferEarnWithdrawlModelHistory> response) {
                dialogLoader.hideProgressDialog();
                // A non-2xx status hides the spinner and shows nothing.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("1")) {
                        // A new ArrayList is built from the server list and handed to the adapter
                        // that later withdrawals add to.
                        adapter = new ReferEarningWithdrawlHistoryAdapter(ReferWithdraw.this, new ArrayList<>(response.body().getReferEarnWithdrawlModelDataHistories()));
                        withdraw_recycler.setAdapter(adapter);
                        // The no-withdrawal text shows only when the list has no rows.
                        no_withdraw.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    } else if (response.body().getSuccess().equals("4")) {
                        userPrefManager.Logout();
                        finishAffinity();
                    } else {
                        showMessage(response.body().getMessage(), R.color.red_active);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReferEarnWithdrawlModelHistory> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                showMessage("Please Try Again", R.color.red_active);
            }
        });
    }

    private void withdraw() {
        // The amount is kept as the typed string; it is parsed for each range check and sent to
        // the server as typed.
        String amount = etAmount.getText().toString().trim();
        boolean paytm = paytm_radio.isChecked();
        // The checks run in order and stop at the first failure. With min_balance 100 and balance
        // 250, "50" is below the minimum, "300" is more than the balance, and "150" goes on to the
        // payout checks. Both bounds are inclusive, so 100 and 250 pass.
        if (!ValidateInputs.isValidNumber(amount)) {
            etAmount.setError("Invalid Amount");
        } else if (Double.parseDouble(amount) < min_balance) {
            showMessage("Minimum Withdrawal Amount Is ₹ " + getIntent().getStringExtra("min_balance"), R.color.red_active);
        } else if (Double.parseDouble(amount) > balance) {
            showMessage("Insufficient Balance", R.color.red_active);
        } else if (paytm && !ValidateInputs.isValidPhoneNo(etPhone.getText().toString().trim())) {
            etPhone.setError("Invalid Phone");
        } else if (!paytm && !(ValidateInputs.isValidNumber(etAccountNo.getText().toString().trim())
                && ValidateInputs.isValidInput(etIfsc.getText().toString().trim())
                && ValidateInputs.isValidInput(etBankName.getText().toString().trim())
                && ValidateInputs.isValidInput(etHolderName.getText().toString().trim()))) {
            showMessage("Please Fill All Bank Details", R.color.red_active);
        } else {
            dialogLoader.showProgressDialog();
            // The method is sent as 1 for PAYTM and 0 for bank. All detail fields are sent
            // whatever the method, including those the user did not fill.
            APIClient.getInstance().setWithdrawRequest(userPrefManager.getAuthToken(), amount, paytm ? 1 : 0,
                    etPhone.getText().toString().trim(), etIfsc.getText().toString().trim(), etAccountNo.getText().toString().trim(),
                    etBankName.getText().toString().trim(), etHolderName.getText().toString().trim()).enqueue(new Callback<ReferEarnWithdrawlModelHistory>() {
                @Override
                public void onResponse(Call<ReferEarnWithdrawlModelHistory> call, Response<ReferEarnWithdrawlModelHistory> response) {
                    dialogLoader.hideProgressDialog();
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess().equals("1")) {
                            // The local balance is reduced without reloading, so the next request
                            // is checked against the new figure. For example, 250 minus 150 leaves
                            // 100.0, which shows in Java's double formatting.
                            balance -= Double.parseDouble(amount);
                            balance_tv.setText("My Earnings : ₹ " + balance + " /-");
                            etAmount.setText("");
                            // If the history has not loaded, the adapter is null and the entry is
                            // not added. Otherwise the first history item in the response is taken
                            // as the new withdrawal.
                            if (adapter != null) {
                                adapter.addExtraData(response.body().getReferEarnWithdrawlModelDataHistories().get(0));
                                no_withdraw.setVisibility(View.GONE);
                            }
                            showMessage(response.body().getMessage(), R.color.green_active);
                        } else if (response.body().getSuccess().equals("4")) {
                            userPrefManager.Logout();
                            finishAffinity();
                        } else {
                            showMessage(response.body().getMessage(), R.color.red_active);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReferEarnWithdrawlModelHistory> call, Throwable t) {
                    dialogLoader.hideProgressDialog();
                    showMessage("Please Try Again", R.color.red_active);
                }
            });
        }
    }

    private void showMessage(String message, int color) {
        // Anchored on the back button; getColor turns the colour resource id into a colour value.
        Snackbar snackbar = Snackbar.make(backbtn, message, Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(getResources().getColor(color));
        snackbar.show();
    }
}
