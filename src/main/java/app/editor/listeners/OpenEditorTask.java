/*
 * Interstitial callback that starts the image editor for a saved image once the ad flow finishes.
 * It passes the URI as the same imageUri string extra that EditorReceiver forwards.
 */
package app.editor.listeners;

import android.content.Intent;
import android.net.Uri;

import app.ads.InterstitialAdManager;
import net.branobex.blurphoto.activity.ImageEditorActivity;
import net.branobex.blurphoto.activity.SplashColorActivity;

/** Opens the image editor after an interstitial ad completes. */
public final class OpenEditorTask implements InterstitialAdManager.InterstitialCallback {
  public final SplashColorActivity.SaveTempImageTask task;
  public final Uri uri;

  public OpenEditorTask(SplashColorActivity.SaveTempImageTask task, Uri uri) {
    this.task = task;
    this.uri = uri;
  }

  @Override
  public void onFinished() {
    // The launching activity is taken from the save task that created this callback.
    Intent intent = new Intent(task.activity, ImageEditorActivity.class);
    intent.putExtra("imageUri", uri.toString());
    task.activity.startActivity(intent);
  }
}
