/*
 * Loads a picked image and lets the user either keep colour only inside a shape over a grey copy
 * (splash mode) or sharpen a shape over a blurred copy (blur mode), depending on an intent flag.
 * onCreate reads the image URI and mode, wires the controls to listener objects built around this
 * activity, and starts LoadImageTask, which decodes the image and makes the grey or blurred copy
 * off the main thread. Its onPostExecute fills the public bitmap and sticker fields that the
 * listeners work on, fills the shape list and may show a one-time hint. BlurRadiusTask re-blurs
 * the source when the strength changes, SaveTempImageTask writes the shared selection bitmap to a
 * cache JPEG and hands it on, and onDestroy recycles the bitmaps.
 */
package net.branobex.blurphoto.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialAdManager;
import app.editor.listeners.BackClickListener;
import app.editor.listeners.BlurModeClickListener;
import app.editor.listeners.DrawHintDismissListener;
import app.editor.listeners.LoadSplashRunnable;
import app.editor.listeners.OpenEditorTask;
import app.editor.listeners.RedoClickListener;
import app.photo.editor.listeners.SaveClickListener;
import app.editor.listeners.SplashBrushSizeListener;
import app.editor.listeners.SplashColorLoadRunnable;
import app.editor.listeners.SplashModeClickListener;
import app.editor.listeners.SplashNumberListener;
import app.editor.listeners.UndoClickListener;
import app.photo.editor.adapters.SplashIconAdapter;
import app.photo.editor.sticker.SplashSticker;
import app.blur.editor.util.ActiveSelection;
import app.photo.editor.utils.ProgressHelper;
import lib.bitmap.tools.common.ActivityUtils;

import net.branobex.blurphoto.R;
import net.branobex.blurphoto.view.SplashView;

/**
 * Implements SplashIconAdapter.Listener so that taps in the shape list reach onShapeSelected. The
 * fields are public, so the listener objects constructed with this activity can reach them.
 */
public class SplashColorActivity extends AppCompatActivity implements SplashIconAdapter.Listener {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public ImageView backgroundView;
    public SplashView splashImageView;
    public LinearLayout drawLayout;
    public FrameLayout frameLayout;
    public ImageView undoButton;
    public ImageView redoButton;
    public SeekBar brushIntensitySeekBar;
    public RelativeLayout loadingView;
    public ElegantNumberButton blurNumberButton;
    public TextView shapeButton;
    public TextView drawButton;
    public RecyclerView splashListView;
    public Uri imageUri;
    public ViewGroup contentView;
    /**
     * Grey copy of the image; set only in splash mode, and null in blur mode.
     */
    public Bitmap splashBitmap;
    /**
     * Blurred copy; set only in blur mode, and null in splash mode. After a successful load,
     * exactly one of blurBitmap and splashBitmap is non-null.
     */
    public Bitmap blurBitmap;
    /**
     * The decoded picked image. It is shown behind the effect layer and is the input that
     * BlurRadiusTask blurs again.
     */
    public Bitmap sourceBitmap;
    /**
     * Read from the "isSplash" intent extra. It defaults to false, so a missing extra means blur
     * mode.
     */
    public boolean isSplash;
    /**
     * Mask-and-frame sticker built from the first splash assets; it is created only in splash
     * mode.
     */
    public SplashSticker splashSticker;
    /**
     * Mask-and-shadow sticker built from the first blur assets; it is created only in blur mode.
     */
    public SplashSticker blurSticker;

