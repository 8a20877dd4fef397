/*
 * Interstitial callback that reaches the activity through the listener's holder and starts
 * OutputActivity from it, with no extras.
 */
package app.editor.listeners;

import android.content.Intent;

import app.ads.InterstitialAdManager;
import net.branobex.blurphoto.activity.OutputActivity;

/** Opens OutputActivity after the interstitial; it shows the file ItemClickListener stored in ActiveSelection. */
public final class ItemOpenTask implements InterstitialAdManager.InterstitialCallback {
  public final ItemClickListener listener;

  public ItemOpenTask(ItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onFinished() {
    // The holder and its activity are read when the flow finishes, not at construction.
    listener.holder.activity.startActivity(new Intent(listener.holder.activity, OutputActivity.class));
  }
}
