/*
 * A click only calls the static AutoBlurMainActivity.refreshViews with the held activity; nothing
 * else happens here.
 */
package app.edit.listeners;

import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class ExportListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public ExportListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AutoBlurMainActivity.refreshViews(activity);
    }
}
