package app.editor.listeners;

import android.view.View;

import app.ads.InterstitialAdManager;
import app.blur.editor.util.ActiveSelection;
import net.branobex.blurphoto.activity.MyFileActivity;

/** Opens the clicked file item after an interstitial ad, unless selection mode is on. */
public class ItemClickListener implements View.OnClickListener {
  public final MyFileActivity.FileAdapter holder;
  public final int position;

  public ItemClickListener(MyFileActivity.FileAdapter fileAdapter, int position) {
    this.holder = fileAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // In selection mode a tap neither opens the file nor shows an ad.
    if (!holder.activity.selectionMode) {
      // The file is stored before the ad is requested, so it is already set when the open task
      // runs afterwards.
      ActiveSelection.getInstance().file = holder.activity.files.get(position).file;
      // Show interstitial ad before opening
      InterstitialAdManager.getInstance().showInterstitial(holder.activity, new ItemOpenTask(this));
    }
  }
}
