/*
 * Decides how the splash screen hands over to MainActivity. If the remote flag is_show_splash is
 * true, an interstitial is shown and SplashStartTask opens the main screen afterwards. Otherwise,
 * if showAd is set, an app-open ad is tried; if neither holds, the main screen starts at once. The
 * app-open path enforces a minimum gap between ads through InterstitialAdManager's shared
 * lastShownTime and shows a loading dialog. One second later it hands off to DismissDialogTask
 * with a callback wrapping SplashAdCallback.
 */
package app.editor.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.bgstudio.ads.AppOpenManager;

import app.ads.AppOpenCallback;
import app.ads.DismissDialogTask;
import app.ads.InterstitialAdManager;
import net.branobex.blurphoto.R;
import net.branobex.blurphoto.activity.MainActivity;
import net.branobex.blurphoto.activity.SplashActivity;

/**
 * Shows splash interstitial or app open ad then starts the main activity.
 */
public final class SplashRunnable implements Runnable {
  public final SplashActivity activity;
  public final boolean showAd;

  public SplashRunnable(SplashActivity activity, boolean showAd) {
    this.activity = activity;
    this.showAd = showAd;
  }

  @Override
  public void run() {
    // Prepare intent for main activity
    Intent mainIntent = new Intent(activity, MainActivity.class);
    mainIntent.putExtra("ispip", 2);

    // Show interstitial ad only if enabled by remote config
    Log.d(
        InterstitialAdManager.tag,
        "isShowPlash: " + com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("is_show_splash"));
    // The remote flag takes priority, so showAd is looked at only when the flag is false.
    if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("is_show_splash")) {
      InterstitialAdManager.getInstance()
          .showInterstitial(activity, new SplashStartTask(activity, mainIntent));
    } else if (showAd) {
      SplashAdCallback splashCallback =
          new SplashAdCallback(activity, mainIntent);
      AppOpenManager appOpenManager = InterstitialAdManager.getInstance().appOpenManager;
      // isShowingAd is a static flag, so an ad already on screen blocks a second one from starting
      // here.
      if (!AppOpenManager.isShowingAd && appOpenManager.isAdAvailable()) {
        // Limit the time between shows
        long currentTime = System.currentTimeMillis();
        // Example: with a limit of 30000 ms and a last show 10000 ms ago, 10000 < 30000, so the ad
        // is skipped and the main screen opens directly.
        long timeSinceLastShow = currentTime - InterstitialAdManager.getInstance().lastShownTime;
        if (timeSinceLastShow < InterstitialAdManager.getInstance().getLimitTime()) {
          Log.d("AppOpenManager", "Limit time show");
          splashCallback.startMain();
          return;
        }
        // The timestamp is updated only when an ad is about to be attempted, so a skipped attempt
        // does not restart the interval.
        InterstitialAdManager.getInstance().lastShownTime = currentTime;
        Log.d("AppOpenManager", "Will show ad.");

        AppOpenCallback fullScreenContentCallback =
            new AppOpenCallback(appOpenManager, splashCallback);

        // Show loading dialog before showing ad
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setView(
            activity.getLayoutInflater()
                .inflate(R.layout.dialog_loading_before_showing_ad, null));
        appOpenManager.loadingDialog = builder.create();
        appOpenManager.loadingDialog.setCanceledOnTouchOutside(false);
        if (appOpenManager.loadingDialog.getWindow() != null) {
          appOpenManager.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog is shown only while the activity is alive; isDestroyed exists from API 17 on,
        // so older versions check isFinishing alone.
        if (!activity.isFinishing()
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !activity.isDestroyed())) {
          appOpenManager.loadingDialog.show();
        }
        // The dismiss task runs after one second whether or not the dialog was shown.
        new Handler()
            .postDelayed(
                new DismissDialogTask(appOpenManager, activity, fullScreenContentCallback),
                1000);
        return;
      } else {
        Log.d("AppOpenManager", "Can not show ad.");
        // When no ad can be shown, a new one is requested for later and the main screen opens
        // without waiting for it.
        appOpenManager.fetchAd();
        splashCallback.startMain();
        return;
      }
    } else {
      activity.startActivity(mainIntent);
      activity.finish();
    }
  }
}
