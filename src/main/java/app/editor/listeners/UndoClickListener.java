/*
 * Undoes the last drawing step on the splash view. It pops the step from the undo stack, moves it
 * to the redo stack, removes it from the action list that is drawn, and redraws. An empty undo
 * stack changes nothing.
 */
package app.editor.listeners;

import android.view.View;

import app.editor.drawing.EditAction;
import net.branobex.blurphoto.activity.SplashColorActivity;
import net.branobex.blurphoto.view.SplashView;

// Undo button click listener
public class UndoClickListener implements View.OnClickListener {
  public final SplashColorActivity activity;

  public UndoClickListener(SplashColorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SplashView splashView = activity.splashImageView;
    if (!splashView.undoStack.empty()) {
      EditAction editAction = splashView.undoStack.pop();
      splashView.redoStack.push(editAction);
      // remove matches the step by equals and drops only its first occurrence in the action list.
      splashView.actions.remove(editAction);
      splashView.invalidate();
    }
    splashView.undoStack.empty();
  }
}
