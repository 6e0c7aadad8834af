/*
 * Loads the address found in the intent extra named by urlExtra into a WebView with JavaScript
 * enabled. Subclasses such as TermsWebView override urlExtra to read a different key.
 */
package com.lorrator.thestudyias.Activities.PdfWebView;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.thestudyias.R;

/**
 * Shows the document given in the String extra "assignment_url".
 */
public class WebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImageView backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(v -> onBackPressed());
        android.webkit.WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(urlExtra()));
    }

    /**
     * The default key matches the extra that DailyQuizAdapter puts when it opens a quiz.
     */
    protected String urlExtra() {
        return "assignment_url";
    }
}
