/*
 * Loads the picture from the intent into imgBg and wires each editing control to a listener object
 * that is handed this activity. Text styling goes to tvText through the colour and font callbacks,
 * and addText copies that styled text into a TextSticker. Shapes become DrawableStickers on
 * stickerView. Filters redraw imgBg from the kept bgBitmap. save renders the cardScreen view into
 * one bitmap and hands it to OutputActivity.
 */
package net.branobex.blurphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.InputStream;

import app.blur.editor.util.ActiveSelection;
import app.editor.adapters.ColorAdapter;
import app.editor.adapters.FontAdapter;
import app.editor.adapters.ShapeAdapter;
import app.editor.filters.FilterAdapter;
import app.editor.listeners.ClearCacheRunnable;
import app.editor.listeners.ImageLayoutRunnable;
import app.editor.listeners.SeekBarListener;
import app.editor.listeners.StickerListener;
import app.editor.listeners.StickerOpacityListener;
import app.editor.listeners.StickerSpacingListener;
import app.editor.listeners.TextButtonClickListener;
import app.editor.listeners.TextPaddingListener;
import common.sticker.TextSticker;

import net.branobex.blurphoto.R;

/**
 * The photo editor for the "imageUri" extra: filters, texts and shape stickers over the picture;
 * save hands the result to OutputActivity.
 */
public class ImageEditorActivity extends AppCompatActivity implements ColorAdapter.ColorSelectionCallback,
        FontAdapter.FontSelectionCallback, ShapeAdapter.ShapeSelectionCallback, FilterAdapter.FilterSelectionCallback {

    /** The text colours. The first is shown as the transparent swatch: the text as an outline. */
    public static final int[] COLORS = {Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.RED,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    /** The fonts under assets/fonts. */
    public static final String[] FONTS = {"DejaVuSans-ExtraLight.ttf", "DejaVuSansMono-Oblique.ttf",
            "DejaVuSerif-Italic.ttf"};
    /** The shape stickers. */
    public static final int[] SHAPES = {R.drawable.shape_circle, R.drawable.shape_square,
            R.drawable.shape_triangle, R.drawable.shape_heart};

    public EditText tvText;
    public ImageView imgBg;
    public int[] imageWidth = new int[1];
    public int[] imageHeight = new int[1];
    public View cardScreen;
    public StickerView stickerView;
    public SimpleDraweeView imgadd;
    public SimpleDraweeView imgaddl;
    public SimpleDraweeView imgaddt;
    public SimpleDraweeView imgaddr;
    public SimpleDraweeView imgaddb;
    public Bitmap bgBitmap;
    public RecyclerView Rvthumbnails;
    public View llAddText;
    public View llseekbar;
    public SeekBar sbAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlays are Fresco views, which inflate only once Fresco is initialised.
        if (!Fresco.hasBeenInitialized()) {
            // Java memory, transcoder and decoding, with no native code.
            ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(getApplicationContext())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
            config.experiment().setNativeCodeDisabled(true);
            Fresco.initialize(getApplicationContext(), config.build(), null, false);
        }
        setContentView(R.layout.activity_image_editor);
        tvText = findViewById(R.id.tvText);
        imgBg = findViewById(R.id.imgBg);
        cardScreen = findViewById(R.id.cardScreen);
        stickerView = findViewById(R.id.stickerView);
        imgadd = findViewById(R.id.imgadd);
        imgaddl = findViewById(R.id.imgaddl);
        imgaddt = findViewById(R.id.imgaddt);
        imgaddr = findViewById(R.id.imgaddr);
        imgaddb = findViewById(R.id.imgaddb);
        Rvthumbnails = findViewById(R.id.Rvthumbnails);
        llAddText = findViewById(R.id.llAddText);
        llseekbar = findViewById(R.id.llseekbar);
        sbAlpha = findViewById(R.id.sbAlpha);

        // The extra is a URI string that the content resolver opens; a failed open is only
        // printed, which leaves imgBg without a picture.
        Uri uri = Uri.parse(getIntent().getStringExtra("imageUri"));
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            imgBg.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted to the main thread's queue, so it runs after onCreate returns instead of during
        // it.
        new Handler().post(new ImageLayoutRunnable(this, uri));
        // tvText is typed into, so it draws live, never from a cached bitmap.
        new Handler().post(new ClearCacheRunnable(this));

        stickerView.setOnStickerOperationListener(new StickerListener(this));
        sbAlpha.setOnSeekBarChangeListener(new SeekBarListener(this));
        ((SeekBar) findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(new StickerOpacityListener(this));
        ((SeekBar) findViewById(R.id.sbSpacing)).setOnSeekBarChangeListener(new StickerSpacingListener(this));
        ((SeekBar) findViewById(R.id.sbPadding)).setOnSeekBarChangeListener(new TextPaddingListener(this));
        findViewById(R.id.btnText).setOnClickListener(new TextButtonClickListener(this));
        llAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Each list is built from the array its callback indexes, so a reported position must lie
        // inside that array.
        showList(R.id.rvColor, new ColorAdapter(this, COLORS));
        showList(R.id.rvFont, new FontAdapter(this, FONTS));
        showList(R.id.rvShape, new ShapeAdapter(this, SHAPES));
    }

    /**
     * Gives each list a horizontal layout manager; a RecyclerView shows nothing without one.
     */
    private void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Told by the text bars when they move with no sticker selected. */
    public void onNoStickerSelected() {
        Toast.makeText(this, "Select a text first", Toast.LENGTH_SHORT).show();
    }

    /** Puts the typed text, as styled in tvText, on the sticker view. */
    public void addText() {
        // trim makes a text of only spaces count as empty.
        if (tvText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sticker copies tvText's current text and style, so clearing the field afterwards
        // leaves the sticker unchanged.
        stickerView.addSticker(new TextSticker(this, tvText));
        tvText.setText("");
    }

    @Override
    public void onColorSelected(int i) {
        // COLORS[0] is transparent, so text in that colour shows only the sticker's black outline.
        tvText.setTextColor(COLORS[i]);
    }

    @Override
    public void onFontSelected(int i) {
        // A new Typeface is built from the asset on every pick.
        tvText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + FONTS[i]));
    }

    @Override
    public void onShapeSelected(int i) {
        // Mutated, so the alpha bar changes this sticker alone, not the list's image.
        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(this, SHAPES[i]).mutate()));
        // setProgress calls the bar's listener when the value changes, so the bar starts from 255
        // for each new shape.
        sbAlpha.setProgress(255);
        // The alpha bar appears once a shape has been added.
        llseekbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // bgBitmap is imgBg's drawing cache, which a software draw of imgBg would keep showing:
        // the unfiltered picture is kept apart and the cache dropped.
        bgBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, false);
        imgBg.destroyDrawingCache();
        // The filter works on a mutable copy, so bgBitmap stays unfiltered and each filter starts
        // from the same picture instead of stacking on the last one.
        imgBg.setImageBitmap(filter.processFilter(bgBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /** Draws the edited picture into ActiveSelection and opens OutputActivity on it. */
    public void save() {
        // The bitmap takes the view's current size, so cardScreen must already be laid out;
        // everything it draws, its children included, ends up in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cardScreen.getWidth(), cardScreen.getHeight(), Bitmap.Config.ARGB_8888);
        cardScreen.draw(new Canvas(bitmap));
        // file is cleared so that only the new bitmap is held in ActiveSelection.
        ActiveSelection.getInstance().file = null;
        ActiveSelection.getInstance().bitmap = bitmap;
        // OutputActivity opens on top, so this editor and its state stay beneath it.
        startActivity(new Intent(this, OutputActivity.class));
    }
}
