/*
 * On click, renders the background view and then the splash view into a bitmap the size of the
 * picture's on-screen rectangle, and starts the activity's SaveTempImageTask.
 */
package app.photo.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.blur.editor.util.ActiveSelection;
import net.branobex.blurphoto.activity.SplashColorActivity;
import net.branobex.blurphoto.view.SplashView;

/**
 * Draws the result, the background with the splash view over it, within the picture's bounds into
 * ActiveSelection's bitmap, and saves it for the photo editor.
 */
public class SaveClickListener implements View.OnClickListener {
    public final SplashColorActivity activity;

    public SaveClickListener(SplashColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashView splashView = this.activity.splashImageView;
        // Without a drawable there is no picture to bound, so the click does nothing.
        if (splashView.getDrawable() == null) {
            return;
        }
        RectF bounds = new RectF(splashView.getDrawable().getBounds());
        // Mapping the drawable bounds through the image matrix gives the picture's rectangle in
        // view pixels, zoom and pan included.
        splashView.getImageMatrix().mapRect(bounds);
        Bitmap result = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the rectangle's corner crops away the view's empty margins.
        canvas.translate(-bounds.left, -bounds.top);
        this.activity.backgroundView.draw(canvas);
        splashView.draw(canvas);
        ActiveSelection.getInstance().bitmap = result;
        this.activity.new SaveTempImageTask().execute();
    }
}
