package app.editor.listeners;

import java.io.File;

import app.ads.InterstitialAdManager;
import net.branobex.blurphoto.activity.OutputActivity;

/** Marks the ad as shown and shares the file once the interstitial ad has finished. */
public final class FileOpenTask implements InterstitialAdManager.InterstitialCallback {
  /**
   * Runs once the interstitial flow finishes. adShown is set before sharing, so it already reads
   * true inside shareToApp.
   */
  public final OutputActivity activity;
  public final String path;
  public final File file;

  public FileOpenTask(OutputActivity activity, String path, File file) {
    this.activity = activity;
    this.path = path;
    this.file = file;
  }

  @Override
  public void onFinished() {
    activity.adShown = true;
    activity.shareToApp(path, file);
  }
}
