/*
 * Switches SplashColorActivity's editor into shape mode when the shape tab is tapped. It moves the
 * highlight from the draw tab to the shape tab, sets splash mode 0, hides the brush controls and
 * shows the shape list. On first use it offers a pinch-to-zoom hint, checked through ActivityUtils
 * separately for the splash and blur variants.
 */
package app.editor.listeners;

import android.view.View;

import lib.bitmap.tools.common.ActivityUtils;
import net.branobex.blurphoto.R;
import net.branobex.blurphoto.activity.SplashColorActivity;

public class SplashModeClickListener implements View.OnClickListener {

    public final SplashColorActivity activity;

    public SplashModeClickListener(SplashColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.drawButton.setBackgroundResource(0);
        this.activity.drawButton.setTextColor(this.activity.getResources().getColor(R.color.text_color_edit));
        this.activity.shapeButton.setBackgroundResource(R.drawable.border_bottom);
        this.activity.shapeButton.setTextColor(this.activity.getResources().getColor(R.color.colorAccent));
        // Mode 0 is this tab's value; BlurModeClickListener sets 1. The layer type it set is left
        // unchanged here.
        this.activity.splashImageView.setCurrentSplashMode(0);
        this.activity.drawLayout.setVisibility(View.GONE);
        this.activity.splashListView.setVisibility(View.VISIBLE);
        this.activity.splashImageView.refreshDrawableState();
        this.activity.splashImageView.invalidate();
        // isSplash selects which first-use check applies; both branches show the same
        // pinch-to-zoom dialog.
        if (this.activity.isSplash) {
            if (ActivityUtils.isFirstShapeSplash(this.activity)) {
                this.activity.showPinchToZoomDialog();
            }
        } else if (ActivityUtils.isFirstShapeBlur(this.activity)) {
            this.activity.showPinchToZoomDialog();
        }
    }
}
