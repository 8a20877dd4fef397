/*
 * Keeps its own imageMatrix as the single record of zoom and pan: refresh resets it to fit the
 * bitmap, touch events post translations and scales onto it, and each change is pushed with
 * setImageMatrix. getCurrentZoom and getTransForm read it back for the editor, and
 * updateTouchPoint forwards the edited point to the shaderView.
 */
package com.mibenex.autoblur.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose matrix maps bitmap pixels to the view: one finger pans, two fingers pinch
 * zoom. The editor's two views get the same events and bitmaps of one size, so they stay aligned.
 * In pan mode the magnifier stays hidden.
 */
public class TouchImageView extends AppCompatImageView {
    public final Matrix imageMatrix = new Matrix();
    public final PointF last = new PointF();
    public ShaderView shaderView;
    /**
     * The magnifier's bitmap, separate from the displayed one; setImageBitmap does not change it.
     */
    public Bitmap bitmap;
    public boolean pan;
    public float radius;
    public int offset;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * The scale that fits the whole bitmap in the view, and the lower limit of pinch zoom.
     */
    public float fitZoom = 1.0f;
    /**
     * Finger distance at the last pinch step, the base of each zoom ratio.
     */
    public float lastSpacing;
    /**
     * 0 idle, 1 dragging with one finger, 2 pinching.
     */
    public int touchMode;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public void setShaderView(ShaderView shaderView) {
        this.shaderView = shaderView;
    }

    /**
     * The bitmap the magnifier shows.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The brush width on screen.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * The gap between the finger and the point it edits.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * A bitmap of another size is fitted anew; one of the same size keeps the zoom and pan.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // bitmapWidth starts at 0, so the first bitmap is always fitted.
        if (bm != null && (bm.getWidth() != bitmapWidth || bm.getHeight() != bitmapHeight)) {
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
            refresh();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting here covers a bitmap set before the view had a size, since refresh does
        // nothing until both sizes are known.
        refresh();
    }

    /**
     * Back to the fitted view: the whole bitmap, centered.
     */
    public void refresh() {
        if (bitmapWidth > 0 && getWidth() > 0 && getHeight() > 0) {
            // A 2000x1000 bitmap in a 1080x1920 view gets fitZoom 0.54, is 540 high and is moved
            // down (1920 - 540) / 2 = 690.
            fitZoom = Math.min(getWidth() / (float) bitmapWidth, getHeight() / (float) bitmapHeight);
            imageMatrix.setScale(fitZoom, fitZoom);
            imageMatrix.postTranslate((getWidth() - bitmapWidth * fitZoom) / 2.0f, (getHeight() - bitmapHeight * fitZoom) / 2.0f);
            setImageMatrix(imageMatrix);
        }
    }

    /**
     * The view position of the bitmap's top left corner.
     */
    public PointF getTransForm() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public float getCurrentZoom() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The X scale equals the zoom because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Shows the magnifier at the bitmap point (imageX, imageY) while touching, unless panning.
     * The raw point, less the offset, is where the edited point is on the screen.
     */
    public void updateTouchPoint(float imageX, float imageY, float rawX, float rawY, boolean touching) {
        if (shaderView != null) {
            // The magnifier is told not touching while panning, so it draws nothing.
            shaderView.update(bitmap, imageX, imageY, rawX, rawY - offset, getCurrentZoom(), radius, touching && !pan);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                // The pinch tracks the midpoint of pointers 0 and 1.
                last.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                touchMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2 && event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2.0f;
                    float midY = (event.getY(0) + event.getY(1)) / 2.0f;
                    float spacing = spacing(event);
                    float zoom = getCurrentZoom();
                    // The zoom stays between the fitted one and 8 times it.
                    float newZoom = lastSpacing > 0 ? Math.max(fitZoom, Math.min(fitZoom * 8, zoom * spacing / lastSpacing)) : zoom;
                    // Moving by the midpoint's shift and then scaling about the new midpoint lets
                    // two fingers pan and zoom at once.
                    imageMatrix.postTranslate(midX - last.x, midY - last.y);
                    imageMatrix.postScale(newZoom / zoom, newZoom / zoom, midX, midY);
                    last.set(midX, midY);
                    lastSpacing = spacing;
                } else if (touchMode == 1) {
                    // One finger pans by its movement since the last event.
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                setImageMatrix(imageMatrix);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down goes on dragging from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Resetting last to that finger stops the image jumping by the gap between the
                // midpoint and the finger.
                last.set(event.getX(index), event.getY(index));
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
