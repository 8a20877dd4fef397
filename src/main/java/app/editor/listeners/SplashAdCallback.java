package app.editor.listeners;

import android.content.Intent;

import com.bgstudio.ads.AppOpenManager;

import net.branobex.blurphoto.activity.SplashActivity;

/** Starts the main activity when the app open ad flow is done. */
public final class SplashAdCallback implements AppOpenManager.AdCallback {
  public final SplashActivity activity;
  public final Intent intent;

  public SplashAdCallback(SplashActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  /**
   * Called when the app open ad flow ends or is skipped. Finishing removes the splash from the
   * back stack.
   */
  @Override
  public void startMain() {
    activity.startActivity(intent);
    activity.finish();
  }
}
