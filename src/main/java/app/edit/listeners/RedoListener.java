/*
 * Reapplies the most recently undone stroke, but only while touchState is 0. The last entry of
 * each of the four removed lists moves back to the end of the matching stroke list, and the canvas
 * is then redrawn.
 */
package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class RedoListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public RedoListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.touchState == 0) {
            activity.hasPendingSelection = false;
            if (activity.removedPaths.size() == 0) return;
            int lastIndex;
            // Taking the last remaining entry leaves nothing to redo, so the button is disabled;
            // both branches pick the same last index.
            if (activity.removedPaths.size() == 1) {
                activity.redoButton.setEnabled(false);
                lastIndex = activity.removedPaths.size() - 1;
            } else {
                lastIndex = activity.removedPaths.size() - 1;
            }
            // The four lists run in parallel and must be moved together at the same index, or each
            // stroke's points, path, type and size would no longer line up.
            activity.strokePoints.add(activity.removedPoints.remove(lastIndex));
            activity.strokePaths.add(activity.removedPaths.remove(lastIndex));
            activity.strokeTypes.add(activity.removedTypes.remove(lastIndex));
            activity.strokeSizes.add(activity.removedSizes.remove(lastIndex));
            if (!activity.undoButton.isEnabled()) activity.undoButton.setEnabled(true);
            activity.redrawStrokes(false);
        }
    }
}
