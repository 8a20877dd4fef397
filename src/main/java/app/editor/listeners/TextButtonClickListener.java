package app.editor.listeners;

import android.view.View;

import net.branobex.blurphoto.activity.ImageEditorActivity;

/**
 * Handles the "Text" button tap by forwarding it to the add-text button.
 */
public class TextButtonClickListener implements View.OnClickListener {
  public final ImageEditorActivity activity;

  public TextButtonClickListener(ImageEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // performClick runs llAddText's own click listener, so both buttons share one add-text path.
    activity.llAddText.performClick();
  }
}
