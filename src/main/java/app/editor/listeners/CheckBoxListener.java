/*
 * Records a checkbox toggle in the selected flag of the file at a fixed position in the activity's
 * files list; DeleteConfirmListener later reads those flags to choose which files to delete.
 */
package app.editor.listeners;

import android.widget.CompoundButton;

import net.branobex.blurphoto.activity.MyFileActivity;

// OnCheckedChangeListener for CheckBox
public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
  public final MyFileActivity.FileAdapter holder;
  public final int position;

  public CheckBoxListener(MyFileActivity.FileAdapter fileAdapter, int position) {
    this.holder = fileAdapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    holder.activity.files.get(position).selected = isChecked;
  }
}
