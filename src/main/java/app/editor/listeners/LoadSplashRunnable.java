/*
 * Puts the activity's splash sticker on its splash image view when run, so the step can be posted
 * to a handler.
 */
package app.editor.listeners;

import net.branobex.blurphoto.activity.SplashColorActivity;

public class LoadSplashRunnable implements Runnable {
  public final SplashColorActivity activity;

  public LoadSplashRunnable(SplashColorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.splashImageView.setSticker(activity.splashSticker);
  }
}
