package app.editor.adapters;

import android.view.View;

/**
 * Forwards a tap on one shape image to the owning ShapeAdapter's callback, passing the position
 * fixed when that image was last bound.
 */
public class ShapeItemClickListener implements View.OnClickListener {

    public final ShapeAdapter adapter;
    public final int position;

    public ShapeItemClickListener(ShapeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            this.adapter.callback.onShapeSelected(this.position);
        } catch (ClassCastException e) {
        }
    }
}
