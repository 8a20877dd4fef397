/*
 * Sizes the editor's stack of views once the background image view has been measured, by deferring
 * all work to its first pre-draw pass. It copies the background's measured width and height into
 * the activity's one-element size arrays and forces the card, the sticker view and the five
 * overlay views to that exact size. It then caches the background bitmap, sets up a horizontal
 * thumbnail list, and posts ThumbnailLoader, which reads the cached bitmap and sizes. Finally it
 * loads the same URI into all five overlay views through Fresco.
 */
package app.editor.listeners;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.branobex.blurphoto.activity.ImageEditorActivity;

/**
 * Sizes the editor views to the background image and sets up the filter thumbnails before the
 * first draw.
 */
public class ImageLayoutRunnable implements Runnable {
  public final ImageEditorActivity activity;
  public final Uri uri;

  public ImageLayoutRunnable(ImageEditorActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void run() {
    activity.imgBg.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {
                // Removing the listener first makes this setup run on the first draw only; left
                // attached, it would repeat before every frame.
                activity.imgBg.getViewTreeObserver().removeOnPreDrawListener(this);
                // The sizes go into element 0 of arrays held by the activity, where
                // ThumbnailLoader later reads them to size its thumbnails.
                activity.imageHeight[0] = activity.imgBg.getMeasuredHeight();
                activity.imageWidth[0] = activity.imgBg.getMeasuredWidth();

                // requestLayout only schedules a layout pass, so the sizes set on the layout
                // params below still take effect in that pass.
                activity.cardScreen.requestLayout();
                activity.cardScreen.getLayoutParams().width = activity.imageWidth[0];
                activity.cardScreen.getLayoutParams().height = activity.imageHeight[0];
                activity.imgBg.getLayoutParams().width = activity.imageWidth[0];
                activity.imgBg.getLayoutParams().height = activity.imageHeight[0];
                activity.stickerView.getLayoutParams().width = activity.imageWidth[0];
                activity.stickerView.getLayoutParams().height = activity.imageHeight[0];
                activity.imgaddb.getLayoutParams().width = activity.imageWidth[0];
                activity.imgaddb.getLayoutParams().height = activity.imageHeight[0];
                activity.imgaddl.getLayoutParams().width = activity.imageWidth[0];
                activity.imgaddl.getLayoutParams().height = activity.imageHeight[0];
                activity.imgaddr.getLayoutParams().width = activity.imageWidth[0];
                activity.imgaddr.getLayoutParams().height = activity.imageHeight[0];
                activity.imgaddt.getLayoutParams().width = activity.imageWidth[0];
                activity.imgaddt.getLayoutParams().height = activity.imageHeight[0];
                activity.imgadd.getLayoutParams().width = activity.imageWidth[0];
                activity.imgadd.getLayoutParams().height = activity.imageHeight[0];

                // The drawing cache holds the background as drawn at its measured size;
                // ThumbnailLoader scales this bitmap down for the filter previews.
                activity.imgBg.buildDrawingCache();
                activity.bgBitmap = activity.imgBg.getDrawingCache();

                // The manager is created vertical and then switched to horizontal, so the
                // thumbnail strip scrolls sideways.
                LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                manager.scrollToPosition(0);
                activity.Rvthumbnails.setLayoutManager(manager);
                activity.Rvthumbnails.setHasFixedSize(true);
                Application application = activity.getApplication();
                // Posting defers building the thumbnails until after this pre-draw callback
                // returns, on the same thread's looper.
                new Handler().post(new ThumbnailLoader(activity, application));
                // Load the image from the URI into each overlay view
                activity.imgaddl.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
                activity.imgaddb.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
                activity.imgaddr.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
                activity.imgaddt.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
                activity.imgadd.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
                // Returning true lets the current frame go ahead and draw.
                return true;
              }
            });
  }
}
