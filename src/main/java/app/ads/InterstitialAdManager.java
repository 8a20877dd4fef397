/*
 * Sets up Mobile Ads, an AppOpenManager and one reusable interstitial. It then shows that
 * interstitial at most once per interval set in remote config. init must run first; before that
 * interstitialAd is null and showInterstitial runs the caller's callback straight away. When an ad
 * is shown, a loading dialog stays up for one second, and the stored callback runs when the ad
 * closes. Closing an ad starts loading the next one.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;

import com.bgstudio.ads.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.appcompat.app.AlertDialog;

import app.text.TextHelper;

import net.branobex.blurphoto.R;

public class InterstitialAdManager {

    /**
     * Epoch milliseconds of the last show. The starting 0 lets the first loaded ad pass the
     * interval check.
     */
    public long lastShownTime = 0L;
    public AppOpenManager appOpenManager;
    public InterstitialAd interstitialAd;
    public static final String tag = "d";
    public static InterstitialAdManager instance;
    /**
     * Allows a single automatic retry after a failed load; showing an ad resets it.
     */
    public boolean loadFailed = false;
    public AlertDialog loadingDialog;
    /**
     * The callback from the latest showInterstitial call, run by onAdClosed.
     */
    public InterstitialCallback callback;

    public interface InterstitialCallback {
        void onFinished();
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Converts the remote interval from seconds to milliseconds, for example 30 becomes 30000.
     */
    public long getLimitTime() {
        android.util.Log.d(tag, TextHelper.newBuilderOne("getLimitTime: ").append(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("interstitial_interval")).toString());
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("interstitial_interval") * 1000L;
    }

    /**
     * The argument is cast to Application, so passing any other Context throws ClassCastException.
     */
    public void init(Context application) {

        final OnInitializationCompleteListener l = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus result) {
            }
        };
        MobileAds.initialize(application, l);

        appOpenManager = new AppOpenManager((Application) application);

        interstitialAd = new InterstitialAd(application);
        interstitialAd.setAdUnitId(application.getString(R.string.id_admob_full));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The caller continues first, then the next ad starts loading so one is ready for
                // the next show.
                if (callback != null) callback.onFinished();
                loadAdmob();
            }

            @Override
            public void onAdLoaded() {
                android.util.Log.d(tag, "admob onAdLoaded: ");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                TextHelper.logInt("admob onAdFailedToLoad: ", i, tag);
                // The first failure retries once; a second failure stops loading until a show
                // resets the flag or loadAdmob is called again.
                if (!loadFailed) {
                    loadFailed = true;
                    loadAdmob();
                }
            }
        });
        loadAdmob();
        appOpenManager.loadAd();
    }

    /**
     * Does nothing before init, because interstitialAd is still null.
     */
    public final void loadAdmob() {
        if (interstitialAd != null) {
            // Skip the request while an ad is already loading or loaded.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                builder.addTestDevice("ACFA2B72A1C411437BFB4FCB2A19950C");
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = builder.build();
                interstitialAd.loadAd(request);
            }
        }
        // Logs even when no request was sent.
        android.util.Log.d(tag, "loadAdmob: ");
    }

    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        boolean isAdmobLoaded = interstitialAd != null && interstitialAd.isLoaded();
        if (isAdmobLoaded) {
            long currentTime = System.currentTimeMillis();
            // Example: with an interval of 30, a last show at 100000 and now 125000, the gap of
            // 25000 is under 30000, so this branch is skipped and the callback runs at once.
            if (currentTime - lastShownTime >= getLimitTime()) {
                android.util.Log.d(tag, "showInterstitialAd:1 ");
                // Stamped before the delayed show, so a second call within the interval goes to
                // the skip branch.
                lastShownTime = currentTime;
                loadFailed = false;
                // Replaces any earlier stored callback, so only the newest one runs on close.
                this.callback = callback;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_loading_before_showing_ad, null));
                    loadingDialog = builder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    if (loadingDialog.getWindow() != null) {
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // The dialog is shown only while the activity is alive; isDestroyed needs API
                    // 17, so older versions check only isFinishing.
                    if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                        loadingDialog.show();
                    }
                    // new Handler() binds to the calling thread's looper, so call this method on
                    // the main thread. The 1000 ms wait keeps the loading dialog up before show()
                    // runs, and show() runs even if the activity is gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                            interstitialAd.show();
                        }
                    }, 1000);
                } else {
                    // Reached only if the ad stopped being loaded between the two checks.
                    callback.onFinished();
                }
            } else {
                android.util.Log.d(tag, "showInterstitialAd:2 ");
                callback.onFinished();
            }
        } else {
            android.util.Log.d(tag, "showInterstitialAd:3 ");
            // No ad is ready: a load starts for a later call, and the caller continues without
            // waiting.
            loadAdmob();
            callback.onFinished();
        }
    }


}
