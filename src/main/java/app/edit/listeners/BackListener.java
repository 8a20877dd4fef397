/*
 * Calls the held activity's onBackPressed on click, so an on-screen button acts like the system
 * back key.
 */
package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class BackListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public BackListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
