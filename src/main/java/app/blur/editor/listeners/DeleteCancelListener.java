/*
 * Dialog button handler that only dismisses the dialog; the which argument and the stored activity
 * are never read here.
 */
package app.blur.editor.listeners;

import android.content.DialogInterface;

import net.branobex.blurphoto.activity.MyFileActivity;

/** The "No" of the delete-selected dialog: closes the dialog and deletes nothing. */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final MyFileActivity activity;

    public DeleteCancelListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
