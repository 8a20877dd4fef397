/*
 * Tests SplashColorActivity in blur and splash mode on a striped picture made here. open writes
 * the picture to the cache folder and starts the activity with the imageUri and isSplash extras.
 * It then uses waitFor, which both sleeps and advances the main looper, so it covers work that
 * needs real time as well as posted messages, until the shape sticker appears. save taps save,
 * waits for ImageEditorActivity to start and decodes temp.jpg. sharp reads one row of that picture
 * to tell unblurred stripes from blurred grey. The tests compare points inside and outside the
 * shape after shape changes, strokes, undo and redo, and strength changes.
 */
package net.branobex.blurphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.photo.editor.sticker.SplashSticker;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import net.branobex.blurphoto.activity.ImageEditorActivity;
import net.branobex.blurphoto.activity.SplashColorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shape-blur editor on a picture of black and white stripes, 8 pixels each. */
@RunWith(RobolectricTestRunner.class)
public class ShapeBlurEditorTest {

    /** Opens the editor as MainActivity does and waits until the picture and its shape are shown. */
    private static SplashColorActivity open() throws Exception {
        return open(false, Color.WHITE);
    }

    /** The same, in splash or blur mode, with stripes of black and the given colour. */
    private static SplashColorActivity open(boolean isSplash, int light) throws Exception {
        Bitmap picture = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 160; y++) {
                // Each stripe is 8 columns wide, for 40 stripes across: x = 12 gives 12 / 8 = 1,
                // which is odd, so that column takes the light colour.
                picture.setPixel(x, y, x / 8 % 2 == 0 ? Color.BLACK : light);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashColorActivity.class)
                .putExtra("imageUri", Uri.fromFile(file).toString()).putExtra("isSplash", isSplash);
        // setup takes the activity through create, start and resume before the wait begins.
        SplashColorActivity activity = Robolectric.buildActivity(SplashColorActivity.class, intent).setup().get();
        waitFor(() -> activity.splashImageView.getSticker() != null);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 500 rounds of 10 ms of sleep and 20 ms of looper time, so about 5 seconds of
        // real time and 10 of looper time before the assertion fails.
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Taps a button of the number button and waits for the blur it starts. */
    private static void click(SplashColorActivity activity, int child) throws InterruptedException {
        // In the number button's row, child 0 is minus, 1 is the number and 2 is plus; if no blur
        // starts, the loading view is already gone and the wait ends at once.
        activity.blurNumberButton.getChildAt(child).performClick();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
    }

