/*
 * Asks for confirmation before deleting the single file at a fixed position in the activity's
 * files list. Tapping yes deletes that file and has the media scanner rescan its path so other
 * apps see the removal. It then reloads the list and dismisses the dialog; No only dismisses it.
 */
package app.editor.listeners;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.branobex.blurphoto.activity.MyFileActivity;

// OnClickListener for deleting an image with confirmation
public class DeleteDialogListener implements View.OnClickListener {
  public final MyFileActivity.FileAdapter holder;
  public final int position;
  public final MyFileActivity activity;

  public DeleteDialogListener(MyFileActivity.FileAdapter fileAdapter, int position, MyFileActivity activity) {
    this.holder = fileAdapter;
    this.position = position;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(holder.activity);
    builder.setTitle("Alert!!");
    builder.setMessage("Are you sure to delete image ?");

    DialogInterface.OnClickListener deleteListener =
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            try {
              // The position is captured when the listener is built, so the list must still hold
              // the same file at that index when yes is tapped.
              holder.activity.files.get(position).file.delete();
              // File.delete does not change the File object, so its path can still be read from
              // the list after the delete and passed to the scan.
              MediaScannerConnection.scanFile(
                  activity,
                  new String[] {
                    holder
                        .activity
                        .files
                        .get(position)
                        .file
                        .toString()
                  },
                  null,
                  null);
              holder.activity.loadFiles();
              dialog.dismiss();
            } catch (Exception e) {
              // On any exception the error is only printed and the dialog stays open.
              e.printStackTrace();
            }
          }
        };

    DialogInterface.OnClickListener cancelListener =
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        };

    builder.setPositiveButton("yes", deleteListener);
    builder.setNegativeButton("No", cancelListener);
    builder.show();
  }
}
