/*
 * Dismisses the drawing hint dialog and records in private preferences that the hint was seen.
 * Splash mode and blur mode each have their own flag, so the two hints are tracked separately.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import net.branobex.blurphoto.activity.SplashColorActivity;

// Click listener that dismisses the draw hint dialog and stores that the hint was seen
public class DrawHintDismissListener implements View.OnClickListener {
  public final SplashColorActivity activity;
  public final androidx.appcompat.app.AlertDialog dialog;

  public DrawHintDismissListener(SplashColorActivity activity, androidx.appcompat.app.AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (activity.isSplash) {
      SharedPreferences.Editor editor =
          activity
              .getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
              .edit();
      editor.putBoolean("first_draw_splash", false);
      // apply writes the change in the background, so the click does not wait on disk.
      editor.apply();
    } else {
      SharedPreferences.Editor editor =
          activity
              .getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
              .edit();
      editor.putBoolean("first_draw_blur", false);
      editor.apply();
    }
    dialog.dismiss();
  }
}
