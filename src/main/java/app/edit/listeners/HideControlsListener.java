/*
 * Hides the threshold, blur container, width and blur-type panels and switches to pan mode.
 * drawingView pans and blurImageView does not, isPanning is set, tab 5 is highlighted, and the
 * brush goes to mode 0 and is redrawn.
 */
package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class HideControlsListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public HideControlsListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.thresholdLayout.setVisibility(View.GONE);
        activity.blurContainer.setVisibility(View.GONE);
        activity.widthLayout.setVisibility(View.GONE);
        activity.blurTypeLayout.setVisibility(View.GONE);
        activity.drawingView.setPan(true);
        activity.blurImageView.setPan(false);
        activity.isPanning = true;
        activity.highlightTab(5);
        activity.brushView.setMode(0);
        activity.brushView.invalidate();
    }
}