    /**
     * Static, so it takes the activity as a parameter. The dialog cannot be cancelled and closes
     * only through the listener on its Done button. Showing a dialog on a finishing or destroyed
     * activity fails, so both are checked first. isDestroyed exists only from API 17, so the SDK
     * test short-circuits on older devices.
     */
    public static void showDrawSplashDialog(SplashColorActivity splashActivity) {
        View dialogView = LayoutInflater.from(splashActivity).inflate(R.layout.activity_draw_splash, splashActivity.contentView, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
        builder.setCancelable(false);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.btnDone).setOnClickListener(new DrawHintDismissListener(splashActivity, dialog));
        if (dialog.getWindow() != null) {
            // A transparent window background lets only the inflated layout show, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!splashActivity.isFinishing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !splashActivity.isDestroyed()) {
                dialog.show();
            }
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // FLAG_NOT_TOUCHABLE stops the window taking touches while a blur is running, and
            // clearFlags below hands touches back.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.loadingView.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Builds the same kind of non-cancellable hint dialog as showDrawSplashDialog, but clicking
     * Done also records that the hint was seen for the current mode.
     */
    public final void showPinchToZoomDialog() {
        final View layoutView = LayoutInflater.from(this).inflate(R.layout.pinch_to_zoom_splash, this.contentView, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(layoutView);
        final AlertDialog dialog = builder.create();
        layoutView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remember that the hint for the current mode has been shown
                try {
                    SplashColorActivity activity = SplashColorActivity.this;
                    // Splash mode writes false under "first_shape_splash" and blur mode writes it
                    // under "first_shape_blur", so each mode's hint is marked separately.
                    if (activity.isSplash) {
                        SharedPreferences.Editor editor = activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", MODE_PRIVATE)
                                .edit();
                        editor.putBoolean("first_shape_splash", false);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", MODE_PRIVATE)
                                .edit();
                        editor.putBoolean("first_shape_blur", false);
                        editor.apply();
                    }
                } catch (Exception e) {}
                // The isShowing check plus the swallowed exception keep a double tap or an
                // already-detached window from crashing the click.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {}
                }
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!isFinishing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                dialog.show();
            }
        }
    }

    /** The shape chosen in the list becomes the splash view's sticker. */
    @Override
    public void onShapeSelected(SplashSticker sticker) {
        this.splashImageView.setSticker(sticker);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the interstitial manager. finish is passed as the callback, so the
        // activity closes only when the manager invokes it.
        InterstitialAdManager.getInstance().showInterstitial(this, () -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        this.backgroundView = (ImageView) findViewById(R.id.backgroundView);
        this.splashImageView = (SplashView) findViewById(R.id.splashView);
        this.drawLayout = (LinearLayout) findViewById(R.id.drawLayout);
        // The drawing controls start hidden.
        drawLayout.setVisibility(View.GONE);
        this.frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        this.undoButton = (ImageView) findViewById(R.id.undo);
        this.redoButton = (ImageView) findViewById(R.id.redo);
        this.brushIntensitySeekBar = (SeekBar) findViewById(R.id.brushIntensity);
        this.loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        this.blurNumberButton = findViewById(R.id.blurNumber);
        this.shapeButton =  findViewById(R.id.shape);
        this.drawButton = findViewById(R.id.draw);
        this.splashListView = (RecyclerView) findViewById(R.id.rvSplashView);
        // Shapes scroll horizontally. setHasFixedSize applies because adapter changes do not
        // resize the list.
        this.splashListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.splashListView.setHasFixedSize(true);
        this.contentView = (ViewGroup) findViewById(android.R.id.content);
        // The caller must supply the "imageUri" extra as a string.
        this.imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        this.isSplash = getIntent().getBooleanExtra("isSplash", false);
        // The loader is started before the listeners are wired. Until its onPostExecute runs,
        // sourceBitmap and the other bitmap fields are still null.
        new LoadImageTask().execute();
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));

        brushIntensitySeekBar.setOnSeekBarChangeListener(new SplashBrushSizeListener(this));
        blurNumberButton.setOnValueChangeListener(new SplashNumberListener(this));
        shapeButton.setOnClickListener(new SplashModeClickListener(this));
        drawButton.setOnClickListener(new BlurModeClickListener(this));

        findViewById(R.id.imgSave).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.imgClose).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view's sticker is cast to SplashSticker, so any sticker set on the view must be of
        // that type. Each bitmap is recycled before its reference is cleared, so nothing reaches a
        // recycled bitmap through these fields.
        if (this.splashImageView.getSticker() != null) {
            SplashSticker sticker = (SplashSticker) this.splashImageView.getSticker();
            sticker.frameImage = null;
            sticker.maskImage = null;
            if (sticker.maskBitmap != null) {
                sticker.maskBitmap.recycle();
            }
            sticker.maskBitmap = null;
            if (sticker.frameBitmap != null) {
                sticker.frameBitmap.recycle();
            }
            sticker.frameBitmap = null;
        }
        if (this.blurBitmap != null) {
            this.blurBitmap.recycle();
        }
        this.blurBitmap = null;
        if (this.splashBitmap != null) {
            this.splashBitmap.recycle();
        }
        this.splashBitmap = null;
        // sourceBitmap is only dropped, not recycled; the background view was given it to display.
        this.sourceBitmap = null;
    }

    /**
     * Loads the picked image off the main thread. The list holds the source at index 0 and, at
     * index 1, a blurred copy in blur mode or a grey copy in splash mode.
     */
    public class LoadImageTask extends AsyncTask<Void, Void, List<Bitmap>> {

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            Uri imageUri = SplashColorActivity.this.imageUri;
            DisplayMetrics lMetrics = new DisplayMetrics();
            SplashColorActivity.this.getWindowManager().getDefaultDisplay().getMetrics(lMetrics);
            // The screen width in pixels is passed to loadBitmap as the target size for decoding.
            int lWidthPixels = lMetrics.widthPixels;
            Bitmap bitmap = null;
            try {
                String path = "";

                // Resolve the file path of the content URI, falling back to the URI string
                try (Cursor cur = SplashColorActivity.this.getContentResolver().query(imageUri, null, null, null, null)) {
                    if (cur == null) {
                        path = imageUri.getPath();
                    } else {
                        cur.moveToFirst();
                        int idx = cur.getColumnIndex("_data");
                        path = cur.getString(idx);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    path = imageUri.toString();
                }
                bitmap = ActivityUtils.loadBitmap(path, lWidthPixels);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed decode returns null, and onPostExecute then only hides the loading view.
            if (bitmap == null) {
                return null;
            }

            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            bitmaps.add(bitmap);

            if (!SplashColorActivity.this.isSplash) {
                // The first blur uses radius 6; later changes go through BlurRadiusTask.
                bitmaps.add(ActivityUtils.blur(SplashColorActivity.this, bitmap, 6));
            } else {
                // The grey copy has the same size as the source. Saturation 0 removes colour but
                // keeps brightness, so the image turns grey rather than black.
                Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
                bitmaps.add(grey);
            }
            return bitmaps;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only shows the loading view; unlike setLoading, it does not block touches.
            SplashColorActivity.this.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(List<Bitmap> results) {
            super.onPostExecute(results);

            SplashColorActivity.this.loadingView.setVisibility(View.GONE);

            // Both the source and its processed copy must be present before any field or view is
            // filled.
            if (results != null && results.size() > 1) {
                SplashColorActivity.this.sourceBitmap = results.get(0);
                if (SplashColorActivity.this.isSplash) {
                    SplashColorActivity.this.blurBitmap = null;
                    SplashColorActivity.this.splashBitmap = results.get(1);
                } else {
                    SplashColorActivity.this.blurBitmap = results.get(1);
                    SplashColorActivity.this.splashBitmap = null;
                }

                SplashColorActivity.this.backgroundView.setImageBitmap(SplashColorActivity.this.sourceBitmap);

                if (SplashColorActivity.this.isSplash) {
                    SplashColorActivity.this.splashImageView.setImageBitmap(SplashColorActivity.this.splashBitmap);
                    SplashColorActivity.this.blurNumberButton.setVisibility(View.GONE);
                    // In splash mode the number button is hidden, so the shape and draw buttons
                    // share the row, with weights of 0.3 and 0.7.
                    ConstraintLayout.LayoutParams shapeParams = (ConstraintLayout.LayoutParams) SplashColorActivity.this.shapeButton.getLayoutParams();
                    shapeParams.horizontalWeight = 0.3f;
                    SplashColorActivity.this.shapeButton.setLayoutParams(shapeParams);
                    ConstraintLayout.LayoutParams drawParams = (ConstraintLayout.LayoutParams) SplashColorActivity.this.drawButton.getLayoutParams();
                    drawParams.horizontalWeight = 0.7f;
                    SplashColorActivity.this.drawButton.setLayoutParams(drawParams);
                } else {
                    SplashColorActivity.this.splashImageView.setImageBitmap(SplashColorActivity.this.blurBitmap);
                    // The strength runs from 0 to 10. BlurRadiusTask doubles it, giving blur radii
                    // from 0 to 20.
                    SplashColorActivity.this.blurNumberButton.setRange(0, 10);
                }
                SplashColorActivity.this.splashListView.setAdapter(new SplashIconAdapter(SplashColorActivity.this, SplashColorActivity.this, SplashColorActivity.this.isSplash));

                if (SplashColorActivity.this.isSplash) {
                    // Each mode gets its own first mask asset and overlay asset. Posting the
                    // runnable through a Handler defers it until this callback has returned.
                    SplashColorActivity.this.splashSticker = new SplashSticker(ActivityUtils.loadAssetBitmap(SplashColorActivity.this, "splash/icons/mask1.png"), ActivityUtils.loadAssetBitmap(SplashColorActivity.this, "splash/icons/frame1.png"));
                    new Handler().post(new LoadSplashRunnable(SplashColorActivity.this));
                } else {
                    SplashColorActivity.this.blurSticker = new SplashSticker(ActivityUtils.loadAssetBitmap(SplashColorActivity.this, "blur/icons/blur_1_mask.png"), ActivityUtils.loadAssetBitmap(SplashColorActivity.this, "blur/icons/blur_1_shadow.png"));
                    new Handler().post(new SplashColorLoadRunnable(SplashColorActivity.this));
                }
                SplashColorActivity.this.splashImageView.refreshDrawableState();
                // A hardware layer keeps the composited effect view in a GPU texture while it is
                // being redrawn.
                SplashColorActivity.this.splashImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                // The pinch-to-zoom hint appears only while ActivityUtils reports a first use for
                // the current mode; the dialog's Done button clears that flag.
                if(SplashColorActivity.this.isSplash) {
                    if (ActivityUtils.isFirstShapeSplash(SplashColorActivity.this)) {
                        SplashColorActivity.this.showPinchToZoomDialog();
                    }
                } else {
                    if (ActivityUtils.isFirstShapeBlur(SplashColorActivity.this)) {
                        SplashColorActivity.this.showPinchToZoomDialog();
                    }
                }
            }
        }
    }

    /**
     * Re-blurs sourceBitmap at a new strength, blocking touches while it runs, and puts the result
     * in the effect view. It must run after the load has set sourceBitmap.
     */
    public class BlurRadiusTask extends AsyncTask<Void, Void, Bitmap> {
        public float radius;

        public BlurRadiusTask(float progress) {
            this.radius = progress;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The cast applies to radius before the doubling. For example, a radius of 3.7 becomes
            // 3, and the blur radius is 6.
            return ActivityUtils.blur(SplashColorActivity.this, SplashColorActivity.this.sourceBitmap, (int) this.radius * 2);
        }

        @Override
        public void onPreExecute() {
            SplashColorActivity.this.setLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            SplashColorActivity.this.setLoading(false);
            // The new blur replaces the image in the effect view; blurBitmap itself is not
            // changed.
            SplashColorActivity.this.splashImageView.setImageBitmap(result);
        }
    }

    /**
     * Saves the current result to the cache and opens the next editor screen with its file URI.
     */
    public class SaveTempImageTask extends AsyncTask<Void, Void, Uri> {
        public final SplashColorActivity activity = SplashColorActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressHelper.getInstance().show(SplashColorActivity.this);
        }

        @Override
        public Uri doInBackground(Void... voids) {
            Activity activity = SplashColorActivity.this;
            // Reads the shared bitmap held by ActiveSelection, which must be set before the task
            // runs. It is recycled after compression, so it cannot be drawn again afterwards.
            Bitmap bitmap = ActiveSelection.getInstance().bitmap;
            // Write the current result to a temporary JPEG in the cache directory
            File file = new File(activity.getCacheDir(), "temp.jpg");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // JPEG at quality 100 keeps compression loss to a minimum, but the file carries no
                // alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                bitmap.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The URI points to the same path that was just written.
            return Uri.fromFile(new File(activity.getCacheDir(), "temp.jpg"));
        }

        @Override
        public void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            ProgressHelper.getInstance().hide();

            // A write failure returns null, so the progress view is hidden and no editor is
            // opened.
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                // The next editor is started through the interstitial manager, with OpenEditorTask
                // receiving this task and the file URI.
                InterstitialAdManager.getInstance().showInterstitial(SplashColorActivity.this, new OpenEditorTask(this, uri));
            }
        }
    }

}
