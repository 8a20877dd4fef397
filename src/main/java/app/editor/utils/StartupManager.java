/*
 * Lazily made singleton with two steps for the splash screen: init sets up InterstitialAdManager
 * with the application context, and load points the app open manager at an activity and fetches
 * its ad.
 */
package app.editor.utils;

import android.app.Activity;
import android.content.Context;

import com.bgstudio.ads.AppOpenManager;

import app.ads.InterstitialAdManager;

/**
 * Starts the ads from the splash screen, before SplashRunnable reads the app open manager.
 */
public class StartupManager {
    public static StartupManager instance;

    public static StartupManager getInstance() {
        if (instance == null) {
            instance = new StartupManager();
        }
        return instance;
    }

    /**
     * Makes the interstitial and the app open manager and asks for their ads. InterstitialAdManager
     * needs the Application, so the context's application is handed on.
     */
    public void init(Context context) {
        InterstitialAdManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * Asks for the app open ad, to be shown on the given activity.
     */
    public void load(Activity activity) {
        // load uses appOpenManager without a null check, so it must already be set when load runs.
        AppOpenManager appOpenManager = InterstitialAdManager.getInstance().appOpenManager;
        appOpenManager.currentActivity = activity;
        appOpenManager.fetchAd();
    }
}
