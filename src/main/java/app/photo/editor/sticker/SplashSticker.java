/*
 * Holds a mask and frame pair both as bitmaps and as drawables; draw sizes both to the mask's
 * dimensions times scale, centred on x and y, and paints the mask first so the frame lands on the
 * cleared area.
 */
package app.photo.editor.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;

/**
 * A shape of the shape editor: its mask, cut out of the picture above the background, and its
 * frame, drawn over the cut. x and y are its centre in view pixels and scale its size; scale 0
 * means the view has not placed it yet.
 */
public class SplashSticker {
    public Bitmap maskBitmap;
    public Bitmap frameBitmap;
    public BitmapDrawable maskImage;
    public BitmapDrawable frameImage;
    public float x;
    public float y;
    public float scale;

    public SplashSticker(Bitmap maskBitmap, Bitmap frameBitmap) {
        this.maskBitmap = maskBitmap;
        this.frameBitmap = frameBitmap;
        this.maskImage = new BitmapDrawable(null, maskBitmap);
        // DST_OUT clears the picture wherever the mask is opaque.
        this.maskImage.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.frameImage = new BitmapDrawable(null, frameBitmap);
    }

    /** Cuts the mask out of the canvas and draws the frame over it. */
    public void draw(Canvas canvas) {
        // With a 200x100 mask, scale 1.5 and centre (300, 200), the bounds are 150, 125, 450, 275.
        float halfWidth = this.maskBitmap.getWidth() * this.scale / 2;
        float halfHeight = this.maskBitmap.getHeight() * this.scale / 2;
        // Scale 0 collapses the bounds to a point, so nothing is drawn.
        int left = Math.round(this.x - halfWidth), top = Math.round(this.y - halfHeight);
        int right = Math.round(this.x + halfWidth), bottom = Math.round(this.y + halfHeight);
        this.maskImage.setBounds(left, top, right, bottom);
        this.maskImage.draw(canvas);
        // The frame takes the mask's bounds, so it is stretched to the mask's size whatever its
        // own.
        this.frameImage.setBounds(left, top, right, bottom);
        this.frameImage.draw(canvas);
    }
}
