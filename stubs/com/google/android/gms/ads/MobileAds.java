// Stand-in for Google Mobile Ads' MobileAds: there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Starts the ad service, which is unavailable, and tells the listener later on the main thread. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "Google Mobile Ads SDK initialization functionality unavailable for this session.");
        // The status handed over is empty, where the library's reports the state of each adapter.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
