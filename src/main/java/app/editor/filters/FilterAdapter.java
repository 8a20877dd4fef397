/*
 * Binds a list of FilterThumbnail items to rows inflated from filteritem: each row shows the
 * thumbnail bitmap and the filter's name, and a tap passes that row's filter to the
 * FilterSelectionCallback. The list is held by reference, so changes to it show only after the
 * usual adapter notify calls.
 */
package app.editor.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

import net.branobex.blurphoto.R;

/**
 * Lists the filter thumbnails with their names and reports the tapped filter to the activity.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    public List<FilterThumbnail> thumbnails;
    public FilterSelectionCallback callback;

    public interface FilterSelectionCallback {
        void onFilterSelected(Filter filter);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            this.name = itemView.findViewById(R.id.filterName);
        }
    }

    public FilterAdapter(List<FilterThumbnail> thumbnails, FilterSelectionCallback callback) {
        this.thumbnails = thumbnails;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is a FilterViewHolder, which is why onBindViewHolder can cast without
        // checking.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filteritem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder fHolder = (FilterViewHolder) holder;
        final FilterThumbnail item = this.thumbnails.get(position);
        fHolder.thumbnail.setImageBitmap(item.image);
        fHolder.name.setText(item.filter.getName());
        // A new listener is set on each bind, so a recycled row always reports the filter of the
        // position it now shows.
        fHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is read when the tap happens, so reassigning the field redirects later
                // taps.
                callback.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.thumbnails.size();
    }
}
