/*
 * Sets the activity's text view padding to the seek bar progress on all four sides, in pixels, on
 * every change; starting and stopping a drag do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import net.branobex.blurphoto.activity.ImageEditorActivity;

public class TextPaddingListener implements SeekBar.OnSeekBarChangeListener {

    public final ImageEditorActivity activity;

    public TextPaddingListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.tvText.setPadding(progress,progress,progress,progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
