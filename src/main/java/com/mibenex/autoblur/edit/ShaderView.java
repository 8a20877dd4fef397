/*
 * update stores the bitmap, the edited point, the zoom and the brush radius, picks a corner and
 * redraws. onDraw paints the checkerboard frame, then the bitmap scaled and shifted so the edited
 * point falls at the frame's centre, clipped to the frame's circle, then the brush ring. Nothing
 * is drawn while no finger is down or while either bitmap is missing or recycled.
 */
package com.mibenex.autoblur.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The magnifier. While a finger is down it shows the picture around the edited point, at twice
 * the view's zoom, inside the round checkerboard that AutoBlurMainActivity.resultBitmap holds, so
 * erased pixels show as checks. It sits in the top left corner, or the top right one while the
 * edited point is under the left one.
 */
public class ShaderView extends View {
    public Bitmap bitmap;
    public float pointX;
    public float pointY;
    public float zoom;
    public float radius;
    public boolean touching;
    public boolean right;
    public final Matrix matrix = new Matrix();
    public final Path clip = new Path();
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3.0f);
        ringPaint.setColor(Color.RED);
    }

    /**
     * (x, y) is the point in the bitmap, (screenX, screenY) where it is on the screen.
     */
    public void update(Bitmap bitmap, float x, float y, float screenX, float screenY, float zoom, float radius, boolean touching) {
        this.bitmap = bitmap;
        pointX = x;
        pointY = y;
        this.zoom = zoom;
        this.radius = radius;
        this.touching = touching;
        Bitmap frame = AutoBlurMainActivity.resultBitmap;
        if (frame != null && !frame.isRecycled()) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // right becomes true when the edited point, measured from this view's screen position,
            // is less than the frame's width across and its height down; without a frame the last
            // side is kept.
            right = screenX - location[0] < frame.getWidth() && screenY - location[1] < frame.getHeight();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap frame = AutoBlurMainActivity.resultBitmap;
        if (!touching || bitmap == null || bitmap.isRecycled() || frame == null || frame.isRecycled()) {
            return;
        }
        float half = frame.getWidth() / 2.0f;
        // On the right side, the frame's right edge meets the view's.
        float left = right ? getWidth() - frame.getWidth() : 0.0f;
        canvas.drawBitmap(frame, left, 0.0f, null);
        float scale = zoom * 2.0f;
        matrix.setScale(scale, scale);
        // Puts the point at the circle's centre: with pointX 100, scale 4, half 150 and left 0, x
        // moves by 150 - 400 = -250, and 400 - 250 is 150.
        matrix.postTranslate(left + half - pointX * scale, half - pointY * scale);
        clip.reset();
        clip.addCircle(left + half, half, half, Path.Direction.CW);
        canvas.save();
        // Clipping to the circle keeps the zoomed bitmap inside the round frame, whose checks show
        // through transparent pixels.
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.restore();
        // The brush width is radius on screen, so at twice the zoom its circle has radius radius.
        canvas.drawCircle(left + half, half, radius, ringPaint);
    }
}
