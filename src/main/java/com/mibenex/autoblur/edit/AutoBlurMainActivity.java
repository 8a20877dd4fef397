/*
 * Runs a portrait-blur editor: it reads an image path and rotation from the launching intent,
 * decodes a copy of at most 513 px for a TensorFlow segmentation graph and a second copy sized to
 * the screen, and keeps only the pixels of the label that dominates the image center as a cut-out
 * over a blurred background. The chain runs SegmentLoadTask, then ApplyBlurTask, then
 * BlurComposeTask and ThumbnailLoadTask, while slider and button handlers start BlurLevelTask,
 * BlurComposeTask or SaveShareTask later. The cut-out lives in workBitmap, drawn through
 * workCanvas and rebuilt from originalBitmap plus a stroke history held in four index-aligned
 * lists, so every add or remove must touch all of them together. Touch handling converts screen
 * points to bitmap points through the zoom, pan and brush offset, and drawMode selects erase,
 * restore, color clearing, flood fill or lasso.
 */
package com.mibenex.autoblur.edit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.edit.tools.ImageProcessor;
import app.edit.listeners.ActionListener;
import app.edit.listeners.BackListener;
import app.edit.listeners.BlurModeListener;
import app.edit.listeners.DismissDialogListener;
import app.edit.listeners.ExitBlurModeListener;
import app.edit.listeners.CancelTaskListener;
import app.edit.listeners.ExportListener;
import app.edit.listeners.FloodFillRunnable;
import app.edit.listeners.HideControlsListener;
import app.edit.listeners.ProcessButtonListener;
import app.edit.listeners.RedoListener;
import app.edit.listeners.ResetDialogListener;
import app.edit.listeners.UndoListener;
import app.edit.tools.model.SegmentationModel;

