/*
 * Sticker operation listener that keeps a reference to the image editor activity it was created
 * for.
 */
package app.editor.listeners;

import com.xiaopo.flying.sticker.StickerView;

import net.branobex.blurphoto.activity.ImageEditorActivity;

/** Sticker view listener of the image editor. */
public class StickerListener implements StickerView.OnStickerOperationListener {

  public final ImageEditorActivity activity;

  public StickerListener(ImageEditorActivity activity) {
    this.activity = activity;
  }
}
