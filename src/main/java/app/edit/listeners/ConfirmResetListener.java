package app.edit.listeners;

import android.content.DialogInterface;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class ConfirmResetListener implements DialogInterface.OnClickListener {
    public final AutoBlurMainActivity activity;

    public ConfirmResetListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Strokes are cleared before SegmentLoadTask starts, so the task begins with empty stroke history.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.firstLoad = false;
        activity.clearAllStrokes();
        activity.new SegmentLoadTask().execute();
    }
}
