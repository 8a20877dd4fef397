/*
 * Switches the editor to blur mode (drawMode 2): shows the toolbars, turns panning off on both
 * views, highlights tab 2 and sets the brush to mode 1. Only when coming from another mode is the
 * work canvas repainted with the pattern bitmap, a green tint and the previous work image on top.
 */
package app.edit.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class BlurModeListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public BlurModeListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToolbars();
        if (activity.drawMode != 2) {
            Bitmap current = activity.workBitmap;
            if (current == null) return;
            // The snapshot keeps the image as it was before the pattern and tint are painted, so
            // it can be laid back on top.
            Bitmap overlapBitmap = current.copy(current.getConfig(), false);
            activity.workCanvas.drawBitmap(activity.patternBitmap, 0, 0, null);
            activity.workCanvas.drawColor(Color.argb(150, 0, 255, 20));
            activity.workCanvas.drawBitmap(overlapBitmap, 0, 0, null);
        }
        activity.drawingView.setPan(false);
        activity.blurImageView.setPan(false);
        activity.isPanning = false;
        activity.drawMode = 2;
        activity.highlightTab(2);
        activity.brushView.setMode(1);
        activity.brushView.invalidate();
    }
}
