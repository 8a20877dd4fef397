// Stand-in for the maker's app open ad helper: no app open ad ever loads.
package com.bgstudio.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.appopen.AppOpenAd;

/** Keeps the app open ad; each fetch reports "no fill" later on the main thread. */
public class AppOpenManager {
    private static final String TAG = "AppOpenManager";
    public static boolean isShowingAd = false;

    public Dialog dialog;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    public AlertDialog loadingDialog;

    public AppOpenManager(Application application) {
    }

    /** Told when the ad flow is done and the main screen may start. */
    public interface Listener {
        void startMain();
    }

    /** The splash screen's listener. */
    public interface AdCallback extends Listener {
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Asks for an ad unless one is there; the request fails with no fill (error code 3). */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Log.d(TAG, "onAppOpenAdFailedToLoad: 3"));
    }

    /** Starts loading the first ad. */
    public void loadAd() {
        fetchAd();
    }
}
