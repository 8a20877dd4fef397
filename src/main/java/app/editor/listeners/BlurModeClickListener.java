/*
 * Switches SplashColorActivity's editor into its freehand drawing mode when the draw tab is
 * tapped. It moves the highlight from the shape tab to the draw tab, sets splash mode 1, shows the
 * brush controls and hides the shape list. On first use it shows a drawing hint dialog, checking a
 * different preference flag for the splash and blur variants.
 */
package app.editor.listeners;

import android.content.Context;
import android.view.View;

import net.branobex.blurphoto.R;
import net.branobex.blurphoto.activity.SplashColorActivity;

public class BlurModeClickListener implements View.OnClickListener {

    public final SplashColorActivity activity;

    public BlurModeClickListener(SplashColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.splashImageView.refreshDrawableState();
        // The view renders in software in this mode.
        this.activity.splashImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Resource 0 removes the shape tab's underline so only the draw tab looks selected.
        this.activity.shapeButton.setBackgroundResource(0);
        this.activity.shapeButton.setTextColor(this.activity.getResources().getColor(R.color.text_color_edit));
        this.activity.drawButton.setBackgroundResource(R.drawable.border_bottom);
        this.activity.drawButton.setTextColor(this.activity.getResources().getColor(R.color.colorAccent));
        // Mode 1 is the value this tab sets; SplashModeClickListener sets 0 for the shape tab.
        this.activity.splashImageView.setCurrentSplashMode(1);
        this.activity.drawLayout.setVisibility(View.VISIBLE);
        this.activity.splashListView.setVisibility(View.GONE);
        // Redraws the view so the new mode and layer type take effect at once.
        this.activity.splashImageView.invalidate();
        // isSplash picks which flag is read; both default to true, so the dialog appears until
        // false is stored under the key that was checked. Either branch shows the same dialog.
        if (this.activity.isSplash) {
            if (this.activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_draw_splash", true)) {
                SplashColorActivity.showDrawSplashDialog(this.activity);
            }
        } else if (this.activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_draw_blur", true)) {
            SplashColorActivity.showDrawSplashDialog(this.activity);
        }
    }
}
