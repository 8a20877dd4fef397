/*
 * Redoes the most recently undone drawing step on the splash view. It pops the step from the redo
 * stack and pushes it back onto both the drawn action list and the undo stack, then redraws. An
 * empty redo stack changes nothing.
 */
package app.editor.listeners;

import android.view.View;

import app.editor.drawing.EditAction;
import net.branobex.blurphoto.activity.SplashColorActivity;
import net.branobex.blurphoto.view.SplashView;

// Redo button click listener
public class RedoClickListener implements View.OnClickListener {
  public final SplashColorActivity activity;

  public RedoClickListener(SplashColorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SplashView splashView = activity.splashImageView;
    if (!splashView.redoStack.empty()) {
      EditAction editAction = splashView.redoStack.pop();
      // Pushing onto both keeps the action list and the undo stack in step, so UndoClickListener
      // can remove the step again.
      splashView.actions.push(editAction);
      splashView.undoStack.push(editAction);
      splashView.invalidate();
    }
    splashView.redoStack.empty();
  }
}
