/*
 * One shared instance keeps the current dialog; show dismisses any earlier one before making a new
 * one for the given activity, and hide dismisses it and forgets it.
 */
package app.photo.editor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** Shows one progress dialog at a time, which the user cannot cancel. */
public class ProgressHelper {
    private static final ProgressHelper INSTANCE = new ProgressHelper();
    private Dialog dialog;

    public static ProgressHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        hide();
        this.dialog = new Dialog(activity);
        this.dialog.setContentView(new ProgressBar(activity));
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    public void hide() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Cleared even when it was not showing, so the next show starts fresh.
        this.dialog = null;
    }
}
