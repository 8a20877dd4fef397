/*
 * Draws the picture into an offscreen layer and erases from it every saved stroke and the stroke
 * in progress. The sticker then draws into the same layer, and a brush-size circle is drawn above
 * the layer. Touches either build strokes or move and scale the sticker. Each finished stroke is
 * saved with a copy of drawPaint into actions and undoStack. Every touch event redraws the view. A
 * sticker whose scale is 0 is placed and sized on the next draw.
 */
package net.branobex.blurphoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Stack;

import app.editor.drawing.EditAction;
import app.photo.editor.sticker.SplashSticker;

/**
 * Shows the blurred (or grey) picture over the sharp background view, with the sticker's shape and
 * the brush strokes cut out of it. Mode 0 moves the shape with one finger and zooms it with two;
 * mode 1 draws strokes with drawPaint.
 */
public class SplashView extends ImageView {
    public Path drawPath = new Path();
    public Paint drawPaint = new Paint();
    public int brushSize = 50;
    public boolean showBrushPreview;
    public Stack<EditAction> actions = new Stack<>();
    public Stack<EditAction> undoStack = new Stack<>();
    public Stack<EditAction> redoStack = new Stack<>();
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SplashSticker sticker;
    private int currentSplashMode;
    private float lastX;
    private float lastY;
    private float lastDistance;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        this.drawPaint.setStrokeWidth(this.brushSize);
        // DST_OUT clears the layer wherever the stroke is drawn, rather than painting a colour.
        this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.previewPaint.setColor(Color.WHITE);
        this.previewPaint.setStyle(Paint.Style.STROKE);
        this.previewPaint.setStrokeWidth(3);
    }

    public SplashSticker getSticker() {
        return this.sticker;
    }

    /** Shows the given shape, placed at the centre of the view. */
    public void setSticker(SplashSticker sticker) {
        this.sticker = sticker;
        invalidate();
    }

    public void setCurrentSplashMode(int mode) {
        this.currentSplashMode = mode;
    }

    /** Sets the brush size and shows its preview until the size bar is let go. */
    public void setBrushBitmapSize(int size) {
        this.brushSize = size;
        this.showBrushPreview = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A layer of its own, so the cut-outs clear only this view's picture, not the background.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // A Stack iterates from its bottom, so the strokes are drawn in the order they were made.
        for (EditAction action : this.actions) {
            canvas.drawPath(action.path, action.paint);
        }
        canvas.drawPath(this.drawPath, this.drawPaint);
        if (this.sticker != null) {
            if (this.sticker.scale == 0) {
                this.sticker.x = getWidth() / 2f;
                this.sticker.y = getHeight() / 2f;
                // Half the smaller side over the mask width: a 1080 by 1920 view with a 540 px
                // mask gives 540 / 540 = 1.
                this.sticker.scale = Math.min(getWidth(), getHeight()) / 2f / this.sticker.maskBitmap.getWidth();
            }
            this.sticker.draw(canvas);
        }
        canvas.restoreToCount(layer);
        // Drawn after the layer is restored, so the preview circle sits outside the layer and the
        // strokes do not clear it.
        if (this.showBrushPreview) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, this.brushSize / 2f, this.previewPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (this.currentSplashMode == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.drawPath = new Path();
                    this.drawPath.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.drawPath.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    this.drawPath.lineTo(x, y);
                    // The paint is copied, so a later change to drawPaint does not alter strokes
                    // already made.
                    EditAction action = new EditAction(this.drawPath, new Paint(this.drawPaint));
                    this.actions.push(action);
                    this.undoStack.push(action);
                    // A new stroke makes the redo history invalid.
                    this.redoStack.clear();
                    // A fresh path, so onDraw does not draw the finished stroke a second time.
                    this.drawPath = new Path();
                    break;
            }
        } else if (this.sticker != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The starting gap between the two fingers, against which the next two-finger
                    // move scales.
                    this.lastDistance = distance(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Carry on moving with the finger that stays down.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    x = event.getX(index);
                    y = event.getY(index);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        float distance = distance(event);
                        // Skipped while the last gap is 0, which would divide by zero.
                        if (this.lastDistance > 0) {
                            // Scales by the change in the gap: going from 200 px to 300 px
                            // multiplies the scale by 1.5.
                            this.sticker.scale *= distance / this.lastDistance;
                        }
                        this.lastDistance = distance;
                    } else {
                        // One finger moves the sticker by the change since the last event.
                        this.sticker.x += x - this.lastX;
                        this.sticker.y += y - this.lastY;
                    }
                    break;
            }
            // Saved after every event, DOWN included, so the first move's change is measured from
            // where the finger landed.
            this.lastX = x;
            this.lastY = y;
        }
        invalidate();
        // Returns true so the whole gesture keeps coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Only the first two pointers count toward the gap.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
