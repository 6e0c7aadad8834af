package com.lorrator.thestudyias.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a payment order is being prepared.
 */
public class UPIDialogLoader extends DialogLoader {

    public UPIDialogLoader(Context context) {
        super(message(new ProgressDialog(context)));
    }

    private static ProgressDialog message(ProgressDialog dialog) {
        dialog.setMessage("Redirecting to payment…");
        return dialog;
    }
}
