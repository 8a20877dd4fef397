/*
 * Robolectric tests for the auto-blur editor, run on a 160x120 PNG written to the cache folder and
 * opened through an intent carrying its path and a rotation. `open` builds and sets up the
 * activity, runs background tasks inline and sets the brush to its smallest size with no offset.
 * `touch`, `stroke`, `slide` and `click` drive the views, and each one idles the main looper so
 * the editor's posted work finishes before the test asserts. The tests check erasing, undo and
 * redo, saving, colour matching, reset, soft edge, tap fill, stroke baking and per-type blur
 * levels against the activity's bitmaps and fields.
 */
package com.mibenex.autoblur.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import net.branobex.blurphoto.R;
import net.branobex.blurphoto.activity.ImageEditorActivity;
import net.branobex.blurphoto.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The auto-blur editor, started as MainActivity starts it, on a 160x120 picture: a band of
 * one blue (rows 0-29, columns varying by up to 10), black rows 30-33, then 4 px black and white
 * stripes with a blue patch at columns 10-29, rows 80-99.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoBlurEditorTest {
    /**
     * Exactly the band colour in every column where x % 3 is 0, and also the colour of the patch
     * below the black rows, so the fill tests can tell a connected fill from a global colour
     * match.
     */
    private static final int BLUE = Color.rgb(90, 160, 220);

    /**
     * Builds the picture, saves it, starts the editor and waits for it to load. The orientation
     * goes in as the "ORIENTS" extra: 90 yields a 120x160 work bitmap and 0 leaves it at 160x120.
     */
    private AutoBlurMainActivity open(int orientation) throws Exception {
        // Runs every AsyncTask on the calling thread, so loading and blurring are done by the time
        // `setup()` and `idle()` return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                // Stripe colour comes from the column: columns 0-3 are black, 4-7 white, and so
                // on. The branches below overwrite it for the band, the black rows and the patch.
                int color = (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE;
                if (y < 30) {
                    // Red is 90, 95 or 100 as x % 3 runs through 0, 1, 2. This spreads the band by
                    // up to 10 in one channel, so a tap fill must use the tolerance to cover the
                    // whole band.
                    color = Color.rgb(90 + (x % 3) * 5, 160, 220);
                } else if (y < 34) {
                    color = Color.BLACK;
                } else if (x >= 10 && x < 30 && y >= 80 && y < 100) {
                    color = BLUE;
                }
                picture.setPixel(x, y, color);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 keeps the pixels exact, so colours read back from the editor can
            // be compared with `BLUE` and `Color.BLACK`.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoBlurMainActivity.class)
                .putExtra("IMAGES", file.getPath()).putExtra("ORIENTS", orientation);
        AutoBlurMainActivity activity = Robolectric.buildActivity(AutoBlurMainActivity.class, intent).setup().get();
        // Lets posted layout and loading work finish before the seek bars are touched.
        idle();
        // The smallest brush, on the finger itself.
        activity.widthSeekBar.setProgress(0);
        activity.offsetSeekBar.setProgress(0);
        return activity;
    }

    /**
     * Advances the paused main looper by half a second, which runs both the tasks posted now and
     * any short delays.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Turns a picture pixel into view coordinates: it aims at the pixel centre (x + 0.5), scales
     * by the view's zoom and adds its translation. With zoom 2 and a move of (10, 0), pixel (45,
     * 100) is sent at (101, 201).
     */
    private static void touch(AutoBlurMainActivity activity, int action, float x, float y) {
        float zoom = activity.drawingView.getCurrentZoom();
        PointF move = activity.drawingView.getTransForm();
        // Passing 0 as both down time and event time is enough here because only the action and
        // the position are read.
        MotionEvent event = MotionEvent.obtain(0, 0, action, (x + 0.5f) * zoom + move.x, (y + 0.5f) * zoom + move.y, 0);
        activity.drawingView.dispatchTouchEvent(event);
        idle();
    }

    /**
     * Sends a down at fromX, then a move every 4 pixels, then an up at toX. For 20 to 70 the moves
     * fall on 24, 28 … 68, which is 12 of them, so the smallest brush leaves no gaps.
     */
    private static void stroke(AutoBlurMainActivity activity, int fromX, int toX, int y) {
        touch(activity, MotionEvent.ACTION_DOWN, fromX, y);
        for (int x = fromX + 4; x <= toX; x += 4) {
            touch(activity, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(activity, MotionEvent.ACTION_UP, toX, y);
    }

    /**
     * `setProgress` alone does not run the editor's work for the new value. The listener's
     * `onStopTrackingTouch` is called by hand to behave as if the user let go of the thumb.
     */
    private static void slide(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
    }

    private static void click(AutoBlurMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads the bitmap an ImageView shows, so `assertSame` can check it is the very bitmap held in
     * the activity's fields.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Largest difference across the red, green and blue channels, ignoring alpha. For example,
     * (90,160,220) against (115,135,245) gives 25.
     */
    private static int distance(int color1, int color2) {
        return Math.max(Math.abs(Color.red(color1) - Color.red(color2)),
                Math.max(Math.abs(Color.green(color1) - Color.green(color2)), Math.abs(Color.blue(color1) - Color.blue(color2))));
    }

    /**
     * Alpha alone is what erasing changes: 0 means erased or cut away, and 255 means kept.
     */
    private static int alpha(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void editorErasesUndoesRedoesAndSavesMergedJpegIntoThePhotoEditor() throws Exception {
        // MainActivity registers the receiver that opens the photo editor for the saved picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(MainActivity.class).setup();
        AutoBlurMainActivity activity = open(90);
        // Holds the bitmap from before any stroke. The asserts below check that the drawing view
        // shows this same object and the blur view shows `tempBitmap`.
        Bitmap cutOut = activity.workBitmap;
        // Turned a quarter: 120 wide, 160 high; stripes run across, the blue band is on the right.
        assertEquals(120, cutOut.getWidth());
        assertEquals(160, cutOut.getHeight());
        assertSame(cutOut, shown(activity.drawingView));
        assertSame(activity.tempBitmap, shown(activity.blurImageView));
        int before = cutOut.getPixel(45, 100);
        assertEquals(255, Color.alpha(before));
        // The blurred layer must differ by more than 60 from the sharp picture where the stroke
        // will erase. Otherwise the saved merge below could not tell which layer it came from.
        assertTrue(distance(activity.tempBitmap.getPixel(45, 100), before) > 60);

        // A stroke along row 100 clears (45,100), while (45,130), 30 rows away, stays opaque, so
        // the brush only erases near the finger.
        stroke(activity, 20, 70, 100);
        assertEquals(0, alpha(activity.workBitmap, 45, 100));
        assertEquals(255, alpha(activity.workBitmap, 45, 130));
        // After undoing the single stroke the pixel is back exactly and undo is disabled, because
        // nothing is left to undo. Redo then clears the pixel again.
        click(activity, R.id.undoBtn);
        assertEquals(before, activity.workBitmap.getPixel(45, 100));
        assertFalse(activity.undoButton.isEnabled());
        click(activity, R.id.redoBtn);
        assertEquals(0, alpha(activity.workBitmap, 45, 100));

        // Save writes a JPEG and starts the photo editor with its file Uri in "imageUri". The
        // checks allow up to 20 per channel for JPEG loss: the erased point must match the blurred
        // layer and the kept point must match the work bitmap.
        click(activity, R.id.shareBtn);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("imageUri")).getPath());
        assertEquals(120, saved.getWidth());
        assertTrue(distance(saved.getPixel(45, 100), activity.tempBitmap.getPixel(45, 100)) < 20);
        assertTrue(distance(saved.getPixel(45, 130), activity.workBitmap.getPixel(45, 130)) < 20);
    }

    /**
     * With tolerance 25, (115,135,245) differs from `BLUE` by exactly 25 in every channel and
     * matches, so the limit is inclusive. (90,160,246) differs by 26 in blue alone and fails. Any
     * transparent colour never matches, even against itself.
     */
    @Test
    public void colorsMatchWithinTolerancePerChannelAndNeverWhenTransparent() {
        AutoBlurMainActivity activity = Robolectric.buildActivity(AutoBlurMainActivity.class).get();
        activity.colorTolerance = 25;
        assertTrue(activity.isColorSimilar(BLUE, Color.rgb(115, 135, 245)));
        assertFalse(activity.isColorSimilar(BLUE, Color.rgb(90, 160, 246)));
        assertFalse(activity.isColorSimilar(BLUE, Color.TRANSPARENT));
        assertFalse(activity.isColorSimilar(Color.TRANSPARENT, Color.TRANSPARENT));
    }

    @Test
    public void resetReloadsPictureThenSoftEdgeZeroAndTapFillReachTheEdges() throws Exception {
        AutoBlurMainActivity activity = open(0);
        // Kept so that after the reset the test can show the same mask array is reused rather than
        // computed again.
        int[] mask = activity.segmentMask;
        // Row 60 from 40 to 120 erases (80,60). The first assert on (0,15) shows the default soft
        // edge already makes the picture's left border transparent.
        stroke(activity, 40, 120, 60);
        assertEquals(0, alpha(activity.workBitmap, 80, 60));
        // Soft edge 0 brings back the sharp cut-out, with the stroke.
        assertEquals(0, alpha(activity.workBitmap, 0, 15));
        slide(activity.softSeekBar, 0);
        assertEquals(255, alpha(activity.workBitmap, 0, 15));
        assertEquals(0, alpha(activity.workBitmap, 80, 60));

        // Reset asks for confirmation. Confirming reloads the picture, drops every stroke and
        // disables undo, but it brings back the soft edge of 4, so the border is transparent
        // again.
        click(activity, R.id.resetBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(255, alpha(activity.workBitmap, 80, 60));
        assertEquals(0, activity.strokePaths.size());
        assertFalse(activity.undoButton.isEnabled());
        assertSame(mask, activity.segmentMask);
        // The soft edge of 4 leaves the border transparent; 0 brings back the sharp cut-out.
        assertEquals(0, alpha(activity.workBitmap, 0, 15));
        slide(activity.softSeekBar, 0);
        assertEquals(255, alpha(activity.workBitmap, 0, 15));

        // After a reset a tap fills the region topInset above it, from the first column to the last.
        float tapY = 15 + activity.topInset / activity.drawingView.getCurrentZoom();
        touch(activity, MotionEvent.ACTION_DOWN, 80, tapY);
        touch(activity, MotionEvent.ACTION_UP, 80, tapY);
        Bitmap work = activity.workBitmap;
        // Every column of rows 0 and 29 turns transparent, although red varies by 10 across the
        // band, so the fill spans the whole band through the tolerance.
        for (int x = 0; x < 160; x++) {
            assertEquals("column " + x, 0, alpha(work, x, 0));
            assertEquals("column " + x, 0, alpha(work, x, 29));
        }
        // The black rows stop the fill. The blue patch keeps its colour although it matches the
        // band, so the fill only reaches connected pixels.
        assertEquals(Color.BLACK, work.getPixel(80, 31));
        assertEquals(BLUE, work.getPixel(20, 90));
        // The fill is recorded in the stroke list with its own type value, so undo can take it
        // back like a stroke. Undo makes both ends of row 15 opaque again.
        assertEquals(6, (int) activity.strokeTypes.get(0));
        click(activity, R.id.undoBtn);
        assertEquals(255, alpha(activity.workBitmap, 0, 15));
        assertEquals(255, alpha(activity.workBitmap, 159, 15));
    }

    @Test
    public void strokesPastMinStrokesBakeTheOldestIntoTheOriginal() throws Exception {
        AutoBlurMainActivity activity = open(0);
        // Lowered from its default so the third stroke already goes over the limit of kept
        // strokes.
        activity.minStrokes = 2;
        stroke(activity, 40, 120, 50);
        stroke(activity, 40, 120, 70);
        stroke(activity, 40, 120, 90);
        // Only two strokes remain undoable. The oldest one, at row 50, is now painted into
        // `originalBitmap`, which is why that bitmap is transparent at row 50 but still opaque at
        // row 70.
        assertEquals(2, activity.strokePaths.size());
        assertEquals(0, alpha(activity.originalBitmap, 80, 50));
        assertEquals(255, alpha(activity.originalBitmap, 80, 70));

        // Three undos against two kept strokes: rows 90 and 70 come back, and the third undo has
        // nothing left. Row 50 stays erased because its stroke is part of the original now.
        click(activity, R.id.undoBtn);
        click(activity, R.id.undoBtn);
        click(activity, R.id.undoBtn);
        assertEquals(0, alpha(activity.workBitmap, 80, 50));
        assertEquals(255, alpha(activity.workBitmap, 80, 70));
        assertEquals(255, alpha(activity.workBitmap, 80, 90));
        assertEquals(2, activity.removedPaths.size());
    }

    @Test
    public void blurLevelIsKeptPerTypeAndTheShownTypeIsSaved() throws Exception {
        AutoBlurMainActivity activity = open(0);
        click(activity, R.id.imag_blur_box);
        // Box blur starts at level 5. Its thumbnail becomes both the shown blur layer and
        // `tempBitmap`, the layer that saving reads.
        assertEquals(5, activity.thresholdSeekBar.getProgress());
        Bitmap boxAtFive = activity.boxThumb;
        assertSame(boxAtFive, shown(activity.blurImageView));
        assertSame(boxAtFive, activity.tempBitmap);

        // Level 8 replaces `boxThumb` with a new bitmap. Gaussian then shows its own level, 5,
        // because each type keeps its own level.
        slide(activity.thresholdSeekBar, 8);
        assertNotEquals(boxAtFive, activity.boxThumb);
        click(activity, R.id.imag_blur_simple);
        assertEquals(5, activity.thresholdSeekBar.getProgress());
        assertSame(activity.gaussianThumb, activity.tempBitmap);
        // Gaussian level 0 leaves the picture as it is.
        slide(activity.thresholdSeekBar, 0);
        assertEquals(activity.patternBitmap.getPixel(80, 60), activity.tempBitmap.getPixel(80, 60));

        // Going back to box restores level 8 and shows the level-8 thumbnail, which differs in
        // pixel value from the level-5 one.
        click(activity, R.id.imag_blur_box);
        assertEquals(8, activity.thresholdSeekBar.getProgress());
        assertSame(activity.boxThumb, shown(activity.blurImageView));
        assertNotEquals(boxAtFive.getPixel(80, 60), activity.boxThumb.getPixel(80, 60));
    }

    @Test
    public void backAsksBeforeFinishing() throws Exception {
        AutoBlurMainActivity activity = open(0);
        // Back opens a dialog. Its negative button keeps the activity open and its positive button
        // finishes it.
        click(activity, R.id.btnBack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        click(activity, R.id.btnBack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
