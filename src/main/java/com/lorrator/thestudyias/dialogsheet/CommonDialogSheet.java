/*
 * Wraps a Material BottomSheetDialog. Callers can optionally color the navigation bar, then call
 * setView with a layout resource. They find child views through getInflatedView, then show and
 * dismiss the sheet. The dialog is protected so that subclasses can set window options or
 * listeners on it.
 */
package com.lorrator.thestudyias.dialogsheet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet holding one inflated layout. The sheet keeps its view between shows.
 */
public class CommonDialogSheet {

    protected final BottomSheetDialog dialog;
    /**
     * This is null until setView runs; each later setView call inflates a new view and replaces
     * this one.
     */
    private View inflatedView;

    public CommonDialogSheet(Context context) {
        dialog = new BottomSheetDialog(context);
    }

    /**
     * Returns this so the call can be chained after the constructor. Passing false leaves the
     * window's color as it was.
     */
    public CommonDialogSheet setColoredNavigationBar(boolean colored) {
        if (colored && dialog.getWindow() != null) {
            dialog.getWindow().setNavigationBarColor(Color.WHITE);
        }
        return this;
    }

    public void setView(@LayoutRes int layoutRes) {
        // Inflated with a null parent, so layout params on the XML root are not applied at inflate
        // time.
        inflatedView = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);
        dialog.setContentView(inflatedView);
    }

    public View getInflatedView() {
        return inflatedView;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