    /** Saves, checks that the photo editor opens with the temp file, and returns that file's picture. */
    private static Bitmap save(SplashColorActivity activity) throws InterruptedException {
        activity.findViewById(R.id.imgSave).performClick();
        // A one-slot array lets the lambda keep the intent, since getNextStartedActivity hands
        // each start out only once.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        File temp = new File(activity.getCacheDir(), "temp.jpg");
        assertEquals(ImageEditorActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(Uri.fromFile(temp).toString(), started[0].getStringExtra("imageUri"));
        return BitmapFactory.decodeFile(temp.getPath());
    }

    /**
     * Whether the 16 saved pixels around the view point (x, y) keep the stripes' pure black and
     * white; blurred ones are grey. The saved picture is the view's picture area, centred in it.
     */
    private static boolean sharp(SplashColorActivity activity, Bitmap saved, float x, float y) {
        View view = activity.splashImageView;
        // Maps a view point onto the saved picture, centred in the view; with a view 720 wide and
        // a picture 640 wide the offset is 40, so x = 100 gives column 60 and the 16 samples cover
        // columns 52 to 67, which spans two full stripes.
        int left = Math.round(x - (view.getWidth() - saved.getWidth()) / 2f) - 8;
        int top = Math.round(y - (view.getHeight() - saved.getHeight()) / 2f);
        int pure = 0;
        for (int i = 0; i < 16; i++) {
            int red = Color.red(saved.getPixel(left + i, top));
            // Only the red channel is read, since the stripes are black and white; 12 of 16 pure
            // pixels leave room for a few mixed pixels at stripe edges.
            pure += red < 40 || red > 215 ? 1 : 0;
        }
        return pure >= 12;
    }

    /**
     * One straight horizontal drag: down, one move at the midpoint, up, with times 10 ms apart.
     */
    private static void stroke(View view, float fromX, float toX, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void shapeStrokesAndStrengthChangeWhatIsSharpInTheSavedPicture() throws Exception {
        SplashColorActivity activity = open();
        Bitmap saved = save(activity);
        SplashSticker circle = activity.splashImageView.getSticker();
        // The sticker's centre and scale in view coordinates; the offsets below are given in its
        // units.
        float x = circle.x, y = circle.y, unit = circle.scale;
        // The first shape is a circle of radius 16 units in a 48-unit square; the second that square.
        assertTrue(sharp(activity, saved, x, y));
        // At 17 units along both axes the point is about 24 units from the centre, outside the
        // radius of 16 but inside the 48-unit square, so only the square shape keeps it sharp.
        assertFalse(sharp(activity, saved, x - 17 * unit, y - 17 * unit));
        // x = 25 lies near the picture's left edge, far from the shape.
        assertFalse(sharp(activity, saved, 25, y));

        activity.splashListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        saved = save(activity);
        assertTrue(sharp(activity, saved, x, y));
        assertTrue(sharp(activity, saved, x - 17 * unit, y - 17 * unit));

        activity.drawButton.performClick();
        // Draws across x = 10 to 40 at the shape's height, so the point at x = 25 is covered by
        // the stroke.
        stroke(activity.splashImageView, 10, 40, y);
        assertTrue(sharp(activity, save(activity), 25, y));
        activity.undoButton.performClick();
        assertFalse(sharp(activity, save(activity), 25, y));
        activity.redoButton.performClick();
        assertTrue(sharp(activity, save(activity), 25, y));

        // Strength 3 down to 0: the whole picture is sharp again.
        assertFalse(sharp(activity, save(activity), x + 24 * unit + 20, y));
        for (int i = 0; i < 3; i++) {
            click(activity, 0);
        }
        assertTrue(sharp(activity, save(activity), x + 24 * unit + 20, y));
    }

    /** Splash mode: the shape shows the picture's colour through its grey copy. */
    @Test
    public void splashModeShowsTheColourOnlyInsideTheShape() throws Exception {
        // Stripes of black and red, so colour is told apart by the gap between red and green.
        SplashColorActivity activity = open(true, Color.RED);
        assertEquals(activity.splashSticker, activity.splashImageView.getSticker());
        Bitmap grey = activity.splashBitmap;
        // Column 12 is a red stripe; in the grey copy its red and green are equal, and a red value
        // above 40 shows it did not turn black.
        assertEquals(Color.red(grey.getPixel(12, 80)), Color.green(grey.getPixel(12, 80)));
        assertTrue(Color.red(grey.getPixel(12, 80)) > 40);

        Bitmap saved = save(activity);
        View view = activity.splashImageView;
        // The row through the shape's centre, in the saved picture's coordinates.
        int top = Math.round(activity.splashSticker.y - (view.getHeight() - saved.getHeight()) / 2f);
        int red = 0, outside = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            int color = saved.getPixel(x, top);
            // Grey pixels have equal channels, so a red lead over green of more than 100 marks
            // colour shown through the shape.
            if (Color.red(color) - Color.green(color) > 100) {
                red++;
                // The left quarter lies outside the shape, so no coloured pixel may fall there.
                outside += x < saved.getWidth() / 4 ? 1 : 0;
            }
        }
        assertTrue(red > 0);
        assertEquals(0, outside);
    }

    @Test
    public void eachHintShowsUntilItsDoneIsTapped() throws Exception {
        SplashColorActivity activity = open();
        // Shown dialogs are counted across the test, so each count includes earlier hints.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        activity.shapeButton.performClick();
        activity.drawButton.performClick();
        // Only the first switch to drawing shows its hint; switching back to shapes shows no new
        // one.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        activity.drawButton.performClick();
        activity.shapeButton.performClick();
        // A second editor opened in the same test adds no dialog, so the hints stay done beyond
        // one activity.
        open();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void brushBarSetsTheStrokeWidthFromTwentyFive() throws Exception {
        SplashColorActivity activity = open();
        SeekBar bar = activity.brushIntensitySeekBar;
        bar.setProgress(50);
        // Progress 50 gives a brush size of 75, that is, 25 plus the progress; the preview shows
        // while the bar is being moved.
        assertEquals(75, activity.splashImageView.brushSize);
        assertTrue(activity.splashImageView.showBrushPreview);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Only when tracking stops does the width reach the draw paint and the preview hide.
        assertEquals(75f, activity.splashImageView.drawPaint.getStrokeWidth(), 0f);
        assertFalse(activity.splashImageView.showBrushPreview);
    }

    @Test
    public void strengthStaysBetweenZeroAndTen() throws Exception {
        SplashColorActivity activity = open();
        // A tap past a bound starts no blur, so the loading view stays hidden.
        for (int i = 0; i < 3; i++) {
            // Three taps down reach 0; the plain tap after them is past the bound and is checked
            // without waiting.
            click(activity, 0);
        }
        activity.blurNumberButton.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        for (int i = 0; i < 10; i++) {
            // Ten taps up reach 10, and the eleventh tap leaves both the number and the loading
            // view unchanged.
            click(activity, 2);
        }
        activity.blurNumberButton.getChildAt(2).performClick();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("10", ((TextView) activity.blurNumberButton.getChildAt(1)).getText().toString());
    }
}
