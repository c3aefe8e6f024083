package com.jalromex.web.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.appx.BDInterstitialAd;

/**
 * Static only. Nothing is kept between calls, so each call creates, loads and checks a new ad.
 */
public class AdUtil {

    /**
     * 显示插屏广告：
     * 先load一个广告，由于网络环境的原因，这里不保证会load到广告。
     * 
     * 使用延迟显示广告的策略：延迟5秒后，如果广告已经load回来，展示广告；
     * 如果广告没有load回来，重新load广告（仍然不保证肯定能到load到广告）
     */
    public static void showInterstitialAd(final Activity activity) {
        // Empty rather than null, so a failed lookup logs and passes empty keys.
        String apiKey = "";
        String tKey = "";
        // Keys come from the manifest meta-data APIKEY and TKEY. If the lookup throws or there is
        // no meta-data, both stay empty, and a missing key gives null. The ad is created either
        // way.
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo app = packageManager.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            if (null != metaData) {
                apiKey = metaData.getString("APIKEY");
                tKey = metaData.getString("TKEY");
            }
        } catch (Exception e) {
        }
        // Logs the keys under tag baidu. A missing key prints as null.
        Log.d("baidu", "id01 " + apiKey);
        Log.d("baidu", "id02 " + tKey);
        final BDInterstitialAd appxInterstitialAdView = new BDInterstitialAd(activity, apiKey,
                tKey);
        appxInterstitialAdView.loadAd();// 加载插屏广告数据
        // 开启一个延时器,5秒钟后判断插屏是否加载成功,成功则展示,否则重新加载.
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread. Only one delayed check is made. An ad
        // loaded on retry is never shown from here.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs once, 5000 ms after the first loadAd. The handler holds the activity until
                // then.
                if (appxInterstitialAdView.isLoaded()) { // 如果插屏数据加载成功, 展示插屏
                    // 窗口已经finish掉时不展示
                    if (!activity.isFinishing()) {
                        appxInterstitialAdView.showAd(); // 展示插屏
                    }
                } else { // 加载插屏数据
                    appxInterstitialAdView.loadAd();
                }
            }
        }, 1000 * 5); // 5秒钟后调用
    }
}
