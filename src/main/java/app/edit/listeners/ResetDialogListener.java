/*
 * Shows a yes/no reset warning dialog. No only dismisses it, while Yes runs ConfirmResetListener,
 * which clears all strokes and starts SegmentLoadTask.
 */
package app.edit.listeners;

import android.os.Build;
import android.view.View;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

import net.branobex.blurphoto.R;

public class ResetDialogListener implements View.OnClickListener {
    public final AutoBlurMainActivity activity;

    public ResetDialogListener(AutoBlurMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reset confirmation dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        String title = activity.getString(R.string.warning_reset);
        builder.setTitle(title);
        String message = activity.getString(R.string.warning_message);
        builder.setMessage(message);
        builder.setNegativeButton(activity.getString(R.string.no), new CancelDialogListener(activity));
        builder.setPositiveButton(activity.getString(R.string.yes), new ConfirmResetListener(activity));
        // The dialog is shown only while the activity is alive, since showing one on a finishing
        // or destroyed activity can throw. isDestroyed exists only from API 17, so older versions
        // check isFinishing alone.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            builder.show();
        }
    }
}
