/*
 * Builds the filter preview list for the editor from the background bitmap and the sizes that
 * ImageLayoutRunnable stored on the activity, so it must run after that setup. It scales the
 * bitmap down to a quarter of each dimension and pairs that one bitmap with every filter in the
 * filter pack. It stores the pairs in FilterStore's static lists and binds a FilterAdapter to the
 * thumbnail RecyclerView.
 */
package app.editor.listeners;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

import app.editor.filters.FilterAdapter;
import app.editor.filters.FilterStore;
import app.editor.filters.FilterThumbnail;
import net.branobex.blurphoto.activity.ImageEditorActivity;

/**
 * Builds a thumbnail for each filter and binds the filter adapter to the RecyclerView.
 */
public class ThumbnailLoader implements Runnable {
  public final ImageEditorActivity activity;
  public final Application application;

  public ThumbnailLoader(ImageEditorActivity activity, Application application) {
    this.activity = activity;
    this.application = application;
  }

  @Override
  public void run() {
    Bitmap smallImage = null;
    try {
      // Example: a 1080x1440 background gives a 270x360 thumbnail, with integer division rounding
      // down. If scaling throws, such as on a zero size from an image narrower than 4 pixels, the
      // full bitmap is used instead.
      smallImage =
          Bitmap.createScaledBitmap(
              activity.bgBitmap,
              activity.imageWidth[0] / 4,
              activity.imageHeight[0] / 4,
              false);
    } catch (Exception e) {
      e.printStackTrace();
      smallImage = activity.bgBitmap;
    }

    FilterStore.thumbnails = new ArrayList<>();
    FilterStore.processedThumbnails = new ArrayList<>();
    for (Filter filter : FilterPack.getFilterPack(activity.getApplicationContext())) {
      FilterThumbnail thumb = new FilterThumbnail();
      // Every thumbnail shares this same bitmap; the filter is only stored next to it, not applied
      // here.
      thumb.image = smallImage;
      thumb.filter = filter;
      FilterStore.thumbnails.add(thumb);
    }

    try {
      List<FilterThumbnail> filterThumbnailList = FilterStore.getThumbnails();
      // With an empty list, no adapter is set and the RecyclerView keeps its previous state.
      if (filterThumbnailList.size() > 0) {
        RecyclerView.Adapter filterAdapter =
            new FilterAdapter(filterThumbnailList, activity);
        activity.Rvthumbnails.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
