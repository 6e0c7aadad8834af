package com.lorrator.thestudyias.Activities.PdfWebView;

/**
 * Shows the terms & conditions page given in the String extra "url".
 */
public class TermsWebView extends WebView {

    @Override
    protected String urlExtra() {
        return "url";
    }
}
