/*
 * Dialog button handler that only dismisses its dialog; the activity passed to the constructor is
 * neither stored nor used.
 */
package app.edit.listeners;

import android.content.DialogInterface;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(AutoBlurMainActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
