/*
 * Static bitmap helpers. loadBitmap decodes a file at about the screen width in two reads. blur
 * makes a mutable ARGB copy and runs boxBlur over its rows and then its columns, with add keeping
 * the per-channel sums. The first-use flags are read from private preferences, and a missing key
 * reads as true.
 */
package lib.bitmap.tools.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Bitmap loading and blurring for the shape editor, and its first-use hint flags. */
public class ActivityUtils {

    /** Decodes the image file, scaled down to at most the screen width; null if it cannot. */
    public static Bitmap loadBitmap(String path, int screenWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: this fills outWidth without decoding any pixels, so the sample size can be
        // chosen first.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while halving once more still leaves at least the screen width: a 4000 px wide
        // file on a 1080 px screen gives 2, so the decode is 2000 px wide.
        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= screenWidth) {
            return bitmap;
        }
        // Scales the rest of the way with the ratio kept: 2000 by 1500 becomes 1080 by 810.
        return Bitmap.createScaledBitmap(bitmap, screenWidth, Math.round(bitmap.getHeight() * (float) screenWidth / bitmap.getWidth()), true);
    }

    /** A blurred copy of the bitmap: two box blurs of the radius in each direction; 0 gives a plain copy. */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        // The copy is mutable so setPixels can write into it, and the caller's bitmap is left as
        // it was.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int width = result.getWidth(), height = result.getHeight();
        int[] pixels = new int[width * height], temp = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            // Rows first: height lines of width pixels, each line width apart and its pixels 1
            // apart. Then the columns of temp are blurred back into pixels.
            boxBlur(pixels, temp, height, width, width, 1, radius);
            boxBlur(temp, pixels, width, height, 1, width, radius);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each pixel with the radius pixels on each side along lines of the given steps. */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        int size = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                // Indices outside the line are clamped, so the edge pixel is counted again in
                // place of the missing ones.
                add(sum, in[base + Math.min(Math.max(i, 0), length - 1) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // A running sum: write the average, then slide the window one pixel. Radius 1 over
                // 0, 0, 30 starts from 0 + 0 + 0 and writes 0, then 30 / 3 = 10, then 60 / 3 = 20.
                out[base + i * step] = (sum[0] / size) << 24 | (sum[1] / size) << 16 | (sum[2] / size) << 8 | sum[3] / size;
                add(sum, in[base + Math.min(i + radius + 1, length - 1) * step], 1);
                add(sum, in[base + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        // Unsigned shift, so an alpha above 127 is not sign-extended into a negative sum.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 255);
        sum[2] += sign * ((color >> 8) & 255);
        sum[3] += sign * (color & 255);
    }

    /** Decodes an image from the app's assets; null if it is missing. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        // try-with-resources closes the asset stream on both the return and the exception path.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /** True until the pinch-to-zoom hint of the splash mode is closed with Done. */
    public static boolean isFirstShapeSplash(Context context) {
        return context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_shape_splash", true);
    }

    /** True until the pinch-to-zoom hint of the blur mode is closed with Done. */
    public static boolean isFirstShapeBlur(Context context) {
        return context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_shape_blur", true);
    }
}
