/*
 * A bottom sheet that asks its window to show the soft keyboard as soon as the sheet opens, and
 * lets callers set the dialog's dismiss listener.
 */
package com.lorrator.thestudyias.dialogsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * The live-chat keyboard sheet: it opens with the soft keyboard up.
 */
public class EditKeyDialogSheet extends CommonDialogSheet {

    public EditKeyDialogSheet(Context context) {
        super(context);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * The dialog holds only one dismiss listener, so each call replaces the one set before.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
