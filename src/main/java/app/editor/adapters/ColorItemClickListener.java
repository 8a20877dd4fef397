/*
 * Forwards a tap on one colour swatch to the owning ColorAdapter's callback, passing the position
 * fixed when that swatch was last bound.
 */
package app.editor.adapters;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    public ColorItemClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            this.adapter.callback.onColorSelected(this.position);
        } catch (ClassCastException e) {
        }
    }
}
