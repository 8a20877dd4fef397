/*
 * Lists font file names in a RecyclerView and renders each row's label in its own typeface, loaded
 * from the assets folder "fonts/". Binding attaches a FontItemClickListener holding the row
 * position, which reports taps through the callback the constructor takes from the Context. That
 * Context must implement FontSelectionCallback. A null name array yields zero rows.
 */
package app.editor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.TextHelper;
import net.branobex.blurphoto.R;

public class FontAdapter extends RecyclerView.Adapter {

    public FontSelectionCallback callback;
    /**
     * Kept so each bind can reach the asset manager.
     */
    public Context context;
    /**
     * Each entry is appended to "fonts/" to form the asset path of that row's typeface.
     */
    public String[] fontNames;
    public LayoutInflater inflater;

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public FontViewHolder(View itemView, FontItemClickListener click) {
            super(itemView);
            this.label = itemView.findViewById(R.id.app_name);

        }

    }

    public interface FontSelectionCallback {
        void onFontSelected(int position);
    }

    public FontAdapter(Context context, String[] fontName) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fontNames = fontName;
        try {
            this.callback = (FontSelectionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(this.inflater.inflate(R.layout.fontlistitem, parent, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder holderObj = (FontViewHolder) holder;
        // A Typeface is created from assets on each bind; a name with no matching asset makes
        // createFromAsset throw during binding.
        holderObj.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), TextHelper.newBuilderOne("fonts/").append(this.fontNames[position]).toString()));
        holderObj.label.setVisibility(View.VISIBLE);
        // Row 1 is drawn at size 13 and every other row at 25, in the scaled-pixel unit that
        // setTextSize uses by default.
        if (position == 1){
            holderObj.label.setTextSize(13);
        } else {
            holderObj.label.setTextSize(25);
        }
        // Built per bind so the reported position matches the row's current binding.
        holderObj.label.setOnClickListener(new FontItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.fontNames == null ? 0 : this.fontNames.length;
    }

}
