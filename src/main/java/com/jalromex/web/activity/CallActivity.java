package com.jalromex.web.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Target of a type-1 (ad) message notification: shows the landPage extra in a WebView.
 */
public class CallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view, so tests read it as child 0 of
        // android.R.id.content.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("landPage"));
    }
}
