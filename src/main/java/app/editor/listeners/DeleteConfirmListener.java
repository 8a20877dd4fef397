/*
 * Handles the confirm button of a bulk-delete dialog. It deletes each file whose selected flag is
 * set and asks the media scanner to rescan that path. It then clears and reloads the activity's
 * file list, goes back, and dismisses the dialog.
 */
package app.editor.listeners;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import net.branobex.blurphoto.activity.MyFileActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MyFileActivity activity;

    public DeleteConfirmListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < activity.files.size(); i++) {
            try {
                if (activity.files.get(i).selected) {
                    activity.files.get(i).file.delete();
                    MediaScannerConnection.scanFile(activity, new String[]{activity.files.get(i).file.toString()}, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends the whole pass here, so the list is not reloaded and the
                // dialog stays open, while files already deleted stay deleted.
                return;
            }
        }
        activity.files.clear();
        activity.loadFiles();
        activity.onBackPressed();
        dialog.dismiss();
    }
}
