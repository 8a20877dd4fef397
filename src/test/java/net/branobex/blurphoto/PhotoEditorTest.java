/*
 * Robolectric tests for the photo editor, started as the "send_image_uri" broadcast starts it:
 * `EditorReceiver` gets a file Uri for an 80x60 red PNG and starts the editor, which the test then
 * builds from that intent. `tap`, `bar` and `settle` drive the lists and seek bars and let the
 * looper run. `shownPixel` and `stickerAlpha` read the result back from the image view and from a
 * drawing of the sticker view. The tests cover filters, text and shape stickers with their bars,
 * what the bars do when nothing fitting is selected, and saving into `ActiveSelection` for the
 * output screen.
 */
package net.branobex.blurphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.editor.util.ActiveSelection;
import app.editor.filters.FilterStore;
import app.editor.listeners.EditorReceiver;
import com.xiaopo.flying.sticker.DrawableSticker;
import common.sticker.TextSticker;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import net.branobex.blurphoto.activity.ImageEditorActivity;
import net.branobex.blurphoto.activity.OutputActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo editor's filters, texts, shapes and save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    /**
     * A single colour with unequal channels, so a grey filter result and an inverted result are
     * both easy to recognise.
     */
    private static final int RED = Color.rgb(200, 40, 20);
    /**
     * Built fresh before each test.
     */
    private ImageEditorActivity editor;

    /** Opens the editor on a red picture, as the "send_image_uri" broadcast does. */
    @Before
    public void open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // MainActivity registers the receiver, so it gets the activity as its context.
        Activity main = Robolectric.buildActivity(Activity.class).create().get();
        // The receiver starts the editor from the context it is given, so a real activity is
        // passed and the started intent is read from its shadow.
        new EditorReceiver().onReceive(main, new Intent().putExtra("imageUri", Uri.fromFile(file).toString()));
        Intent started = shadowOf(main).getNextStartedActivity();
        editor = Robolectric.buildActivity(ImageEditorActivity.class, started).setup().get();
        settle();
    }

    /**
     * Five 50 ms steps let work that posts further work, such as filter thumbnails, run through.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Clicks the row if it is clickable, or else its first child, since some lists put the click
     * listener on the inner view.
     */
    private void tap(int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (item.isClickable() ? item : ((android.view.ViewGroup) item).getChildAt(0)).performClick();
        settle();
    }

    /**
     * `setProgress` alone is enough, because the editor reacts in its progress-changed listener.
     */
    private void bar(int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
    }

    /**
     * Reads one pixel of the bitmap the background view shows, so a filter's effect can be
     * checked.
     */
    private int shownPixel() {
        return ((BitmapDrawable) editor.imgBg.getDrawable()).getBitmap().getPixel(2, 2);
    }

    /** The highest alpha the sticker view draws. */
    private int stickerAlpha() {
        // Draws the whole sticker view into a bitmap and keeps the largest alpha of any pixel,
        // which is the sticker's opacity when only one sticker is drawn fully opaque.
        Bitmap bitmap = Bitmap.createBitmap(editor.stickerView.getWidth(), editor.stickerView.getHeight(),
                Bitmap.Config.ARGB_8888);
        editor.stickerView.draw(new Canvas(bitmap));
        int alpha = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                alpha = Math.max(alpha, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
        return alpha;
    }

    @Test
    public void filtersTextShapeAndSave() {
        // Five filters are processed in the store and all of them are offered in the list.
        assertEquals(5, FilterStore.processedThumbnails.size());
        assertEquals(5, editor.Rvthumbnails.getAdapter().getItemCount());
        tap(R.id.Rvthumbnails, 0);
        int mono = shownPixel();
        assertNotEquals(RED, mono);
        // Filter 0 gives equal red and blue from a red source, so the picture has turned grey.
        assertEquals(Color.red(mono), Color.blue(mono));

        editor.tvText.setText("Hi");
        // The text takes palette colour 3 and the font chosen in the font list, which is the
        // typeface set on `tvText`.
        tap(R.id.rvColor, 3);
        tap(R.id.rvFont, 1);
        editor.findViewById(R.id.btnText).performClick();
        TextSticker text = (TextSticker) editor.stickerView.getCurrentSticker();
        assertEquals(ImageEditorActivity.COLORS[3], text.textView.getCurrentTextColor());
        assertSame(editor.tvText.getTypeface(), text.textView.getTypeface());
        int width = text.getWidth();
        // More letter spacing makes the text sticker wider.
        bar(R.id.sbSpacing, 50);
        assertTrue(text.getWidth() > width);
        assertEquals(255, stickerAlpha());
        // With the opacity bar at 100, the highest drawn alpha becomes exactly 100.
        bar(R.id.sbOpacity, 100);
        assertEquals(100, stickerAlpha());

        // A shape added from the list takes the alpha bar's value on its drawable, and the shape's
        // bar row becomes visible.
        tap(R.id.rvShape, 0);
        bar(R.id.sbAlpha, 80);
        DrawableSticker shape = (DrawableSticker) editor.stickerView.getCurrentSticker();
        assertEquals(80, shape.getDrawable().getAlpha());
        assertEquals(View.VISIBLE, editor.llseekbar.getVisibility());

        // Save clears the file in the shared selection, so the output screen treats the image as
        // unsaved. The saved bitmap has the width of the card view and shows the grey filter.
        editor.findViewById(R.id.btnSave).performClick();
        Intent output = shadowOf(editor).getNextStartedActivity();
        assertEquals(OutputActivity.class.getName(), output.getComponent().getClassName());
        assertNull(ActiveSelection.getInstance().file);
        Bitmap saved = ActiveSelection.getInstance().bitmap;
        assertEquals(editor.cardScreen.getWidth(), saved.getWidth());
        assertEquals(mono, saved.getPixel(2, 2));
        OutputActivity shown = Robolectric.buildActivity(OutputActivity.class, output).setup().get();
        assertSame(saved, shown.bitmap);
    }

    @Test
    public void barsWithNoTextSelectedChangeNothing() {
        // `llAddText` adds the text sticker as well, as `btnText` does above.
        editor.tvText.setText("Hi");
        editor.llAddText.performClick();
        TextSticker text = (TextSticker) editor.stickerView.getCurrentSticker();
        int width = text.getWidth();
        long now = SystemClock.uptimeMillis();
        // A touch at (1,1) hits no sticker and clears the selection.
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(editor.stickerView.getCurrentSticker());
        // With no text selected, the opacity bar only shows a toast, and spacing leaves the width
        // and the alpha unchanged.
        bar(R.id.sbOpacity, 10);
        assertEquals("Select a text first", ShadowToast.getTextOfLatestToast());
        bar(R.id.sbSpacing, 40);
        assertEquals(width, text.getWidth());
        assertEquals(255, stickerAlpha());

        // A shape selected: the text bars and a second shape keep its alpha; the list keeps its own.
        tap(R.id.rvShape, 1);
        DrawableSticker first = (DrawableSticker) editor.stickerView.getCurrentSticker();
        bar(R.id.sbOpacity, 30);
        tap(R.id.rvShape, 1);
        bar(R.id.sbAlpha, 50);
        assertEquals(255, first.getDrawable().getAlpha());
        RecyclerView shapes = editor.findViewById(R.id.rvShape);
        // The list item's own icon also stays at 255, so a sticker's alpha change does not reach
        // the list.
        View item = shapes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(255, ((android.widget.ImageView) ((android.view.ViewGroup) item).getChildAt(0))
                .getDrawable().getAlpha());
    }

    @Test
    public void eachFilterStartsFromTheOriginalPicture() {
        // Read from `bgBitmap`, the unfiltered picture.
        int source = editor.bgBitmap.getPixel(2, 2);
        tap(R.id.Rvthumbnails, 2);
        int inverted = shownPixel();
        // Filter 2 inverts every channel.
        assertEquals(Color.rgb(255 - Color.red(source), 255 - Color.green(source), 255 - Color.blue(source)), inverted);
        // Choosing the same filter again gives the same result, not a double inversion, because
        // each filter starts from the original picture.
        tap(R.id.Rvthumbnails, 2);
        assertEquals(inverted, shownPixel());
    }
}
