package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.xiaopo.flying.sticker.DrawableSticker;

import net.branobex.blurphoto.activity.ImageEditorActivity;

// SeekBarListener - responsible for updating the alpha of the sticker
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

  public final ImageEditorActivity activity;

  public SeekBarListener(ImageEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Alpha is applied only when the current sticker is a DrawableSticker. Other sticker types are
    // left unchanged.
    if (activity.stickerView.getCurrentSticker() != null
        && (activity.stickerView.getCurrentSticker() instanceof DrawableSticker)) {
      ((DrawableSticker) activity.stickerView.getCurrentSticker())
          .getDrawable().setAlpha(progress);
      // Redraws so the new alpha shows at once.
      activity
          .stickerView
          .invalidate();
    }
    // The bar is made visible on every change, even when no sticker took the value.
    activity.llseekbar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
