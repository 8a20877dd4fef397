/*
 * Applies seek bar progress as the opacity of the text sticker selected in ImageEditorActivity.
 * With nothing selected it calls the activity's onNoStickerSelected, and a selected sticker that
 * is not a TextSticker is left unchanged.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import common.sticker.TextSticker;
import net.branobex.blurphoto.activity.ImageEditorActivity;

public class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {

    public final ImageEditorActivity activity;

    public StickerOpacityListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (this.activity.stickerView.getCurrentSticker() == null) {
                this.activity.onNoStickerSelected();
            } else if (this.activity.stickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) this.activity.stickerView.getCurrentSticker();
                // Progress is passed unscaled, so its range is whatever the seek bar's max allows.
                textSticker.setOpacity(progress);
                // The sticker is refreshed before the view is invalidated so the redraw shows the
                // new opacity.
                textSticker.refresh();
                this.activity.stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
