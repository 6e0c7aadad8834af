/*
 * Wraps a single Dialog that cannot be cancelled and serves as a loading indicator. The public
 * constructor builds a dialog whose content is an endlessly looping Lottie animation, shown on a
 * transparent window. The package-private constructor takes a dialog that is already built, so
 * subclasses can supply their own. Callers pair showProgressDialog with hideProgressDialog.
 */
package com.lorrator.thestudyias.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * A progress dialog that plays the Lottie asset it is given. Showing it twice or hiding it when
 * nothing shows is harmless.
 */
public class DialogLoader {

    private final Dialog dialog;

    public DialogLoader(Context context, String assetName) {
        // Delegating first assigns the final field and turns off cancelling before the animation
        // view is attached.
        this(new Dialog(context));
        LottieAnimationView animationView = new LottieAnimationView(context);
        animationView.setAnimation(assetName);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        dialog.setContentView(animationView);
        if (dialog.getWindow() != null) {
            // The transparent background removes the default dialog frame, so only the animation
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    DialogLoader(Dialog dialog) {
        this.dialog = dialog;
        // With cancelling off, the back key and touches outside the dialog don't close it; only
        // hideProgressDialog does.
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
