/*
 * Stand-in for the ad SDK's interstitial ad, so that the app's code runs here. The ad service is
 * not rebuilt: nothing is fetched and nothing is drawn. loadAd marks the ad loaded when both keys
 * are non-empty, and showAd only logs that the ad is shown.
 */
package com.baidu.appx;

import android.app.Activity;
import android.util.Log;

public class BDInterstitialAd {
    private final String appKey;
    private final String placeKey;
    private boolean loaded;

    public BDInterstitialAd(Activity activity, String appKey, String placeKey) {
        this.appKey = appKey;
        this.placeKey = placeKey;
    }

    public void loadAd() {
        loaded = appKey != null && !appKey.isEmpty() && placeKey != null && !placeKey.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        Log.i("BDInterstitialAd", "interstitial ad shown for " + appKey + "/" + placeKey);
    }
}
