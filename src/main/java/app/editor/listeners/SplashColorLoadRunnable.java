/*
 * Puts the activity's blur sticker on the splash image view when run, whereas LoadSplashRunnable
 * sets the splash sticker.
 */
package app.editor.listeners;

import net.branobex.blurphoto.activity.SplashColorActivity;

public class SplashColorLoadRunnable implements Runnable {
  public final SplashColorActivity activity;

  public SplashColorLoadRunnable(SplashColorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.splashImageView.setSticker(activity.blurSticker);
  }
}
