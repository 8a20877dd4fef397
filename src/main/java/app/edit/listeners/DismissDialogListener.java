/*
 * Dismisses the dialog whose button was clicked; like CancelDialogListener, it keeps no reference
 * to the activity it receives.
 */
package app.edit.listeners;

import android.content.DialogInterface;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(AutoBlurMainActivity activity) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
