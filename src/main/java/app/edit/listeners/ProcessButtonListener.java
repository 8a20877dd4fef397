package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class ProcessButtonListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public ProcessButtonListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only runs while touchState is 0. In drawMode 2 the work canvas carries the pattern and tint
     * from BlurModeListener, so strokes are redrawn before a new SaveShareTask starts.
     */
    @Override
    public void onClick(View v) {
        if (activity.touchState == 0) {
            if (activity.drawMode == 2) activity.redrawStrokes(true);
            activity.new SaveShareTask().execute();
        }
    }
}
