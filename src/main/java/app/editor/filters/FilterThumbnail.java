/*
 * Plain holder; image and filter start null, and FilterAdapter reads both when binding.
 */
package app.editor.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/** A filter with the thumbnail image it is shown on. */
public class FilterThumbnail {
    public Bitmap image;
    public Filter filter;
}
