/*
 * Lets the user pay an amount of their own choosing, with a remark, through the Cashfree SDK.
 * Tapping the button checks the amount and asks the server to create a Cashfree order for it.
 * After a seven-second delay, startPay fills the paramsdata map with order, customer and note
 * fields and hands it to CFPaymentService with the server's token and service mode. The SDK
 * returns its outcome through onActivityResult, which shows a receipt dialog on SUCCESS or a red
 * Snackbar with the status. The UPI loader stays up from the order request until the payment
 * screen is launched or the request fails.
 */
package com.lorrator.thestudyias.Activities.Course;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.UPIDialogLoader;
import com.lorrator.thestudyias.model.CashFree.CashFreeOrderGeneration;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomPaymentActivity extends AppCompatActivity {

    ImageView backbtn;
    EditText etAmount, etRemark;
    Button btn;
    /**
     * Covers the wait from the order request to the launch of the payment screen, including the
     * timer delay.
     */
    UPIDialogLoader upiDialogLoader;
    /**
     * Source of the customer name, email and phone that are sent to Cashfree and written into the
     * order note.
     */
    UserPrefManager userPrefManager;

    /**
     * Kept as a field and refilled on each startPay call; all ten of its keys are put again each
     * time, so values from an earlier attempt are overwritten.
     */
    Map<String,String> paramsdata = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_payment);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn = findViewById(R.id.backbtn);
        btn = findViewById(R.id.btn);
        etAmount = findViewById(R.id.etAmount);
        etRemark = findViewById(R.id.etRemark);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        upiDialogLoader = new UPIDialogLoader(this);

        userPrefManager = new UserPrefManager(this);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts the characters in the field, so an empty field is rejected here
                // before any parsing.
                if (etAmount.length()>0){
                    // Both sides are parsed as doubles and the test is strict: "50" is rejected
                    // and "50.5" passes.
                    if (Double.valueOf(etAmount.getText().toString()) > Double.valueOf("50")){
                        upiDialogLoader.showProgressDialog();
                        // The amount goes to the server as typed, as a string; a successful reply
                        // carries the app id, order id, notify URL, payment modes, token and
                        // service mode that startPay needs.
                        APIClient.getInstance().generateCashFreeOrderId(etAmount.getText().toString()).enqueue(new Callback<CashFreeOrderGeneration>() {
                            @Override
                            public void onResponse(Call<CashFreeOrderGeneration> call, final Response<CashFreeOrderGeneration> response) {
                                if (response.isSuccessful()){
                                    if (response.body().getSuccess().equals("1")){
                                        // Timer runs its task on a background thread. The payment
                                        // launch is therefore posted back with runOnUiThread,
                                        // because it reads the EditTexts, passes this Activity to
                                        // the SDK and hides the loader.
                                        Timer timer = new Timer();
                                        timer.schedule(new TimerTask()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                // this code will be executed after 7 seconds
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startPay(etAmount.getText().toString(), "custompayment",
                                                                response.body().getApp_id(),
                                                                response.body().getOrder_id(),
                                                                response.body().getNotify_url(),
                                                                response.body().getPayment_mode(),
                                                                response.body().getToken(),
                                                                response.body().getService_mode());
                                                        // The loader is closed only after doPayment has been
                                                        // called, so it stays visible through the whole
                                                        // delay.
                                                        upiDialogLoader.hideProgressDialog();
                                                    }
                                                });

                                            }
                                        }, 7000);
                                    }else {
                                        // A success value other than "1" closes the loader and
                                        // shows the server's message as a short Toast.
                                        upiDialogLoader.hideProgressDialog();
                                        Toast.makeText(CustomPaymentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    // A non-2xx reply closes the loader without any message.
                                    upiDialogLoader.hideProgressDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<CashFreeOrderGeneration> call, Throwable t) {
                                upiDialogLoader.hideProgressDialog();
                                Toast.makeText(CustomPaymentActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else {
                        etAmount.setError("Please Enter Amount Greater Than 50");
                    }
                }else {
                    etAmount.setError("Please Enter Valid Amount");
                }
            }
        });
    }

    /**
     * courseId is written into the third field of the order note; the button handler passes the
     * fixed tag "custompayment" there. doPayment is called only after every map entry has been
     * set.
     */
    public void startPay(String amount, String courseId,
                         String appId, String orderId, String notifyUrl, String paymentModes, String payment_token, String service_mode) {

        paramsdata.put("appId", appId);//CashFree provide this appId.
        paramsdata.put("orderId", orderId);
        paramsdata.put("orderAmount", amount);
        // The currency is fixed at INR, whatever the server's order reply contains.
        paramsdata.put("orderCurrency", "INR");
        paramsdata.put("customerName", this.userPrefManager.getUserName());
        paramsdata.put("customerEmail", this.userPrefManager.getUser_email());
        paramsdata.put("customerPhone", this.userPrefManager.getUserPhone());
        paramsdata.put("notifyUrl", notifyUrl); //notify url for the payment page

        // comma-separated order note carrying the payment details and remark
        String data = "0,title," + courseId + "," + amount + ",null,null,null," + noteField(this.userPrefManager.getUserName()) + ","
                + noteField(this.userPrefManager.getUser_email()) + ",null," + noteField(etRemark.getText().toString());
        // Example: amount "120" and remark "fee,paid" give
        // "0,title,custompayment,120,null,null,null,NAME,EMAIL,null,fee paid". A null name or
        // email passes through noteField as null, and string concatenation turns it into the text
        // "null".
        paramsdata.put("orderNote", data);

        //payment modes if any
        paramsdata.put("paymentModes", paymentModes);

        // The token and service mode come from the server's order reply; doPayment opens the SDK's
        // payment screen, and its result comes back through onActivityResult.
        CFPaymentService.getCFPaymentServiceInstance().doPayment(this,paramsdata,payment_token,service_mode);
        // Asks the SDK to confirm with the user before they leave its payment screen.
        CFPaymentService.getCFPaymentServiceInstance().setConfirmOnExit(this,true);
    }

    /**
     * Stops a value from breaking the comma-separated note, so the note keeps its eleven fields.
     * Commas, carriage returns and line feeds each become one space, so "fee,paid" becomes "fee
     * paid"; null is returned unchanged.
     */
    private static String noteField(String value) {
        if (value == null) {
            return null;
        }
        return value.replace(',', ' ').replace('\r', ' ').replace('\n', ' ');
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with extras is handled as a payment result, whatever the request or result
        // code; a result with no data or no extras is ignored.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Only the exact status string "SUCCESS" opens the receipt; any other status text
                // is shown as-is in a long, red Snackbar.
                if (bundle.getString("txStatus").equals("SUCCESS")){
                    // The receipt reads the amount and remark back from the input fields rather
                    // than from the SDK result, and the referenceId extra becomes the transaction
                    // id.
                    showCustomDialogPayment(backbtn,etAmount.getText().toString(), etRemark.getText().toString(),
                            bundle.getString("referenceId"));
                }else {
                    Snackbar snackbar = Snackbar.make(backbtn,bundle.getString("txStatus"),Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(CustomPaymentActivity.this,R.color.red_active));
                    snackbar.show();
                }
            }
        }
    }
    private void showCustomDialogPayment(View rootView, String amount,
                                         String remark, String transactionId){
        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_custom_payment_receipt, viewGroup, false);
        TextView amountTV = dialogView.findViewById(R.id.amountTV);
        TextView remarkTv = dialogView.findViewById(R.id.remarkTv);
        TextView transactionIdTv = dialogView.findViewById(R.id.transactionIdTv);
        Button btn = dialogView.findViewById(R.id.btn);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so Back or a tap outside does not close the receipt; only its button
        // does.
        alertDialog.setCancelable(false);
        alertDialog.show();

        amountTV.setText(amount);
        remarkTv.setText(remark);
        transactionIdTv.setText(transactionId);

        //now adding click handler to button to hide the dialog when its clicked
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() makes the dialog invisible without dismissing it.
                alertDialog.hide();
            }
        });
    }
}
