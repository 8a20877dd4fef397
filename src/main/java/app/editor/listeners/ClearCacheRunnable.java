package app.editor.listeners;

import net.branobex.blurphoto.activity.ImageEditorActivity;

/**
 * Disables the drawing cache of the editor text view.
 */
public class ClearCacheRunnable implements Runnable {
  public final ImageEditorActivity activity;

  public ClearCacheRunnable(ImageEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Turning the cache off means later draws of tvText do not use a cached bitmap.
    activity.tvText.setDrawingCacheEnabled(false);
  }
}
