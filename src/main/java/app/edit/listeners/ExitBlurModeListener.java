/*
 * Leaves the drawing modes for pan mode: hides the width controls, lets only drawingView pan, sets
 * brush mode 0 and highlights tab 8. If blur mode was active, it drops back to drawMode 1 and
 * restores the work canvas, either by replaying strokes or from the original bitmap. It then shows
 * the threshold and blur-type panels, sliding the latter in if it was hidden.
 */
package app.edit.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

import net.branobex.blurphoto.R;

public class ExitBlurModeListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public ExitBlurModeListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.widthLayout.setVisibility(View.GONE);
        activity.drawingView.setPan(true);
        activity.blurImageView.setPan(false);
        activity.isPanning = true;
        activity.highlightTab(8);
        activity.brushView.setMode(0);
        activity.brushView.invalidate();
        if (activity.drawMode == 2) {
            activity.drawMode = 1;
            // With strokes present they are replayed. With none, the canvas is cleared to
            // transparent and repainted from originalBitmap, which removes the pattern and tint
            // drawn by BlurModeListener.
            if (activity.strokePaths.size() > 0) activity.redrawStrokes(false);
            else {
                activity.workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                activity.workCanvas.drawBitmap(activity.originalBitmap, 0, 0, null);
                activity.drawingView.invalidate();
            }
        }
        activity.thresholdLayout.setVisibility(View.VISIBLE);
        if (activity.widthLayout.getVisibility() == View.VISIBLE) {
            Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            activity.widthLayout.startAnimation(slideDown);
            activity.widthLayout.setVisibility(View.GONE);
        }
        if (activity.blurTypeLayout.getVisibility() == View.GONE) {
            Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            activity.blurTypeLayout.startAnimation(slideUp);
            activity.blurTypeLayout.setVisibility(View.VISIBLE);
        }
    }
}
