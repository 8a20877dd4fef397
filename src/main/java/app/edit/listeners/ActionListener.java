/*
 * Forwards a click on the attached view to the static AutoBlurMainActivity.resetToDrawMode,
 * passing the activity this listener was built with.
 */
package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class ActionListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public ActionListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AutoBlurMainActivity.resetToDrawMode(activity);
    }
}
