/*
 * Enters selection mode on a long press. It clears the selected flag of every file and sets the
 * activity's selection flag. It then refreshes the adapter so the rows rebind, and shows the
 * delete button.
 */
package app.editor.listeners;

import android.view.View;

import net.branobex.blurphoto.activity.MyFileActivity;

// OnLongClickListener for enabling selection mode
public class LongClickListener implements View.OnLongClickListener {
  public final MyFileActivity.FileAdapter holder;

  public LongClickListener(MyFileActivity.FileAdapter fileAdapter) {
    this.holder = fileAdapter;
  }

  @Override
  public boolean onLongClick(View v) {
    int i = 0;
    while (i < holder.activity.files.size()) {
      try {
        holder.activity.files.get(i).selected = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
      i++;
    }
    holder.activity.selectionMode = true;
    holder.activity.adapter.notifyDataSetChanged();
    holder.activity.imgdelete.setVisibility(View.VISIBLE);
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
