package app.editor.adapters;

import android.view.View;

/**
 * Forwards a tap on one font label to the owning FontAdapter's callback, passing the position
 * fixed when that label was last bound.
 */
public class FontItemClickListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;

    public FontItemClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            this.adapter.callback.onFontSelected(this.position);
        } catch (ClassCastException e) {
        }
    }
}
