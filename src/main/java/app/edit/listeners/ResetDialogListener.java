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
        d.b.c.h_2.a builder = new d.b.c.h_2.a(activity);
        String title = activity.getString(R.string.warning_reset);
        builder.a.e = title;
        String message = activity.getString(R.string.warning_message);
        builder.a.g = message;
        builder.b(activity.getString(R.string.no), new CancelDialogListener(activity));
        builder.c(activity.getString(R.string.yes), new ConfirmResetListener(activity));
        // isDestroyed exists only from API 17, so older versions check isFinishing alone. No
        // dialog is shown for a finishing or destroyed activity.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            builder.e();
        }
    }
}
