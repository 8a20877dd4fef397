package app.editor.listeners;

import android.view.View;

import net.branobex.blurphoto.activity.SplashColorActivity;

/**
 * Wires the back button in the Splash color screen to the standard back pressed action.
 */
public class BackClickListener implements View.OnClickListener {
  public final SplashColorActivity activity;

  public BackClickListener(SplashColorActivity activity) {
    this.activity = activity;
  }

  /**
   * Routes the on-screen back button through onBackPressed, so it behaves like system Back.
   */
  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
