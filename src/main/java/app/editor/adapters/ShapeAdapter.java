/*
 * Shows shape images from an array of drawable resource ids in a RecyclerView and reports taps to
 * the host Context. That Context must implement ShapeSelectionCallback. Each bind sets the image
 * and attaches a ShapeItemClickListener holding the row position, which calls the adapter's
 * callback.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import net.branobex.blurphoto.R;

public class ShapeAdapter extends RecyclerView.Adapter {

    /**
     * Drawable resource ids, indexed directly by adapter position.
     */
    public int[] shapes;
    public ShapeSelectionCallback callback;
    public LayoutInflater inflater;

    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public ImageView shapeView;

        public ShapeViewHolder(View itemView, ShapeItemClickListener click) {
            super(itemView);
            this.shapeView = itemView.findViewById(R.id.imgShape);

        }

    }

    public interface ShapeSelectionCallback {
        void onShapeSelected(int position);
    }

    /**
     * Casting the Context fails with ClassCastException when it does not implement
     * ShapeSelectionCallback.
     */
    public ShapeAdapter(Context context, int[] shape) {
        this.inflater = LayoutInflater.from(context);
        this.shapes = shape;
        try {
            this.callback = (ShapeSelectionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(this.inflater.inflate(R.layout.listitem_shape, parent, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShapeViewHolder sHolder = (ShapeViewHolder) holder;
        // The id is used as an image source, so it must name a drawable resource or
        // setImageResource cannot load it.
        sHolder.shapeView.setImageResource(this.shapes[position]);
        // A new listener per bind keeps the reported position in step with recycled holders.
        sHolder.shapeView.setOnClickListener(new ShapeItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return this.shapes.length;
    }

}
