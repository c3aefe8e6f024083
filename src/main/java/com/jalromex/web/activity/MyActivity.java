package com.jalromex.web.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalromex.web.util.AdUtil;

/**
 * Launcher, and the target of a type-0 message notification: shows the "url" extra in a WebView
 * and starts the interstitial ad.
 */
public class MyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank. The interstitial is started either way,
        // and must be started on the main thread.
        if (url != null && !"".equals(url))
            webView.loadUrl(url);
        AdUtil.showInterstitialAd(this);
    }
}
