/*
 * Interstitial callback holding one OutputActivity, whose field and method it uses directly.
 */
package app.editor.listeners;

import app.ads.InterstitialAdManager;
import net.branobex.blurphoto.activity.OutputActivity;

/** After the interstitial of the download button: marks the ad as shown and saves the image. */
public final class OutputAdListener implements InterstitialAdManager.InterstitialCallback {
  public final OutputActivity activity;

  public OutputAdListener(OutputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished() {
    // The flag is set before saveImage runs, so the save already sees adShown as true.
    activity.adShown = true;
    activity.saveImage();
  }
}
