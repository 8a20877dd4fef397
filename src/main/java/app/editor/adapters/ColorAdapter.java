/*
 * Feeds a RecyclerView of colour swatches from an int array and reports taps back to the hosting
 * Context. Each bound swatch gets a new ColorItemClickListener that holds its position and calls
 * the adapter's callback. The Context given to the constructor must implement
 * ColorSelectionCallback, or the adapter cannot be built. The item count equals the array length,
 * so an empty array shows no rows.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import net.branobex.blurphoto.R;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Packed ARGB colour ints, indexed directly by adapter position.
     */
    public int[] colors;
    /**
     * Taken once from the constructor's Context; every swatch tap is reported through it.
     */
    public ColorSelectionCallback callback;
    public LayoutInflater inflater;

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView swatch;

        public ColorViewHolder(View itemView, ColorItemClickListener click) {
            super(itemView);
            this.swatch = itemView.findViewById(R.id.cardfont);

        }

    }

    public interface ColorSelectionCallback {
        void onColorSelected(int position);
    }

    /**
     * The Context is cast to the callback type, so a Context that does not implement
     * ColorSelectionCallback throws ClassCastException here with a fixed message.
     */
    public ColorAdapter(Context context, int[] colorsList) {
        this.inflater = LayoutInflater.from(context);
        this.colors = colorsList;
        try {
            this.callback = (ColorSelectionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; click
        // handling is wired at bind time instead of through the holder's argument.
        return new ColorViewHolder(this.inflater.inflate(R.layout.colorlistitem, parent, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder cHolder = (ColorViewHolder) holder;
        // The first entry is shown as the transparent swatch
        if (position == 0) {
            cHolder.swatch.setBackgroundResource(R.mipmap.transparentimg);
        } else {
            // Every other position paints its own array value, e.g. position 3 uses colors[3].
            cHolder.swatch.setBackgroundColor(this.colors[position]);
        }
        // A new listener per bind captures the current position, so a recycled holder reports the
        // row it now shows, not the one it was created for.
        cHolder.swatch.setOnClickListener(new ColorItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

}
