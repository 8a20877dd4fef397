/*
 * Drives the splash view's brush from a SeekBar. While the thumb moves, each progress value is
 * offset and passed on as the brush bitmap size. When the drag ends, the draw path and paint are
 * rebuilt as a round, erasing stroke and the brush preview is hidden.
 */
package app.editor.listeners;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.SeekBar;

import net.branobex.blurphoto.activity.SplashColorActivity;
import net.branobex.blurphoto.view.SplashView;

public class SplashBrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final SplashColorActivity activity;

    public SplashBrushSizeListener(SplashColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset sets a floor of 25: progress 0 gives 25, progress 75 gives 100.
        this.activity.splashImageView.setBrushBitmapSize(progress + 25);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rebuild the erasing brush with the new size and hide the preview
        SplashView splashView = this.activity.splashImageView;
        // A fresh path keeps the next stroke from continuing the previous one.
        splashView.drawPath = new Path();
        splashView.drawPaint.setAntiAlias(true);
        splashView.drawPaint.setDither(true);
        splashView.drawPaint.setStyle(Paint.Style.FILL);
        splashView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        splashView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Width is read from the view's brushSize field, not from the seek bar progress.
        splashView.drawPaint.setStrokeWidth(splashView.brushSize);
        // DST_OUT removes existing pixels wherever the stroke is drawn, in proportion to the
        // paint's alpha.
        splashView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // This overrides the FILL set above, so the paint ends up as a stroke.
        splashView.drawPaint.setStyle(Paint.Style.STROKE);
        splashView.showBrushPreview = false;
        splashView.invalidate();
    }
}
