package com.lorrator.thestudyias.dialogsheet;

import android.content.Context;

/**
 * The buy-options sheet: built once per screen and shown again with its choices kept.
 */
public class CourseBuySelectDialogSheet extends CommonDialogSheet {

    public CourseBuySelectDialogSheet(Context context) {
        super(context);
    }

    @Override
    public CourseBuySelectDialogSheet setColoredNavigationBar(boolean colored) {
        super.setColoredNavigationBar(colored);
        return this;
    }
}
