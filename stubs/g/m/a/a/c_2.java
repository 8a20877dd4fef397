package g.m.a.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.Sticker;

/** Stand-in for the flying sticker view's drawable sticker: draws its Drawable j. */
public class c_2 extends Sticker {
    public Drawable j;

    public c_2(Drawable drawable) {
        this.j = drawable;
        j.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return j.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return j.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        j.draw(canvas);
    }
}
