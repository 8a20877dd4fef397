/*
 * Applies seek bar progress as letter spacing on the text sticker selected in ImageEditorActivity.
 * With nothing selected it calls onNoStickerSelected; a selected sticker that is not text is
 * ignored. The sticker is refreshed and the view redrawn after each change.
 */
package app.editor.listeners;

import android.os.Build;
import android.widget.SeekBar;

import common.sticker.TextSticker;
import net.branobex.blurphoto.activity.ImageEditorActivity;

public class StickerSpacingListener implements SeekBar.OnSeekBarChangeListener {

    public final ImageEditorActivity activity;

    public StickerSpacingListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (this.activity.stickerView.getCurrentSticker() == null) {
                this.activity.onNoStickerSelected();
            } else if (this.activity.stickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) this.activity.stickerView.getCurrentSticker();
                // Progress is divided by 100, e.g. progress 5 gives 0.05, which setLetterSpacing
                // reads as ems.
                textSticker.spacing = progress / 100.0f;
                // setLetterSpacing exists only from API 21, so older devices store the value in
                // spacing without applying it to the views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The text and outline views get the same spacing so the outline stays aligned
                    // with the letters.
                    textSticker.textView.setLetterSpacing(textSticker.spacing);
                    textSticker.outlineView.setLetterSpacing(textSticker.spacing);
                }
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
