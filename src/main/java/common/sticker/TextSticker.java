/*
 * Turns a styled TextView into a sticker by copying it twice: one copy keeps its look, and the
 * other becomes a black stroked outline. Both copies are rendered into one bitmap that the sticker
 * view draws. refresh measures both copies, sizes the bitmap to the larger of them and draws the
 * outline first, so the text fill lies on top of it. getWidth, getHeight and draw all read that
 * bitmap, so refresh must run before them, and the constructor does that.
 */
package common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A text on the sticker view: the text as styled in the editor (font, colour, size, padding),
 * drawn over a dark outline of itself so it reads on any picture, with letter spacing and
 * opacity of its own.
 */
public class TextSticker extends Sticker {
    public float spacing;
    public TextView textView;
    public TextView outlineView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public TextSticker(Context context, TextView source) {
        this.textView = copyOf(context, source);
        this.outlineView = copyOf(context, source);
        this.outlineView.setTextColor(Color.BLACK);
        this.outlineView.getPaint().setStyle(Paint.Style.STROKE);
        // The stroke is a tenth of the text size: 40 px text gives a 4 px outline.
        this.outlineView.getPaint().setStrokeWidth(source.getTextSize() / 10);
        refresh();
    }

    private static TextView copyOf(Context context, TextView source) {
        TextView view = new TextView(context);
        // Only the plain characters are copied; any spans on the source text are dropped.
        view.setText(source.getText().toString());
        view.setTypeface(source.getTypeface());
        // getTextSize is in pixels, so the size is set in pixels too; the default unit would scale
        // it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
        view.setTextColor(source.getCurrentTextColor());
        view.setPadding(source.getPaddingLeft(), source.getPaddingTop(), source.getPaddingRight(), source.getPaddingBottom());
        return view;
    }

    /** Opacity from 0 (hidden) to 255 (opaque). */
    public void setOpacity(int opacity) {
        // The paint is used only in draw, so this changes how the whole bitmap blends without
        // rendering it again.
        paint.setAlpha(opacity);
    }

    /** Draws the two views again, after their text or spacing changed. */
    public void refresh() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        outlineView.measure(unspecified, unspecified);
        textView.measure(unspecified, unspecified);
        // At least 1, because a bitmap cannot be created with a zero width or height, which the
        // measured size could otherwise be.
        int width = Math.max(1, Math.max(outlineView.getMeasuredWidth(), textView.getMeasuredWidth()));
        int height = Math.max(1, Math.max(outlineView.getMeasuredHeight(), textView.getMeasuredHeight()));
        // Both copies get the same box, so the outline lines up under the text.
        outlineView.layout(0, 0, width, height);
        textView.layout(0, 0, width, height);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        outlineView.draw(canvas);
        textView.draw(canvas);
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
