/*
 * Red outline overlay with public fields the editor sets directly; onDraw reads them, and setMode
 * does not redraw, so a change shows only after invalidate.
 */
package com.mibenex.autoblur.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the picture and draws the brush circle offset above the finger (mode 1) and the lasso
 * path. Coordinates are those of the picture's views.
 */
public class BrushView extends View {
    public float offset;
    public float centerX;
    public float centerY;
    public float radius;
    public Path lassoPath = new Path();
    /**
     * 0 hides the brush, 1 shows it.
     */
    public int mode;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.RED);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 1) {
            // With centerY 500, offset 100 and radius 30, the circle is centred at 400 and the
            // line runs from the finger at 500 to the circle's bottom at 430.
            canvas.drawCircle(centerX, centerY - offset, radius, paint);
            canvas.drawLine(centerX, centerY, centerX, centerY - offset + radius, paint);
        }
        // The lasso is drawn in every mode; an empty path draws nothing.
        canvas.drawPath(lassoPath, paint);
    }
}
