package com.jalromex.web;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the classes that have no context of their own.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate has run. Holds the application context, so no activity is kept alive
     * here.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
