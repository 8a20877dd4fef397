/*
 * Moves the newest stroke into the redo lists, but only while touchState is 0. The last entry of
 * strokePoints, strokePaths, strokeTypes and strokeSizes is appended to the matching removed list,
 * and the canvas is then redrawn without it.
 */
package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class UndoListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public UndoListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.touchState == 0) {
            activity.hasPendingSelection = false;
            if (activity.strokePaths.size() == 0) return;
            int index;
            // Removing the only stroke leaves nothing to undo, so undo is disabled; for example,
            // with 3 strokes the index is 2 and undo stays enabled.
            if (activity.strokePaths.size() == 1) {
                activity.undoButton.setEnabled(false);
                index = activity.strokePaths.size() - 1;
            } else {
                index = activity.strokePaths.size() - 1;
            }
            // Appending to the end of the removed lists lets RedoListener take back the last one,
            // so undo and redo behave as stacks.
            activity.removedPoints.add(activity.strokePoints.remove(index));
            activity.removedPaths.add(activity.strokePaths.remove(index));
            activity.removedTypes.add(activity.strokeTypes.remove(index));
            activity.removedSizes.add(activity.strokeSizes.remove(index));
            if (!activity.redoButton.isEnabled()) activity.redoButton.setEnabled(true);
            activity.redrawStrokes(false);
        }
    }
}
