/*
 * Wraps a PackageManager so that each query runs inside a synchronized method of the wrapper,
 * which serializes calls made through the same wrapper instance. Calls made on the wrapped manager
 * directly, or through another wrapper, do not take that lock. Every method passes its arguments
 * on unchanged and returns the manager's result, letting NameNotFoundException propagate to the
 * caller.
 */
package com.jalromex.web.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ThreadSafePackageManager {
    private PackageManager mPm;

    public ThreadSafePackageManager(PackageManager pm) {
        mPm = pm;
    }

    public synchronized List<PackageInfo> getInstalledPackages(int flags) {
        return mPm.getInstalledPackages(flags);
    }

    public synchronized PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return mPm.getPackageInfo(packageName, flags);
    }

    public synchronized CharSequence getApplicationLabel(ApplicationInfo info) {
        return mPm.getApplicationLabel(info);
    }

    public synchronized Drawable getApplicationIcon(String packageName)
            throws PackageManager.NameNotFoundException {
        return mPm.getApplicationIcon(packageName);
    }

    /**
     * Fetches the full PackageInfo with the given flags and returns only its versionCode.
     */
    public synchronized int getVersionCode(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return mPm.getPackageInfo(packageName, flags).versionCode;
    }

    public synchronized List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        return mPm.queryIntentActivities(intent, flags);
    }

    public synchronized ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return mPm.getApplicationInfo(packageName, flags);
    }

    public synchronized Intent getLaunchIntentForPackage(String packageName) {
        return mPm.getLaunchIntentForPackage(packageName);
    }
}
