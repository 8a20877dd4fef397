/*
 * Static lists shared for the whole process: thumbnails holds the unfiltered entries, and
 * getThumbnails fills processedThumbnails with filtered entries and returns that same list, not a
 * new one.
 */
package app.editor.filters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The filter thumbnails of the editor, as made and with their filters applied. */
public class FilterStore {
    public static List<FilterThumbnail> thumbnails = new ArrayList<>();
    public static List<FilterThumbnail> processedThumbnails = new ArrayList<>();

    /**
     * Adds to processedThumbnails each thumbnail with its filter applied to a copy of its image,
     * since the thumbnails share one bitmap, and returns that list.
     */
    public static List<FilterThumbnail> getThumbnails() {
        for (FilterThumbnail thumbnail : thumbnails) {
            FilterThumbnail processed = new FilterThumbnail();
            processed.filter = thumbnail.filter;
            // processFilter gets a mutable ARGB_8888 copy, so the bitmap in thumbnails stays
            // unfiltered.
            processed.image = thumbnail.filter.processFilter(thumbnail.image.copy(Bitmap.Config.ARGB_8888, true));
            processedThumbnails.add(processed);
        }
        return processedThumbnails;
    }
}