import net.branobex.blurphoto.R;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class AutoBlurMainActivity extends AppCompatActivity {
    /**
     * Circular checkerboard frame rebuilt by applyResultBitmap; it is static, so it outlives a
     * single activity instance, and onDestroy recycles it and sets it to null.
     */
    public static Bitmap resultBitmap;
    public ApplyBlurTask applyBlurTask;
    /**
     * Selects the background blur: 1 gaussian, 2 line (motion), 3 glass, 4 box, 5 pixelate.
     * onClick indexes the thumbnail array with blurMode - 1 and blurLevels is keyed by it, so
     * values outside 1..5 are not handled.
     */
    public int blurMode = 1;
    public LinearLayout blurTypeLayout;
    public LinearLayout blurContainer;
    /**
     * Unsoftened copy of the cut-out taken after ApplyBlurTask; live erase and restore strokes are
     * also painted into it, and the soft slider at 0 reinstalls it.
     */
    public Bitmap backupBitmap;
    public int screenHeight;
    public int screenWidth;
    public ShaderView shaderView;
    public TextView blurSizeLabel;
    public TextView eraseLabel;
    public Bitmap gaussianThumb;
    public ImageView gaussianIcon;
    public ImageView motionIcon;
    public Bitmap boxThumb;
    public ImageView boxIcon;
    public Bitmap glassThumb;
    public ImageButton fitButton;
    public ImageButton resetButton;
    public ImageButton backButton;
    public ImageButton shareButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    /**
     * True until the first ApplyBlurTask result switches the editor into erase mode; later results
     * leave the current mode alone.
     */
    public boolean firstLoad = true;
    public Point screenSize;
    public LinearLayout widthLayout;
    public LinearLayout thresholdLayout;
    public AppCompatSeekBar blurSeekBar;
    public AppCompatSeekBar widthSeekBar = null;
    public AppCompatSeekBar thresholdSeekBar = null;
    public AppCompatSeekBar offsetSeekBar = null;
    public TextView restoreLabel;
    public TextView zoomLabel;
    public Canvas workCanvas;
    public TouchImageView drawingView;
    public TouchImageView blurImageView;
    public BrushView brushView;
    /**
     * Largest per-channel difference (0..255) at which isColorSimilar counts two colors alike; a
     * flood-fill tap lowers it to 25 and nothing in this class raises it again.
     */
    public int colorTolerance = 50;
    /**
     * History cap: once strokePaths holds this many entries, commitStroke bakes the oldest into
     * originalBitmap, so at most this many strokes stay in the history.
     */
    public int minStrokes = 10;
    /**
     * strokeSizes, strokeTypes, strokePaths and strokePoints are parallel: index i in each
     * describes the same stroke, and redrawStrokes and commitStroke read them by that shared
     * index.
     */
    public Vector<Integer> strokeSizes = new Vector<>();
    public Vector<Integer> strokeTypes = new Vector<>();
    /**
     * Stroke being drawn, in bitmap pixel coordinates; commitStroke hands it to the history and
     * replaces it with a fresh Path.
     */
    public Path currentPath;
    /**
     * Pixels cleared by a color tap (drawMode 3); stored as a type 6 stroke so a replay can clear
     * them again.
     */
    public Vector<Point> currentPoints;

    public boolean hasPendingSelection;
    /**
     * Model input: the source image scaled so its longer side is 513 px and rotated by
     * imageOrientation.
     */
    public Bitmap maskBitmap = null;
    /**
     * Vertical gap in screen pixels between the finger and the brush point; it is subtracted from
     * each touch Y before mapping into the bitmap, so the brush draws above the finger.
     */
    public int offsetValue = 250;
    public ArrayList<Path> strokePaths = new ArrayList<>();
    /**
     * removedSizes, removedTypes, removedPaths and removedPoints form the redo side of the
     * history; starting a new stroke or a color tap empties them through clearRedoStacks.
     */
    public Vector<Integer> removedSizes = new Vector<>();
    public Vector<Integer> removedTypes = new Vector<>();
    public ArrayList<Path> removedPaths = new ArrayList<>();
    public ArrayList<Vector<Point>> removedPoints = new ArrayList<>();
    /**
     * Source image decoded to fit 70% of the screen and rotated; it is the pixel source for
     * restore strokes, every blur background and the cut-out itself.
     */
    public Bitmap patternBitmap = null;
    public ArrayList<Vector<Point>> strokePoints = new ArrayList<>();
    /**
     * Baseline for replay: redrawStrokes starts from this image, and commitStroke paints the
     * oldest history stroke into it permanently.
     */
    public Bitmap originalBitmap;
    /**
     * Set once a stroke reaches a point strictly inside the bitmap; a stroke whose points all fall
     * outside is not committed.
     */
    public boolean hasDrawn;
    public ProgressDialog progressDialog;
    /**
     * Tool in use: 1 paints transparency, 2 paints patternBitmap back, 3 clears similar colors
     * across the image, 4 starts a flood fill from a tap, 7 keeps only the area inside a lasso.
     */
    public int drawMode = 1;
    public AppCompatSeekBar softSeekBar;
    /**
     * Brush diameter in screen pixels, 20..170 from widthSeekBar; the on-screen brush circle uses
     * half of it as radius, and strokeWidth divides it by the zoom.
     */
    public float brushRadius = 70.0f;
    /**
     * Number of ACTION_MOVE events in the current stroke, counted up to strokeThreshold; 0 at
     * release means the touch was a tap.
     */
    public int touchMoveCount;
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    public Bitmap tempBitmap;
    public int density;
    public Bitmap workBitmap;
    /**
     * Set when touchMoveCount reaches strokeThreshold; from then on a second finger no longer
     * turns the gesture into pan or zoom.
     */
    public boolean strokeReady;
    public boolean isPanning = false;
    /**
     * Gesture state: 0 idle, 1 drawing, 5 handed to the image views for pan and zoom; refreshViews
     * acts only at 0.
     */
    public int touchState = 0;
    public int strokeThreshold = 20;
    public int imageOrientation;
    public String imagePath;
    /**
     * One int per model-input pixel, 1 for the chosen label and 0 otherwise, in row-major order;
     * computed once and reused while it is not null.
     */
    public int[] segmentMask;
    /**
     * Vertical shift used instead of offsetValue when a tap in drawMode 3 or 4 is mapped into the
     * bitmap: 66 times the truncated display density.
     */
    public float topInset;
    public View[] toolViews = new View[5];
    /**
     * Stroke width in bitmap pixels, fixed at stroke start as brushRadius / zoom and truncated to
     * an int.
     */
    public int strokeWidth;
    public int seedX;
    public int seedY;
    public Bitmap lineThumb;
    public Bitmap pixelThumb;
    public ImageView lineIcon;
    public ImageView pixelIcon;
    /**
     * Last threshold slider level for each blur mode, all starting at 5; onClick restores the
     * slider from it when the mode changes.
     */
    public SparseIntArray blurLevels = new SparseIntArray();

    /**
     * Refreshes both image views only while no gesture is in progress, so a view is not reset in
     * the middle of a drag or zoom.
     */
    public static void refreshViews(AutoBlurMainActivity autoBlurMainActivity) {
        if (autoBlurMainActivity.touchState == 0) {
            autoBlurMainActivity.drawingView.refresh();
            autoBlurMainActivity.blurImageView.refresh();
        }
    }

    /**
     * Returns the editor to erase mode. Leaving restore mode first replays the history with
     * drawMode already set to 1, which drops the green guide tint that redrawStrokes adds only in
     * mode 2; with no strokes it simply copies originalBitmap back.
     */
    public static void resetToDrawMode(AutoBlurMainActivity autoBlurMainActivity) {
        autoBlurMainActivity.showToolbars();

        if (autoBlurMainActivity.drawMode == 2) {
            autoBlurMainActivity.drawMode = 1;
            if (autoBlurMainActivity.strokePaths.size() > 0) {
                autoBlurMainActivity.redrawStrokes(false);
            } else {
                autoBlurMainActivity.workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                autoBlurMainActivity.workCanvas.drawBitmap(autoBlurMainActivity.originalBitmap, 0.0f, 0.0f, null);
                autoBlurMainActivity.drawingView.invalidate();
            }
        }
        autoBlurMainActivity.drawingView.setPan(false);
        autoBlurMainActivity.blurImageView.setPan(false);
        autoBlurMainActivity.isPanning = false;
        autoBlurMainActivity.drawMode = 1;
        autoBlurMainActivity.highlightTab(1);
        autoBlurMainActivity.brushView.setMode(1);
        autoBlurMainActivity.brushView.invalidate();
    }

    public static void hideProgress(AutoBlurMainActivity activity) {
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Installs a new cut-out: a mutable ARGB_8888 copy becomes originalBitmap, workBitmap starts
     * as a copy of it, and clearAllStrokes wipes the undo and redo history, so every blur or soft
     * pass discards earlier strokes. The views then receive the new bitmap, the current brush
     * radius and the offset.
     */
    public static void applyResultBitmap(AutoBlurMainActivity activity, Bitmap bitmap) {
        activity.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        activity.workBitmap = Bitmap.createBitmap(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        activity.workCanvas = new Canvas(activity.workBitmap);
        activity.workCanvas.drawBitmap(activity.originalBitmap, 0.0f, 0.0f, null);
        activity.drawingView.setImageBitmap(activity.workBitmap);
        activity.clearAllStrokes();
        activity.shaderView = (ShaderView) activity.findViewById(R.id.shaderView);
        activity.drawingView.setShaderView(activity.shaderView);
        activity.drawingView.setBitmap(activity.workBitmap);
        activity.drawingView.setRadius(activity.brushRadius);

        activity.drawingView.setOffset(activity.offsetValue);

        // Checkerboard circle used as the magnifier background
        int size = ImageProcessor.dpToPx(activity, 150);
        Rect rect = new Rect(0, 0, size, size);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tbg, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap checkerBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(checkerBitmap).drawRect(rect, paint);
        Bitmap circleBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.circle), size, size, true);
        Bitmap frameBitmap = Bitmap.createBitmap(checkerBitmap.getWidth(), checkerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frameBitmap);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the checkerboard only where the circle bitmap is opaque, turning the square
        // tile into a disc of size by size pixels.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(checkerBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(circleBitmap, 0.0f, 0.0f, maskPaint);
        maskPaint.setXfermode(null);
        resultBitmap = frameBitmap;
        activity.blurImageView.setVisibility(View.VISIBLE);
        activity.drawingView.setVisibility(View.VISIBLE);
    }

    // Stroke types: 1 erase, 2 restore, 7 lasso, 6 list of cleared pixels
    public void redrawStrokes(boolean forSave) {
        // Rebuilds workBitmap from scratch: clear to transparent, copy originalBitmap, then apply
        // every history stroke in order. The order matters because a lasso (type 7) clips whatever
        // the earlier strokes left. With forSave true only the pixels are rebuilt; otherwise
        // restore mode adds its tint and the view is invalidated.
        workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        workCanvas.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
        for (int i = 0; i < strokePaths.size(); i++) {
            int size = strokeSizes.get(i);
            int type = strokeTypes.get(i);
            Paint paint = new Paint();
            // A 1 px normal blur mask softens the stroke edges; the live drawing in
            // DrawTouchListener uses the same paint, so a replay matches what was seen while
            // drawing.
            paint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
            if (type == 1) {
                paint.setStrokeWidth(size);
                paint.setColor(0);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // With color 0 and SRC, the stroke writes fully transparent pixels instead of
                // blending, which is how erasing works.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                workCanvas.drawPath(strokePaths.get(i), paint);
            } else if (type == 2) {
                paint.setStrokeWidth(size);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The shader is anchored at the bitmap origin, so a restore stroke copies
                // patternBitmap pixels back at the same coordinates; they line up because the
                // cut-out is built from a same-size copy of patternBitmap.
                BitmapShader bitmapShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(-1);
                paint.setShader(bitmapShader);
                workCanvas.drawPath(strokePaths.get(i), paint);
            } else if (type == 7) {
                // Lasso: snapshot the current pixels, clear the bitmap, fill the path opaque with
                // a default paint, then draw the snapshot with SRC_IN so it survives only inside
                // the filled path; everything outside the lasso becomes transparent.
                Bitmap copyBitmap = workBitmap.copy(workBitmap.getConfig(), true);
                new Canvas(copyBitmap).drawBitmap(workBitmap, 0.0f, 0.0f, null);
                Canvas canvas = new Canvas(workBitmap);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Paint paint2 = new Paint();
                canvas.drawPath(strokePaths.get(i), paint2);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(copyBitmap, 0.0f, 0.0f, paint2);
            } else if (type == 6) {
                // Type 6 clears the exact pixel list recorded by a color tap.
                Vector<Point> vector = strokePoints.get(i);
                for (int i2 = 0; i2 < vector.size(); i2++) {
                    Point point = vector.get(i2);
                    workBitmap.setPixel(point.x, point.y, 0);
                }
            }
        }
        if (!forSave) {
            // Restore-mode guide: draws the full patternBitmap, covers it with a green wash of
            // alpha 150, then puts the cut-out copy on top, so removed areas show tinted and can
            // be painted back. This changes workBitmap itself, which is why leaving mode 2 replays
            // the history.
            if (drawMode == 2) {
                Bitmap copy = workBitmap.copy(workBitmap.getConfig(), false);
                workCanvas.drawBitmap(patternBitmap, 0.0f, 0.0f, null);
                workCanvas.drawColor(Color.argb(150, 0, 255, 20));
                workCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
            }
            drawingView.invalidate();
        }
    }

    // Once the history is full, the oldest stroke is baked into the original bitmap
    public final void commitStroke() {
        // Before a new stroke is appended, a full history (minStrokes, 10) loses its oldest entry:
        // index 0 is drawn into originalBitmap with the same rules as redrawStrokes and removed
        // from all four lists. Example: with 10 strokes held, stroke 0 is baked in, 9 remain, and
        // the append brings the count back to 10.
        if (strokePaths.size() >= minStrokes) {
            Canvas canvas = new Canvas(originalBitmap);
            // Iterates over index 0 only; the remaining strokes stay undoable.
            for (int i = 0; i < 1; i++) {
                int size = strokeSizes.get(i);
                int type = strokeTypes.get(i);
                Paint paint = new Paint();
                paint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
                if (type == 1) {
                    paint.setStrokeWidth(size);
                    paint.setColor(0);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    canvas.drawPath(strokePaths.get(i), paint);
                } else if (type == 2) {
                    paint.setStrokeWidth(size);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader bitmapShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setColor(-1);
                    paint.setShader(bitmapShader);
                    canvas.drawPath(strokePaths.get(i), paint);
                } else if (type == 7) {
                    Bitmap copyBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
                    new Canvas(copyBitmap).drawBitmap(originalBitmap, 0.0f, 0.0f, null);
                    Canvas canvas2 = new Canvas(originalBitmap);
                    canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    canvas2.drawPath(strokePaths.get(i), paint2);
                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas2.drawBitmap(copyBitmap, 0.0f, 0.0f, paint2);
                } else if (type == 6) {
                    Vector<Point> vector = strokePoints.get(i);
                    for (int i2 = 0; i2 < vector.size(); i2++) {
                        Point point = vector.get(i2);
                        originalBitmap.setPixel(point.x, point.y, 0);
                    }
                }
            }
            strokePoints.remove(0);
            strokePaths.remove(0);
            strokeTypes.remove(0);
            strokeSizes.remove(0);
        }
        // Maps the tool to a stored stroke type: erase 1, restore 2, both tap modes 6 (a pixel
        // list), lasso 7.
        if (drawMode == 1) {
            strokeTypes.add(1);
        } else if (drawMode == 2) {
            strokeTypes.add(2);
        } else if (drawMode == 4 || drawMode == 3) {
            strokeTypes.add(6);
        } else if (drawMode == 7) {
            strokeTypes.add(7);
        }
        strokeSizes.add(strokeWidth);
        // The stored Path and point list are handed over and replaced with new objects, so later
        // touches cannot alter a committed stroke.
        strokePaths.add(currentPath);
        currentPath = new Path();
        strokePoints.add(currentPoints);
        currentPoints = new Vector<>();
        // The list is non-empty after the append, so every commit enables undo and disables redo.
        if (strokePaths.size() > 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
    }

    /**
     * Marks one tool label gray and the rest white: 1 erase, 2 restore, 5 zoom, 8 blur size; any
     * other value leaves all four white.
     */
    public final void highlightTab(int i) {
        eraseLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        restoreLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        zoomLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        blurSizeLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        if (i == 1) {
            eraseLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_gray));
        } else if (i == 2) {
            restoreLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_gray));
        } else if (i == 5) {
            zoomLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_gray));
        } else if (i == 8) {
            blurSizeLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_gray));
        }
    }

    // Two non-transparent colors match when each channel differs by at most colorTolerance
    public final boolean isColorSimilar(int color1, int color2) {
        // Transparent 0 never matches, so pixels that are already cleared are not collected again;
        // alpha is otherwise ignored. Example with tolerance 50: rgb(100,100,100) and
        // rgb(140,60,150) differ by 40, 40 and 50 and match, while a blue of 151 would not.
        boolean similar = false;
        if (color1 != 0 && color2 != 0) {
            if (color1 == color2) {
                return true;
            }
            int redDiff = Math.abs(Color.red(color1) - Color.red(color2));
            int greenDiff = Math.abs(Color.green(color1) - Color.green(color2));
            int blueDiff = Math.abs(Color.blue(color1) - Color.blue(color2));
            int tolerance = this.colorTolerance;
            if (redDiff <= tolerance && greenDiff <= tolerance && blueDiff <= tolerance) {
                similar = true;
            }
        }
        return similar;
    }

    /**
     * Builds two feather masks from the bitmap's alpha. The alpha is blurred by radius; masks[0]
     * is that blur shrunk by 2*radius and centered, and masks[1] is the blur grown by 2*radius and
     * centered. Example: 400x600 with radius 4 gives a 392x592 copy drawn at (4,4) and a 408x608
     * copy drawn at (-4,-4). Both sides must exceed 2*radius for the shrunk copy to have a valid
     * size.
     */
    public Bitmap[] createBlurMasks(Bitmap bitmap, int radius) {
        Bitmap maskAlpha = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // extractAlpha gives an alpha-only bitmap; drawing it with a plain paint produces the
        // paint color (black) carrying the blurred alpha.
        Bitmap sourceAlpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(maskAlpha);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter((float) radius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(sourceAlpha, 0.0f, 0.0f, paint);

        Bitmap[] masks = new Bitmap[2];
        masks[0] = Bitmap.createBitmap(maskAlpha.getWidth(), maskAlpha.getHeight(), maskAlpha.getConfig());
        Bitmap shrunkAlpha = Bitmap.createScaledBitmap(maskAlpha, maskAlpha.getWidth() - radius * 2, maskAlpha.getHeight() - radius * 2, true);
        Canvas shrinkCanvas = new Canvas();
        shrinkCanvas.setBitmap(masks[0]);
        shrinkCanvas.drawBitmap(shrunkAlpha, (float) radius, (float) radius, null);

        masks[1] = Bitmap.createBitmap(maskAlpha.getWidth(), maskAlpha.getHeight(), maskAlpha.getConfig());
        Bitmap expandedAlpha = Bitmap.createScaledBitmap(maskAlpha, maskAlpha.getWidth() + radius * 2, maskAlpha.getHeight() + radius * 2, true);
        Canvas expandCanvas = new Canvas();
        expandCanvas.setBitmap(masks[1]);
        expandCanvas.drawBitmap(expandedAlpha, (float) (-radius), (float) (-radius), null);
        return masks;
    }

    /**
     * Current pan of drawingView in screen pixels; every screen-to-bitmap mapping subtracts it
     * before dividing by the zoom.
     */
    public final PointF getTranslation() {
        return drawingView.getTransForm();
    }

    public final float getZoom() {
        return drawingView.getCurrentZoom();
    }

    /**
     * Extends currentPath with one touch point mapped into bitmap pixels: x = (screenX - pan.x) /
     * zoom and y = (screenY - offsetValue - pan.y) / zoom, truncated. Example: screen (500, 900),
     * offset 250, pan (20, 100) and zoom 2 give bitmap (240, 275). It also counts moves toward
     * strokeThreshold.
     */
    public final void addStrokePoint(Bitmap bitmap, float screenX, float screenY) {
        int moveCount = touchMoveCount;
        int threshold = strokeThreshold;
        // Counts only until the threshold; the move that reaches it, the 20th by default, sets
        // strokeReady.
        if (moveCount < threshold && (touchMoveCount = moveCount + 1) == threshold) {
            strokeReady = true;
        }
        float zoom = getZoom();
        float y = screenY - offsetValue;
        PointF translation = getTranslation();
        double dx = screenX - translation.x;
        double zoomD = zoom;
        int bitmapX = (int) (float) (dx / zoomD);
        double dy = y - translation.y;
        int bitmapY = (int) (float) (dy / zoomD);
        // Points outside the bitmap still extend the path, but only a point strictly inside (above
        // 0 on both axes) marks the stroke as drawn.
        if (!hasDrawn && bitmapX > 0 && bitmapX < bitmap.getWidth() && bitmapY > 0 && bitmapY < bitmap.getHeight()) {
            hasDrawn = true;
        }
        currentPath.lineTo(bitmapX, bitmapY);
    }

    /**
     * Asks for confirmation before leaving; the yes button goes to CancelTaskListener. The dialog
     * is shown only while the activity is alive, and isDestroyed is checked only from API 17,
     * where it exists.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.warning_exit));
        builder.setMessage(getString(R.string.warning_message));
        builder.setNegativeButton(getString(R.string.no), new DismissDialogListener(this));
        builder.setPositiveButton(getString(R.string.yes), new CancelTaskListener(this));
        if (!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
            builder.show();
        }
    }

    /**
     * Blur-type buttons show that mode's current background and select it. The array order
     * gaussian, line, glass, box, pixel matches blurMode 1..5, so blurMode - 1 picks the matching
     * bitmap; blurMode 3 takes index 2, glassThumb. A click from any other view keeps the previous
     * mode but still refreshes.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.imag_blur_line) {
            AutoBlurMainActivity.this.blurImageView.setImageBitmap(lineThumb);
            AutoBlurMainActivity.this.selectBlurButton(R.id.imag_blur_line);
            blurMode = 2;

        } else if (view.getId() == R.id.imag_blur_simple) {
            AutoBlurMainActivity.this.blurImageView.setImageBitmap(gaussianThumb);
            AutoBlurMainActivity.this.selectBlurButton(R.id.imag_blur_simple);
            blurMode = 1;

        } else if (view.getId() == R.id.imag_blur_glassrine) {
            AutoBlurMainActivity.this.blurImageView.setImageBitmap(glassThumb);
            AutoBlurMainActivity.this.selectBlurButton(R.id.imag_blur_glassrine);
            blurMode = 3;

        } else if (view.getId() == R.id.imag_blur_box) {
            AutoBlurMainActivity.this.blurImageView.setImageBitmap(boxThumb);
            AutoBlurMainActivity.this.selectBlurButton(R.id.imag_blur_box);
            blurMode = 4;

        } else if (view.getId() == R.id.imag_blur_pixl) {
            AutoBlurMainActivity.this.blurImageView.setImageBitmap(pixelThumb);
            AutoBlurMainActivity.this.selectBlurButton(R.id.imag_blur_pixl);
            blurMode = 5;

        }
        // The background shown is the one that SaveShareTask merges.
        tempBitmap = new Bitmap[]{gaussianThumb, lineThumb, glassThumb, boxThumb, pixelThumb}[blurMode - 1];

        if (touchState == 0) {
            drawingView.refresh();
            blurImageView.refresh();
        }
        // Puts the threshold slider back to the level last used for this mode.
        thresholdSeekBar.setProgress(blurLevels.get(blurMode));
    }

    /**
     * Binds the views and listeners, sets up the sliders with their ranges, locks the screen to
     * portrait, and starts SegmentLoadTask, which begins the load and blur chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_blur);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        currentPath = new Path();
        currentPoints = new Vector<>();
        // Every blur mode starts at level 5, the level at which ThumbnailLoadTask builds the
        // initial previews.
        blurLevels.put(1, 5);
        blurLevels.put(2, 5);
        blurLevels.put(3, 5);
        blurLevels.put(4, 5);
        blurLevels.put(5, 5);
        widthLayout = (LinearLayout) findViewById(R.id.widthcontainer);
        thresholdLayout = (LinearLayout) findViewById(R.id.llThreshold);
        blurContainer = (LinearLayout) findViewById(R.id.blurcontainer);
        drawingView = (TouchImageView) findViewById(R.id.drawingImageView);
        blurImageView = (TouchImageView) findViewById(R.id.blurImageView);
        brushView = (BrushView) findViewById(R.id.brushContainingView);
        fitButton = (ImageButton) findViewById(R.id.fitBtn);
        resetButton = (ImageButton) findViewById(R.id.resetBtn);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        shareButton = (ImageButton) findViewById(R.id.shareBtn);
        undoButton = (ImageButton) findViewById(R.id.undoBtn);
        redoButton = (ImageButton) findViewById(R.id.redoBtn);
        eraseLabel = (TextView) findViewById(R.id.eraseBtn);
        restoreLabel = (TextView) findViewById(R.id.restoreBtn);
        blurSizeLabel = (TextView) findViewById(R.id.blursize);
        zoomLabel = (TextView) findViewById(R.id.zoomBtn);
        offsetSeekBar = (AppCompatSeekBar) findViewById(R.id.offsetSeekBar);
        widthSeekBar = (AppCompatSeekBar) findViewById(R.id.widthSeekBar);
        thresholdSeekBar = (AppCompatSeekBar) findViewById(R.id.thresholdSeekBar);
        blurSeekBar = (AppCompatSeekBar) findViewById(R.id.blurSeekBar);
        softSeekBar = (AppCompatSeekBar) findViewById(R.id.softSeekBar);
        gaussianIcon = (ImageView) findViewById(R.id.imgGaussian);
        motionIcon = (ImageView) findViewById(R.id.imgMotion);
        lineIcon = (ImageView) findViewById(R.id.imgLine);
        boxIcon = (ImageView) findViewById(R.id.imgBox);
        pixelIcon = (ImageView) findViewById(R.id.imgPixel);
        blurTypeLayout = (LinearLayout) findViewById(R.id.llBlurType);
        toolViews[0] = findViewById(R.id.imag_blur_line);
        toolViews[1] = findViewById(R.id.imag_blur_simple);
        toolViews[2] = findViewById(R.id.imag_blur_glassrine);
        toolViews[3] = findViewById(R.id.imag_blur_box);
        toolViews[4] = findViewById(R.id.imag_blur_pixl);
        this.screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(this.screenSize);
        // Density is truncated to an int, so 2.75 becomes 2 and topInset becomes 132 px.
        density = (int) getResources().getDisplayMetrics().density;
        topInset = density * 66;
        getWindow().getDecorView().getWindowVisibleDisplayFrame(new Rect());
        this.screenWidth = this.screenSize.x;
        this.screenHeight = this.screenSize.y;
        fitButton.setOnClickListener(new ExportListener(this));
        resetButton.setOnClickListener(new ResetDialogListener(this));
        undoButton.setOnClickListener(new UndoListener(this));
        redoButton.setOnClickListener(new RedoListener(this));
        shareButton.setOnClickListener(new ProcessButtonListener(this));
        eraseLabel.setOnClickListener(new ActionListener(this));
        restoreLabel.setOnClickListener(new BlurModeListener(this));
        blurSizeLabel.setOnClickListener(new ExitBlurModeListener(this));
        zoomLabel.setOnClickListener(new HideControlsListener(this));
        backButton.setOnClickListener(new BackListener(this));
        // Starts the chain: segmentation, then cut-out and blur, then thumbnails.
        new SegmentLoadTask().execute(new Void[0]);
        Point point = this.screenSize;
        // Places the brush circle at the screen center before any touch.
        updateBrushPosition((float) (point.x / 2), (float) (point.y / 2));

        // Each view gets its own listener instance, but both act on the same activity state.
        this.drawingView.setOnTouchListener(new DrawTouchListener());
        blurImageView.setOnTouchListener(new DrawTouchListener());

        // Progress 0..150 maps to a brush of 20..170 px; the start value 50 matches the default of
        // 70.
        widthSeekBar.setMax(150);
        widthSeekBar.setProgress((int) (this.brushRadius - 20.0f));

        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushRadius = ((float) seekBar.getProgress()) + 20.0f;
                // The brush view draws a circle, so it takes half of the stroke width as its
                // radius.
                brushView.radius = brushRadius / 2.0f;
                brushView.invalidate();
                drawingView.setRadius(brushRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Offset range 0..350 px, starting at the default of 250.
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(offsetValue);

        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                offsetValue = seekBar.getProgress();
                float newOffset = offsetValue;
                // Move the brush by the change in offset
                float delta = newOffset - brushView.offset;
                // Shifts the stored brush center by the change in offset, e.g. going from 250 to
                // 300 adds 50 to centerY, and records the new offset for the brush view.
                brushView.centerY += delta;
                brushView.offset = newOffset;
                brushView.invalidate();
                drawingView.setOffset(offsetValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Level 0..10 for the current blur mode; the background is recomputed only on release, in
        // BlurLevelTask, so a drag costs one blur rather than one per step.
        thresholdSeekBar.setMax(10);
        thresholdSeekBar.setProgress(5);
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                        @Override
                                                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                        }

                                                        @Override
                                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                                        }

                                                        @Override
                                                        public void onStopTrackingTouch(SeekBar seekBar) {
                                                            new BlurLevelTask().execute(seekBar.getProgress());
                                                        }
                                                    }
        );

        blurSeekBar.setMax(15);
        blurSeekBar.setProgress(7);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Softness 0..8 (set before the max, from the default of 100), starting at 4, the same
        // radius ApplyBlurTask passes to its first BlurComposeTask.
        softSeekBar.setProgress(4);
        softSeekBar.setMax(8);
        softSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 0 reinstalls backupBitmap, undoing all softening and, through
                // applyResultBitmap, the stroke history. Any other value feathers the current
                // workBitmap with that radius; since each pass starts from the already softened
                // image, repeated releases compound.
                if (seekBar.getProgress() == 0) {
                    if (AutoBlurMainActivity.this.backupBitmap != null) {
                        if (touchState == 0) {
                            drawingView.refresh();
                            blurImageView.refresh();
                        }
                        applyResultBitmap(AutoBlurMainActivity.this, backupBitmap);
                    }
                    return;
                }
                if (AutoBlurMainActivity.this.workBitmap != null) {
                    new BlurComposeTask().execute(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Recycles each bitmap this activity holds, including the static frame, and nulls the
        // fields; then dismisses a progress dialog that is still showing.
        Bitmap bitmap = originalBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            originalBitmap = null;
        }
        Bitmap bitmap2 = maskBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
            maskBitmap = null;
        }
        Bitmap bitmap3 = patternBitmap;
        if (bitmap3 != null) {
            bitmap3.recycle();
            patternBitmap = null;
        }
        Bitmap bitmap4 = workBitmap;
        if (bitmap4 != null) {
            bitmap4.recycle();
            workBitmap = null;
        }
        Bitmap bitmap5 = resultBitmap;
        if (bitmap5 != null) {
            bitmap5.recycle();
            resultBitmap = null;
        }
        Bitmap bitmap6 = tempBitmap;
        if (bitmap6 != null) {
            bitmap6.recycle();
            tempBitmap = null;
        }
        ProgressDialog progressDialog2 = progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Begins a stroke at the touch point, mapped as in addStrokePoint, and fixes its width in
     * bitmap pixels. Example: a brush of 70 at zoom 2 gives strokeWidth 35, which appears 70 px
     * wide on screen. Any pending redo entries are dropped, since a new stroke branches the
     * history.
     */
    public final void startStroke(float screenX, float screenY) {
        float zoom = getZoom();
        float y = screenY - offsetValue;
        if (removedPaths.size() > 0) {
            clearRedoStacks();
        }
        PointF translation = getTranslation();
        double dx = screenX - translation.x;
        double zoomD = zoom;
        double dy = y - translation.y;
        currentPath.moveTo((int) (float) (dx / zoomD), (int) (float) (dy / zoomD));
        strokeWidth = (int) (brushRadius / zoom);
    }

    /**
     * Empties both sides of the history and disables undo and redo; called whenever a new cut-out
     * is installed.
     */
    public final void clearAllStrokes() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        strokePoints.clear();
        removedPoints.clear();
        strokePaths.clear();
        strokeSizes.clear();
        strokeTypes.clear();
        removedPaths.clear();
        removedSizes.clear();
        removedTypes.clear();
    }

    /**
     * Empties only the redo side and disables its button.
     */
    public final void clearRedoStacks() {
        redoButton.setEnabled(false);
        removedPoints.clear();
        removedPaths.clear();
        removedSizes.clear();
        removedTypes.clear();
    }

    /**
     * Grays the tool view whose id matches and whites all the others; an unknown id leaves all
     * five white.
     */
    public void selectBlurButton(int viewId) {
        int i = 0;
        while (true) {
            View[] viewArr = toolViews;
            if (i >= viewArr.length) {
                return;
            }
            if (viewArr[i].getId() == viewId) {
                toolViews[i].setBackgroundColor(ContextCompat.getColor(this, R.color.divider_gray));
            } else {
                toolViews[i].setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            }
            i++;
        }
    }

    /**
     * Creates one indeterminate, non-cancelable dialog on first use and reuses it afterwards,
     * changing only the message.
     */
    public final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Switches the bottom panels to the drawing tools: the threshold panel is hidden, the width
     * panel slides in if hidden, and the blur-type panel slides out if shown; each animation runs
     * only when visibility actually changes.
     */
    public final void showToolbars() {
        thresholdLayout.setVisibility(View.GONE);

        if (widthLayout.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            widthLayout.startAnimation(animation);
            widthLayout.setVisibility(View.VISIBLE);
        }
        if (blurTypeLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            blurTypeLayout.startAnimation(animation);
            blurTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the brush circle to a screen point and syncs its radius and offset with the current
     * settings.
     */
    public void updateBrushPosition(float screenX, float screenY) {
        brushView.offset = (float) offsetValue;
        brushView.centerX = screenX;
        brushView.centerY = screenY;
        brushView.radius = brushRadius / 2.0f;
        brushView.invalidate();
    }

    /**
     * Builds the five blur previews from patternBitmap off the main thread, using the strengths
     * that BlurLevelTask gives level 5, then loads them into the icons and marks gaussian as
     * selected.
     */
    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
        public ThumbnailLoadTask() {
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            if (patternBitmap != null) {
                gaussianThumb = ImageProcessor.gaussianBlur(patternBitmap, 7);
                lineThumb = ImageProcessor.motionBlur(patternBitmap, patternBitmap.getWidth() / 2, patternBitmap.getHeight() / 2, 0.01f);
                glassThumb = ImageProcessor.glassBlur(AutoBlurMainActivity.this, patternBitmap, 50);
                boxThumb = ImageProcessor.boxBlur(AutoBlurMainActivity.this, patternBitmap, 100);
                pixelThumb = ImageProcessor.pixelate(AutoBlurMainActivity.this, patternBitmap, 5);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // View work is skipped for a finishing or destroyed activity; Glide refuses loads for
            // a destroyed activity.
            if (!AutoBlurMainActivity.this.isFinishing()) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (AutoBlurMainActivity.this.isDestroyed()) {
                        return;
                    }
                }
                Glide.with(AutoBlurMainActivity.this).load(gaussianThumb).into(gaussianIcon);
                Glide.with(AutoBlurMainActivity.this).load(lineThumb).into(motionIcon);
                Glide.with(AutoBlurMainActivity.this).load(glassThumb).into(lineIcon);
                Glide.with(AutoBlurMainActivity.this).load(boxThumb).into(boxIcon);
                Glide.with(AutoBlurMainActivity.this).load(pixelThumb).into(pixelIcon);
                AutoBlurMainActivity.this.selectBlurButton(R.id.imag_blur_simple);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Produces the cut-out and the first background. The background is a radius-7 gaussian blur of
     * workBitmap, which at this point shows the full patternBitmap. The cut-out is a copy of
     * patternBitmap that keeps only pixels where the segmentation mask is non-zero. The result is
     * null when patternBitmap is missing, the mask cannot be built, or memory runs out.
     */
    public class ApplyBlurTask extends AsyncTask<Integer, Integer, Bitmap> {
        public ApplyBlurTask() {
        }

        @Override
        public Bitmap doInBackground(Integer... progress) {
            Bitmap resultBmp = null;
            if (patternBitmap != null) {
                try {
                    tempBitmap = ImageProcessor.gaussianBlur(workBitmap, 7);
                    if (patternBitmap != null) {
                        Bitmap newBitmap = patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Bitmap imageMask = ImageProcessor.createMaskBitmap(segmentMask, maskBitmap);
                        if (imageMask != null) {
                            // Nearest-neighbor scaling (filter false) stretches the 513 px model
                            // mask to the image size without blending neighboring mask values.
                            imageMask = Bitmap.createScaledBitmap(imageMask, newBitmap.getWidth(), newBitmap.getHeight(), false);
                            int width = newBitmap.getWidth();
                            int height = newBitmap.getHeight();
                            // Keep only the pixels covered by the segmentation mask
                            for (int x = 0; x < width; x++) {
                                // Uses getPixel and setPixel for every pixel of the image; pixels
                                // outside the mask become fully transparent.
                                for (int y = 0; y < height; y++) {
                                    if (imageMask.getPixel(x, y) != 0)
                                        newBitmap.setPixel(x, y, newBitmap.getPixel(x, y));
                                    else
                                        newBitmap.setPixel(x, y, 0);
                                }
                            }
                            resultBmp = newBitmap;
                        }
                    }
                } catch (OutOfMemoryError e) {
                }
            }

            return resultBmp;
        }

        @Override
        public void onPostExecute(Bitmap resultBmp) {
            super.onPostExecute(resultBmp);
            if (!isFinishing()) {
                if (Build.VERSION.SDK_INT < 17 || !isDestroyed()) {
                    hideProgress(AutoBlurMainActivity.this);
                    if (resultBmp != null) {
                        try {
                            blurImageView.setImageBitmap(tempBitmap);
                            applyResultBitmap(AutoBlurMainActivity.this, resultBmp);
                            // Taken before softening, so the soft slider at 0 returns to this hard
                            // edge.
                            backupBitmap = workBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            if (firstLoad) {
                                resetToDrawMode(AutoBlurMainActivity.this);
                                firstLoad = false;
                            }
                            refreshViews(AutoBlurMainActivity.this);
                            new BlurComposeTask().execute(4);
                        } catch (OutOfMemoryError e) {
                            Log.d("TAG", "onPostExecute: OOM");
                        }
                    } else {
                        Toast.makeText(AutoBlurMainActivity.this, "Oops, something error please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.apply_blurry));
        }
    }

    /**
     * Feathers the cut-out's edge by radius pixels using createBlurMasks. The image is limited
     * first by the grown mask and then by the shrunk mask, each through SRC_IN, which multiplies
     * the drawn pixels by the mask alpha. The shrunk mask fades inside the old edge, so the
     * outline gets softer and moves slightly inward.
     */
    public class BlurComposeTask extends AsyncTask<Integer, Integer, Bitmap> {
        public BlurComposeTask() {
        }

        @Override
        public Bitmap doInBackground(Integer... numArr) {
            Paint paint;
            Canvas canvas;
            Bitmap source = workBitmap;
            Bitmap bitmap = null;
            if (source != null) {
                int radius = numArr[0];
                try {
                    Bitmap createBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
                    // Same-size, unfiltered copy of workBitmap used as the source pixels.
                    Bitmap blurredBitmap = Bitmap.createScaledBitmap(workBitmap, source.getWidth(), source.getHeight(), false);
                    Bitmap[] masks = createBlurMasks(source, radius);

                    Canvas outBmpCanvas = new Canvas();
                    outBmpCanvas.setBitmap(createBitmap);

                    Paint paint3 = new Paint();
                    paint3.setAntiAlias(true);

                    paint = paint3;
                    canvas = outBmpCanvas;
                    canvas.drawBitmap(masks[1], 0.0f, 0.0f, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, paint);

                    Bitmap createBitmap3 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
                    Canvas outBmpCanvas2 = new Canvas();
                    outBmpCanvas2.setBitmap(createBitmap3);
                    Paint paint4 = new Paint();
                    paint = paint4;
                    paint4.setAntiAlias(true);
                    canvas = outBmpCanvas2;
                    canvas.drawBitmap(masks[0], 0.0f, 0.0f, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint);

                    masks[0].recycle();
                    masks[1].recycle();
                    bitmap = createBitmap3;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        /**
         * On success, the softened bitmap replaces the cut-out through applyResultBitmap, which
         * also clears the stroke history.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (!AutoBlurMainActivity.this.isFinishing()) {
                if (Build.VERSION.SDK_INT < 17 || !AutoBlurMainActivity.this.isDestroyed()) {
                    hideProgress(AutoBlurMainActivity.this);
                    if (bitmap != null) {
                        refreshViews(AutoBlurMainActivity.this);
                        applyResultBitmap(AutoBlurMainActivity.this, bitmap);
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.please_wait));
        }
    }

    /**
     * Routes each touch either into drawing with the current tool or to the image views for pan
     * and zoom, and keeps touchState, touchMoveCount and strokeReady in step with the gesture.
     */
    public class DrawTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            float zoom = getZoom();
            PointF translation = getTranslation();
            // Maps the touch into bitmap pixels the same way as addStrokePoint (offsetValue, pan,
            // zoom) and passes the result to drawingView with the raw screen point.
            double x = motionEvent.getX() - translation.x;
            double zoomD = zoom;
            float y = motionEvent.getY();
            double yAndOffSet = y - offsetValue - translation.y;
            float imageX = (int) (float) (x / zoomD);
            float imageY = (int) (float) (yAndOffSet / zoomD);
            drawingView.updateTouchPoint(imageX, imageY, motionEvent.getRawX(), motionEvent.getRawY(), true);
            // Drawing continues while one finger is down, or with more fingers once strokeReady
            // says the stroke is established; otherwise the gesture goes to pan or zoom in the
            // else branch.
            if (!isPanning && (motionEvent.getPointerCount() == 1 || strokeReady)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // A new touch resets the stroke flags and is also passed to both views, so
                    // they see the start of the gesture.
                    hasDrawn = false;
                    drawingView.onTouchEvent(motionEvent);
                    blurImageView.onTouchEvent(motionEvent);
                    touchState = 1;
                    touchMoveCount = 0;
                    strokeReady = false;
                    if (drawMode == 1 || drawMode == 2 || drawMode == 7) {
                        startStroke(motionEvent.getX(), motionEvent.getY());
                    }
                    if (drawMode == 7) {
                        // The lasso outline is kept in screen coordinates, shifted up by the brush
                        // offset, while currentPath holds the same stroke in bitmap coordinates.
                        brushView.lassoPath.reset();
                        brushView.lassoPath.moveTo(motionEvent.getX(), motionEvent.getY() - brushView.offset);
                    }
                    updateBrushPosition(motionEvent.getX(), motionEvent.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moves count only after a down handled in drawing state; a gesture handed to
                    // pan or zoom has touchState 5.
                    if (touchState == 1) {
                        touchX = motionEvent.getX();
                        touchY = motionEvent.getY();
                        if (drawMode == 7) {
                            brushView.lassoPath.lineTo(motionEvent.getX(), motionEvent.getY() - brushView.offset);
                        }
                        updateBrushPosition(touchX, touchY);
                        if (drawMode == 1 || drawMode == 2 || drawMode == 7) {
                            addStrokePoint(workBitmap, touchX, touchY);
                            if (drawMode != 7) {
                                Paint paint = new Paint();
                                paint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
                                if (drawMode == 1) {
                                    paint.setStrokeWidth((float) strokeWidth);
                                    paint.setColor(0);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setAntiAlias(true);
                                    paint.setStrokeJoin(Paint.Join.ROUND);
                                    paint.setStrokeCap(Paint.Cap.ROUND);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                                } else if (drawMode == 2) {
                                    paint.setStrokeWidth((float) strokeWidth);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setAntiAlias(true);
                                    paint.setStrokeJoin(Paint.Join.ROUND);
                                    paint.setStrokeCap(Paint.Cap.ROUND);
                                    BitmapShader bitmapShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                    paint.setColor(-1);
                                    paint.setShader(bitmapShader);

                                }
                                // The whole path so far is repainted on every move, not just the
                                // newest segment.
                                workCanvas.drawPath(currentPath, paint);
                                drawingView.invalidate();
                                // The stroke also goes into the unsoftened backup, so the soft
                                // slider at 0 keeps it.
                                new Canvas(backupBitmap).drawPath(currentPath, paint);
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (touchState == 1) {
                        // Flood-fill tap: the mapping uses topInset instead of offsetValue, e.g. a
                        // tap at (300, 500) with density 2 (inset 132), pan (0, 0) and zoom 1
                        // gives the seed (300, 368). Only a seed inside the bitmap starts the
                        // fill.
                        if (drawMode == 4) {
                            colorTolerance = 25;
                            thresholdSeekBar.setProgress(25);
                            float tapX = motionEvent.getX();
                            float tapY = motionEvent.getY();
                            hasPendingSelection = false;
                            float tapZoom = getZoom();
                            float insetY = tapY - topInset;
                            PointF tapTranslation = getTranslation();
                            double dx = tapX - tapTranslation.x;
                            double tapZoomD = tapZoom;
                            int bitmapX = (int) ((float) (dx / tapZoomD));
                            double dy = insetY - tapTranslation.y;
                            int bitmapY = (int) ((float) (dy / tapZoomD));
                            if (bitmapX >= 0 && bitmapX < workBitmap.getWidth() && bitmapY >= 0 && bitmapY < workBitmap.getHeight()) {
                                hasPendingSelection = true;
                                seedX = bitmapX;
                                seedY = bitmapY;
                                thresholdLayout.setVisibility(View.GONE);
                                showProgress(getString(R.string.please_wait));
                                // FLAG_NOT_TOUCHABLE blocks touches while the
                                // fill runs. The 100 ms delay gives the progress dialog a chance
                                // to appear before the runnable starts.
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // The threshold slider stays disabled while the fill is pending.
                                thresholdSeekBar.setEnabled(false);
                                // The fill itself runs in FloodFillRunnable, which reads the
                                // seedX, seedY and colorTolerance values set just above.
                                new Handler().postDelayed(new FloodFillRunnable(AutoBlurMainActivity.this), 100L);
                            }
                        } else if (drawMode == 3) {
                            // Color tap: same mapping as the flood fill, but a tap on a
                            // transparent pixel does nothing.
                            float tapX = motionEvent.getX();
                            float tapY = motionEvent.getY();
                            hasPendingSelection = false;
                            float tapZoom = getZoom();
                            float insetY = tapY - topInset;
                            PointF tapTranslation = getTranslation();
                            double dx = tapX - tapTranslation.x;
                            double tapZoomD = tapZoom;
                            int bitmapX = (int) ((float) (dx / tapZoomD));
                            double dy = insetY - tapTranslation.y;
                            int bitmapY = (int) ((float) (dy / tapZoomD));
                            if (bitmapX >= 0 && bitmapX < workBitmap.getWidth() && bitmapY >= 0 && bitmapY < workBitmap.getHeight()
                                    && workBitmap.getPixel(bitmapX, bitmapY) != Color.TRANSPARENT) {
                                seedX = bitmapX;
                                seedY = bitmapY;
                                Bitmap bitmap = workBitmap;
                                int tappedColor = bitmap.getPixel(bitmapX, bitmapY);
                                // Clear every pixel whose color is close to the tapped one
                                for (int col = 0; col < bitmap.getWidth(); col++) {
                                    // Matches across the whole bitmap, not only pixels connected
                                    // to the tap; the scan runs on the main thread with one
                                    // getPixel call per pixel.
                                    for (int row = 0; row < bitmap.getHeight(); row++) {
                                        if (isColorSimilar(bitmap.getPixel(col, row), tappedColor)) {
                                            bitmap.setPixel(col, row, Color.TRANSPARENT);
                                            currentPoints.add(new Point(col, row));
                                        }
                                    }
                                }
                                drawingView.invalidate();
                                // Only a tap that cleared at least one pixel becomes history,
                                // stored as type 6; the redo side is dropped first.
                                if (currentPoints.size() != 0) {
                                    hasPendingSelection = true;
                                    if (removedPaths.size() > 0) {
                                        clearRedoStacks();
                                    }
                                    commitStroke();
                                }
                            }
                        } else if ((drawMode == 1 || drawMode == 2 || drawMode == 7) && touchMoveCount > 0) {
                            if (drawMode == 7) {
                                brushView.lassoPath.reset();
                                brushView.invalidate();

                                // Applies the lasso clip to workBitmap now, matching how
                                // redrawStrokes replays type 7.
                                if (hasDrawn) {
                                    Bitmap copyBitmap = workBitmap.copy(workBitmap.getConfig(), true);
                                    new Canvas(copyBitmap).drawBitmap(workBitmap, 0.0f, 0.0f, null);
                                    workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    Paint lassoPaint = new Paint();
                                    lassoPaint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
                                    lassoPaint.setAntiAlias(true);
                                    workCanvas.drawPath(currentPath, lassoPaint);
                                    lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    workCanvas.drawBitmap(copyBitmap, 0.0f, 0.0f, lassoPaint);
                                    drawingView.invalidate();
                                }
                            }
                            // Only strokes that reached the bitmap join the history.
                            if (hasDrawn) {
                                commitStroke();
                            }
                        }
                    }
                    // Stroke bookkeeping resets on every release in drawing mode, so the next down
                    // starts counting from zero.
                    strokeReady = false;
                    touchMoveCount = 0;
                    touchState = 0;
                }
            } else {
                // When a drawing gesture turns into pan or zoom, the partial stroke is discarded.
                // Erase and restore are rolled back by a replay of the history, and the lasso
                // outline and its path are cleared.
                if (touchMoveCount > 0) {
                    // Modes 3 and 4 draw nothing during moves, so only the lasso, erase and
                    // restore need rollback.
                    if (drawMode != 1 && drawMode != 2) {
                        if (drawMode == 7) {
                            brushView.lassoPath.reset();
                            brushView.invalidate();
                            currentPath.reset();
                        }
                    } else {
                        redrawStrokes(false);
                        currentPath.reset();
                    }
                    touchMoveCount = 0;
                }
                drawingView.onTouchEvent(motionEvent);
                blurImageView.onTouchEvent(motionEvent);
                // Marks the gesture as handed to the views; refreshViews waits until release.
                touchState = 5;
            }
            // Any release ends the gesture, whichever branch handled it, and tells drawingView the
            // touch is over.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0;
                drawingView.invalidate();
                drawingView.updateTouchPoint(imageX, imageY, motionEvent.getRawX(), motionEvent.getRawY(), false);
            }
            return true;
        }
    }

    /**
     * Exports the composed image off the main thread, then announces the file with a broadcast.
     */
    public class SaveShareTask extends AsyncTask<Void, Void, String> {
        public SaveShareTask() {
        }

        /**
         * This stacks the cut-out (workBitmap) over the blurred background (tempBitmap) at the
         * background's size. It writes the result to a single cache file that is replaced on every
         * export. The result is null if either bitmap is missing or the write fails.
         */
        @Override
        public String doInBackground(Void... voids) {
            Bitmap bitmap = tempBitmap;
            Bitmap bitmapWM = workBitmap;
            String str = null;
            Bitmap bmpMerge;
            if (bitmap != null && bitmapWM != null) {
                bmpMerge = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvasMerge = new Canvas(bmpMerge);
                // An identity Matrix draws the background at the origin unscaled; the cut-out is
                // then laid over it at the same origin.
                canvasMerge.drawBitmap(bitmap, new Matrix(), null);
                canvasMerge.drawBitmap(bitmapWM, 0.0f, 0.0f, null);
            } else {
                bmpMerge = null;
            }

            if (bmpMerge != null) {
                // Uses a fixed name in the app cache, so each export overwrites the previous file.
                File file = new File(getCacheDir(), "temp.jpg");
                if (file.exists()) {
                    try {
                        file.delete();
                        file.createNewFile();
                    } catch (NullPointerException e) {
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    try {
                        file.createNewFile();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bmpMerge.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    str = file.getAbsolutePath();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            return str;

        }

        @Override
        public void onPostExecute(String path) {
            if (!AutoBlurMainActivity.this.isFinishing()) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (AutoBlurMainActivity.this.isDestroyed()) {
                        return;
                    }
                }
                hideProgress(AutoBlurMainActivity.this);
                // Sends action send_image_uri with the file URI string under imageUri; with an
                // empty path or a missing file nothing is sent and only the dialog closes.
                if (!(TextUtils.isEmpty(path))) {
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        Uri uri = Uri.fromFile(imgFile);
                        Intent intent = new Intent("send_image_uri");
                        intent.putExtra("imageUri", uri.toString());
                        sendBroadcast(intent);
                    }
                }

            }
        }

        @Override
        public void onPreExecute() {
            showProgress(getString(R.string.please_wait));
        }
    }

    /**
     * Recomputes the current mode's background at a new slider level. The strengths match the
     * thumbnails at level 5: line amount level / 500 (0.01), glass level * 10 (50), box level * 20
     * (100), pixelate level (5), gaussian level + 2 (7), or 0 at level 0. The result becomes both
     * tempBitmap and that mode's thumbnail, so a later onClick picks up the new level.
     */
    public class BlurLevelTask extends AsyncTask<Integer, Void, Void> {
        public BlurLevelTask() {
        }

        @Override
        public Void doInBackground(Integer... numArr) {
            // Stored first, so the level is remembered even when the blur fails for lack of
            // memory.
            blurLevels.put(blurMode, numArr[0]);
            Bitmap bitmap = patternBitmap;
            if (bitmap != null) {
                try {
                    if (blurMode != 1) {
                        if (blurMode == 2) {
                            tempBitmap = ImageProcessor.motionBlur(bitmap, bitmap.getWidth() / 2, patternBitmap.getHeight() / 2, ((float) numArr[0]) / 500.0f);
                            lineThumb = tempBitmap;
                        } else if (blurMode == 3) {
                            tempBitmap = ImageProcessor.glassBlur(AutoBlurMainActivity.this, bitmap, numArr[0] * 10);
                            glassThumb = tempBitmap;
                        } else if (blurMode == 4) {
                            tempBitmap = ImageProcessor.boxBlur(AutoBlurMainActivity.this, bitmap, numArr[0] * 20);
                            boxThumb = tempBitmap;
                        } else if (blurMode == 5) {
                            tempBitmap = ImageProcessor.pixelate(AutoBlurMainActivity.this, bitmap, numArr[0]);
                            pixelThumb = tempBitmap;
                        }
                    } else {
                        if (numArr[0] > 0) {
                            tempBitmap = ImageProcessor.gaussianBlur(patternBitmap, numArr[0] + 2);
                        } else {
                            tempBitmap = ImageProcessor.gaussianBlur(patternBitmap, numArr[0]);
                        }
                        gaussianThumb = tempBitmap;
                    }
                } catch (OutOfMemoryError ignored) {
                }
            }
            return null;
        }

        /**
         * Closes the dialog and, if a background bitmap exists, shows it behind the cut-out.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!AutoBlurMainActivity.this.isFinishing()) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (AutoBlurMainActivity.this.isDestroyed()) {
                        return;
                    }
                }
                hideProgress(AutoBlurMainActivity.this);
                if (AutoBlurMainActivity.this.tempBitmap != null) {
                    AutoBlurMainActivity autoBlurMainActivity = AutoBlurMainActivity.this;
                    refreshViews(autoBlurMainActivity);

                    autoBlurMainActivity.blurImageView.setImageBitmap(autoBlurMainActivity.tempBitmap);

                    return;
                }
                Log.d("error", "onPostExecute: bitmap blurred null");
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AutoBlurMainActivity.this.showProgress(AutoBlurMainActivity.this.getString(R.string.please_wait));
        }
    }

    /**
     * Loads the image named by the launching intent, prepares both working copies and computes
     * segmentMask with the segmentation graph; it returns patternBitmap, or null if decoding or
     * model loading fails.
     */
    public class SegmentLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public SegmentLoadTask() {
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            if (!TextUtils.isEmpty(imagePath)) {
                // Decoded near 513 px, then scaled below so the longer side is exactly 513.
                // Example: 400x300 gives a factor of 1.2825 and a 513x385 model input.
                maskBitmap = ImageProcessor.decodeSampledBitmap(imagePath, 513, 513);
                if (maskBitmap == null) {
                    return null;
                }
                int width = maskBitmap.getWidth();
                int height = maskBitmap.getHeight();
                float max = 513.0f / Math.max(maskBitmap.getWidth(), maskBitmap.getHeight());
                final int scaledWidth = Math.round(width * max);
                final int scaledHeight = Math.round(height * max);
                Bitmap source = maskBitmap;
                Bitmap scaled;
                if (source == null) {
                    scaled = null;
                } else {
                    scaled = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    new Canvas(scaled).drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                            new Rect(0, 0, scaledWidth, scaledHeight), null);
                }
                maskBitmap = scaled;

                Matrix matrix = new Matrix();
                // One rotation matrix serves both copies, so the model input and the display image
                // keep the same orientation and aspect.
                matrix.postRotate((float) imageOrientation);
                maskBitmap = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, true);
                // Requested at 70% of the screen: 1080x1920 asks for 756x1344 before decoding
                // picks the actual size.
                patternBitmap = ImageProcessor.decodeSampledBitmap(imagePath, (screenWidth * 70) / 100, (screenHeight * 70) / 100);
                if (patternBitmap == null) {
                    return null;
                }
                patternBitmap = Bitmap.createBitmap(patternBitmap, 0, 0, patternBitmap.getWidth(), patternBitmap.getHeight(), matrix, true);
                boolean isInitialized;
                // The graph is held in a static shared field that is read and set under the class
                // lock, and it is loaded only while still null.
                synchronized (SegmentationModel.class) {
                    isInitialized = SegmentationModel.inferenceInterface != null;
                }
                if (!isInitialized) {
                    Context baseContext = getBaseContext();
                    boolean loaded;
                    synchronized (SegmentationModel.class) {
                        File file = new File("file:///android_asset/data_blur.pb");
                        FileInputStream stream;
                        try {
                            stream = new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            Log.e("Input", e.getMessage());
                            stream = null;
                        }
                        try {
                            // The graph is read from the app assets; any exception here ends the
                            // task with null, so no image is shown.
                            SegmentationModel.inferenceInterface = new TensorFlowInferenceInterface(baseContext.getAssets(),
                                    "file:///android_asset/data_blur.pb");
                            loaded = true;
                        } catch (Exception e) {
                            loaded = false;
                        }
                        if (loaded && stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    if (!loaded) {
                        return null;
                    }
                }
                Bitmap inputBitmap = maskBitmap;
                if (inputBitmap == null) {
                    Log.e("PotraitBlur", "Null Bitmap");
                    return null;
                }
                // Inference runs once per activity; a stored mask is reused.
                if (segmentMask == null) {
                    int[] intValues2 = null;
                    synchronized (SegmentationModel.class) {
                        if (SegmentationModel.inferenceInterface == null) {
                            Log.e("tfmodel not init", "");
                        } else {
                            int bitmapWidth = inputBitmap.getWidth();
                            int bitmapHeight = inputBitmap.getHeight();
                            Log.e("bitmap: " + bitmapWidth + "x" + bitmapHeight, "");
                            // Runs only when both sides are at most 513, which the scaling above
                            // ensures; a 90 degree rotation swaps the sides but keeps both within
                            // that bound.
                            if (bitmapWidth <= 513 && bitmapHeight <= 513) {
                                int count = bitmapWidth * bitmapHeight;
                                int[] intValues = new int[count];
                                byte[] bytes = new byte[count * 3];
                                intValues2 = new int[count];
                                inputBitmap.getPixels(intValues, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                                // Packs the pixels as row-major RGB bytes with alpha dropped,
                                // matching the fed shape [1, height, width, 3].
                                for (int i = 0; i < count; i++) {
                                    int i2 = intValues[i];
                                    int base = i * 3;
                                    bytes[base + 0] = (byte) ((i2 >> 16) & 255);
                                    bytes[base + 1] = (byte) ((i2 >> 8) & 255);
                                    bytes[base + 2] = (byte) (i2 & 255);
                                }
                                SegmentationModel.inferenceInterface.feed("ImageTensor", bytes, 1L, bitmapHeight, bitmapWidth, 3L);
                                SegmentationModel.inferenceInterface.run(new String[]{"SemanticPredictions"}, true);
                                // The output holds one class label per pixel, in the same
                                // row-major order.
                                SegmentationModel.inferenceInterface.fetch("SemanticPredictions", intValues2);
                                // Count pixels per non-background label
                                double[] labelCounts = new double[256];
                                for (int row = 0; row < bitmapHeight; row++) {
                                    for (int col = 0; col < bitmapWidth; col++) {
                                        int index = row * bitmapWidth + col;
                                        // Label 0 is skipped, so background never competes; labels
                                        // index a 256-entry array.
                                        if (intValues2[index] != 0) {
                                            labelCounts[intValues2[index]] += 1.0;
                                        }
                                    }
                                }
                                // Favor labels found in the center of the image
                                for (int row = bitmapHeight / 2 - 10; row < bitmapHeight / 2 + 10; row++) {
                                    for (int col = bitmapWidth / 2 - 10; col < bitmapWidth / 2 + 10; col++) {
                                        int index = row * bitmapWidth + col;
                                        // The boost multiplies once per pixel, so a label covering
                                        // the whole 20x20 window gains a factor of 1.04^400, about
                                        // 6.5 million, and almost surely wins. The window needs
                                        // both sides to be at least 20 px to stay inside the
                                        // array.
                                        labelCounts[intValues2[index]] = labelCounts[intValues2[index]] * 1.04;
                                    }
                                }
                                double bestCount = 0.0;
                                int bestLabel = 0;
                                // Ties keep the lower label; if no pixel has a non-zero label,
                                // bestLabel stays 0 and the step below marks every pixel as 1.
                                for (int label = 1; label < 256; label++) {
                                    if (bestCount < labelCounts[label]) {
                                        bestCount = labelCounts[label];
                                        bestLabel = label;
                                    }
                                }
                                for (int row = 0; row < bitmapHeight; row++) {
                                    for (int col = 0; col < bitmapWidth; col++) {
                                        int index = row * bitmapWidth + col;
                                        // Turns the labels into a binary mask: 1 for the winning
                                        // label, 0 for the rest.
                                        intValues2[index] = intValues2[index] == bestLabel ? 1 : 0;
                                    }
                                }
                            } else {
                                Log.e("bitmap: " + bitmapWidth + "x" + bitmapHeight, "");
                            }
                        }
                    }
                    // Stays null when the graph is missing or the input is too large.
                    segmentMask = intValues2;
                }
            }
            return patternBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (!AutoBlurMainActivity.this.isFinishing()) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (AutoBlurMainActivity.this.isDestroyed()) {
                        return;
                    }
                }
                hideProgress(AutoBlurMainActivity.this);
                if (bitmap != null) {
                    applyResultBitmap(AutoBlurMainActivity.this, bitmap);

                    AutoBlurMainActivity.this.blurImageView.setImageBitmap(bitmap);
                    AutoBlurMainActivity.this.applyBlurTask = AutoBlurMainActivity.this.new ApplyBlurTask();
                    AutoBlurMainActivity.this.applyBlurTask.execute(4);

                    AutoBlurMainActivity.this.brushView.setMode(0);
                    if (drawMode != 4) {
                        hasPendingSelection = false;
                    }

                    // drawMode is changed before the replay, so the restore-mode tint is not drawn
                    // back in.
                    if (drawMode == 2) {
                        drawMode = 4;
                        redrawStrokes(false);
                    }
                    AutoBlurMainActivity.this.drawMode = 4;
                    AutoBlurMainActivity.this.drawingView.setPan(true);
                    AutoBlurMainActivity.this.blurImageView.setPan(false);
                    isPanning = false;
                    AutoBlurMainActivity.this.brushView.invalidate();
                    new ThumbnailLoadTask().execute(new Void[0]);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AutoBlurMainActivity.this.showProgress(AutoBlurMainActivity.this.getString(R.string.please_wait));
            if (getIntent().getExtras() != null) {
                imagePath = getIntent().getExtras().getString("IMAGES");
                imageOrientation = getIntent().getExtras().getInt("ORIENTS", 0);
            }
        }
    }
}
