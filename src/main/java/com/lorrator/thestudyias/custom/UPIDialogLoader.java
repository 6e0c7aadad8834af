package com.lorrator.thestudyias.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a payment order is being prepared.
 */
public class UPIDialogLoader {

    private final ProgressDialog dialog;

    public UPIDialogLoader(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Redirecting to payment…");
        dialog.setCancelable(false);
    }

    public void showProgressDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
