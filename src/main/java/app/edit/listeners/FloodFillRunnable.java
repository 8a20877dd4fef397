/*
 * Runs a scanline flood fill on the activity's work bitmap from the seed point, turning connected
 * pixels that isColorSimilar to the seed colour transparent and recording each one in
 * currentPoints. A still-pending selection is then committed as an undoable stroke. After 100 ms,
 * PostFillRunnable hides the progress indicator, re-enables the threshold control and lets the
 * window accept touches again.
 */
package app.edit.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

import java.util.LinkedList;

public class FloodFillRunnable implements Runnable {
    public final AutoBlurMainActivity activity;

    public FloodFillRunnable(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bm = activity.workBitmap;
        Point startPt = new Point(activity.seedX, activity.seedY);
        int seed = activity.workBitmap.getPixel(activity.seedX, activity.seedY);
        // A transparent seed pixel means there is nothing to fill, so the pending selection is
        // dropped and the fill is skipped.
        if (seed == Color.TRANSPARENT) {
            activity.hasPendingSelection = false;
        } else {
            //++ flood fill
            LinkedList<Point> stack = new LinkedList<>();
            // Although the list is named stack, poll takes from the head, so queued points are
            // handled first in, first out.
            stack.add(startPt);
            while (stack.size() > 0) {
                Point p = stack.poll();
                // The test is repeated because a queued point may already have been cleared by
                // another span since it was added.
                if (activity.isColorSimilar(bm.getPixel(p.x, p.y), seed)) {
                    Point rightPoint = new Point(p.x + 1, p.y);
                    // Walks left from p, clearing pixels and queuing matching neighbours above and
                    // below. rightPoint starts one pixel to the right of p, so the rightward walk
                    // does not revisit p.
                    while (p.x >= 0 && activity.isColorSimilar(bm.getPixel(p.x, p.y), seed)) {
                        bm.setPixel(p.x, p.y, Color.TRANSPARENT);
                        activity.currentPoints.add(new Point(p.x, p.y));
                        if (p.y > 0 && activity.isColorSimilar(bm.getPixel(p.x, p.y - 1), seed))
                            stack.add(new Point(p.x, p.y - 1));
                        if (p.y < bm.getHeight() - 1 && activity.isColorSimilar(bm.getPixel(p.x, p.y + 1), seed))
                            stack.add(new Point(p.x, p.y + 1));
                        p.x--;
                    }
                    while (rightPoint.x < bm.getWidth() && activity.isColorSimilar(bm.getPixel(rightPoint.x, rightPoint.y), seed)) {
                        bm.setPixel(rightPoint.x, rightPoint.y, Color.TRANSPARENT);
                        activity.currentPoints.add(new Point(rightPoint.x, rightPoint.y));
                        if (rightPoint.y > 0 && activity.isColorSimilar(bm.getPixel(rightPoint.x, rightPoint.y - 1), seed))
                            stack.add(new Point(rightPoint.x, rightPoint.y - 1));
                        if (rightPoint.y < bm.getHeight() - 1 && activity.isColorSimilar(bm.getPixel(rightPoint.x, rightPoint.y + 1), seed))
                            stack.add(new Point(rightPoint.x, rightPoint.y + 1));
                        rightPoint.x++;
                    }
                }
            }
            //-- flood fill
        }

        // Committing the fill as a stroke makes the old redo history invalid, so the redo lists
        // are cleared and redo is disabled while undo is enabled.
        if (activity.hasPendingSelection) {
            activity.commitStroke();
            activity.clearRedoStacks();
            activity.undoButton.setEnabled(true);
            activity.redoButton.setEnabled(false);
        }
        // new Handler() binds to the calling thread's Looper, so the follow-up runs on that thread
        // about 100 ms later.
        new Handler().postDelayed(new PostFillRunnable(), 100);
    }

    public class PostFillRunnable implements Runnable {
        @Override
        public void run() {
            AutoBlurMainActivity.hideProgress(activity);
            if (activity.drawMode == 4) activity.thresholdLayout.setVisibility(View.VISIBLE);
            activity.thresholdSeekBar.setEnabled(true);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
