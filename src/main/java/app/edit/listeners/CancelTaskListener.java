/*
 * Dialog button that cancels applyBlurTask, with interruption allowed, and then finishes the
 * activity.
 */
package app.edit.listeners;

import android.content.DialogInterface;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class CancelTaskListener implements DialogInterface.OnClickListener {
    public final AutoBlurMainActivity activity;

    public CancelTaskListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets the activity close even when no blur task was ever created.
        if (activity.applyBlurTask != null) activity.applyBlurTask.cancel(true);
        activity.finish();
    }
}
