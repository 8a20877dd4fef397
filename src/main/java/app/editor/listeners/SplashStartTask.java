/*
 * Interstitial callback for the splash path. When the ad finishes, it starts the main-screen
 * intent built by SplashRunnable and finishes the splash activity so back does not return to it.
 */
package app.editor.listeners;

import android.content.Intent;

import app.ads.InterstitialAdManager;
import net.branobex.blurphoto.activity.SplashActivity;

/** Starts the main screen once the splash interstitial has finished. */
public final class SplashStartTask implements InterstitialAdManager.InterstitialCallback {
  public final SplashActivity activity;
  public final Intent intent;

  public SplashStartTask(SplashActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onFinished() {
    activity.startActivity(intent);
    activity.finish();
  }
}
