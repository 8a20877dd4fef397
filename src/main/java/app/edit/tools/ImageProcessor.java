/*
 * Image effects for the auto-blur editor: each reads the bitmap into a row-major ARGB int array
 * with getPixels, works on that array and writes the result into a fresh ARGB_8888 bitmap with
 * toBitmap. The gaussian and box blurs both run convolve twice, along rows and then along columns;
 * the other effects loop over the pixels themselves. Strengths given in dp pass through dpToPx, so
 * pixel radii grow with screen density.
 */
package app.edit.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.Arrays;
import java.util.Random;

/**
 * The image work of the auto-blur editor, done in Java on ARGB pixel arrays. Each blur returns a
 * new mutable bitmap of the same size and leaves its input as it is; a strength of 0 gives a copy.
 */
public class ImageProcessor {

    /**
     * 3 dp at density 2.75 is 8.25, which rounds to 8.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Separable gaussian blur over radius pixels on each side, with sigma radius / 2.
     */
    public static Bitmap gaussianBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = getPixels(bitmap);
        if (radius > 0) {
            float[] kernel = new float[radius * 2 + 1];
            // For radius 2, sigma is 1 and the weights are about 0.14, 0.61, 1, 0.61, 0.14 before
            // convolve divides by their sum.
            float sigma = radius / 2.0f;
            for (int i = -radius; i <= radius; i++) {
                kernel[i + radius] = (float) Math.exp(-(i * i) / (2.0f * sigma * sigma));
            }
            // Two 1D passes give the 2D gaussian at far less cost than a square kernel.
            px = convolve(convolve(px, w, h, kernel, true), w, h, kernel, false);
        }
        return toBitmap(px, w, h);
    }

    /**
     * Zoom blur toward (centerX, centerY): each pixel averages ten samples on the line to the
     * center, the k-th taken k * amount of the distance inward.
     */
    public static Bitmap motionBlur(Bitmap bitmap, int centerX, int centerY, float amount) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = getPixels(bitmap);
        // Zero or negative amount returns an unchanged copy.
        if (amount <= 0.0f) {
            return toBitmap(src, w, h);
        }
        int[] out = new int[src.length];
        int samples = 10;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < samples; k++) {
                    // Sample 0 is the pixel itself; with amount 0.05, a pixel at x 0 and center x
                    // 100 samples x 0, 5, 10 up to 45.
                    float f = k * amount;
                    int sx = Math.round(x + (centerX - x) * f);
                    int sy = Math.round(y + (centerY - y) * f);
                    // Clamping keeps every sample inside the bitmap.
                    int c = src[Math.min(h - 1, Math.max(0, sy)) * w + Math.min(w - 1, Math.max(0, sx))];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
                out[y * w + x] = Color.argb(a / samples, r / samples, g / samples, b / samples);
            }
        }
        return toBitmap(out, w, h);
    }

    /**
     * Frosted glass: each pixel takes the color of a random pixel at most amount / 10 dp away.
     * The random sequence is fixed, so the same input gives the same result.
     */
    public static Bitmap glassBlur(Context context, Bitmap bitmap, int amount) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = getPixels(bitmap);
        // amount / 10 is integer division: amounts below 10 give radius 0 and a copy, while amount
        // 25 at density 3 gives 2 dp, 6 px.
        int radius = dpToPx(context, amount / 10);
        if (radius <= 0) {
            return toBitmap(src, w, h);
        }
        int[] out = new int[src.length];
        // Seed 1, with one x draw and one y draw per pixel in row order, makes the scatter repeat
        // for a bitmap of the same size.
        Random random = new Random(1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Offsets span -radius to radius; clamping repeats border pixels near the edges.
                int sx = Math.min(w - 1, Math.max(0, x + random.nextInt(radius * 2 + 1) - radius));
                int sy = Math.min(h - 1, Math.max(0, y + random.nextInt(radius * 2 + 1) - radius));
                out[y * w + x] = src[sy * w + sx];
            }
        }
        return toBitmap(out, w, h);
    }

    /**
     * Box blur: the plain mean over amount / 10 dp on each side.
     */
    public static Bitmap boxBlur(Context context, Bitmap bitmap, int amount) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = getPixels(bitmap);
        int radius = dpToPx(context, amount / 10);
        if (radius > 0) {
            float[] kernel = new float[radius * 2 + 1];
            // convolve divides by the sum, 2 * radius + 1, so each pass is a plain mean.
            Arrays.fill(kernel, 1.0f);
            px = convolve(convolve(px, w, h, kernel, true), w, h, kernel, false);
        }
        return toBitmap(px, w, h);
    }

    /**
     * Squares of blockSize dp, each filled with its mean color.
     */
    public static Bitmap pixelate(Context context, Bitmap bitmap, int blockSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = getPixels(bitmap);
        int block = dpToPx(context, blockSize);
        // A block of one pixel would change nothing, so the image is copied as is.
        if (block > 1) {
            for (int by = 0; by < h; by += block) {
                for (int bx = 0; bx < w; bx += block) {
                    // Edge blocks are clipped, and n below counts only their pixels: width 10 with
                    // block 4 gives blocks at 0, 4 and 8, the last 2 pixels wide.
                    int ey = Math.min(h, by + block);
                    int ex = Math.min(w, bx + block);
                    int a = 0, r = 0, g = 0, b = 0;
                    for (int y = by; y < ey; y++) {
                        for (int x = bx; x < ex; x++) {
                            int c = px[y * w + x];
                            a += Color.alpha(c);
                            r += Color.red(c);
                            g += Color.green(c);
                            b += Color.blue(c);
                        }
                    }
                    int n = (ey - by) * (ex - bx);
                    int mean = Color.argb(a / n, r / n, g / n, b / n);
                    for (int y = by; y < ey; y++) {
                        // Writing into px in place works because blocks do not overlap and each is
                        // read in full before it is filled.
                        Arrays.fill(px, y * w + bx, y * w + ex, mean);
                    }
                }
            }
        }
        return toBitmap(px, w, h);
    }

    /**
     * The segmentation mask as a bitmap the size of the model input (maskBitmap): opaque white
     * where segmentMask is 1, transparent elsewhere. Null when there is no mask.
     */
    public static Bitmap createMaskBitmap(int[] segmentMask, Bitmap maskBitmap) {
        if (segmentMask == null || maskBitmap == null) {
            return null;
        }
        int w = maskBitmap.getWidth();
        int h = maskBitmap.getHeight();
        int[] px = new int[w * h];
        // The loop stops at the shorter length; a new int array is all zeros, which is
        // Color.TRANSPARENT, so pixels past a short mask stay clear.
        for (int i = 0; i < px.length && i < segmentMask.length; i++) {
            px[i] = segmentMask[i] == 1 ? Color.WHITE : Color.TRANSPARENT;
        }
        return toBitmap(px, w, h);
    }

    /**
     * Decodes the file as ARGB_8888, halving the size while both sides stay at least width and
     * height. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the bounds decode finds no image, null is returned without the full decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // 4000x3000 asked for 1000x1000 stops at sample 2, since 3000 / 4 is 750, and decodes at
        // about 2000x1500.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * One pass of a normalized kernel along rows (horizontal) or columns, edges clamped.
     */
    private static int[] convolve(int[] src, int w, int h, float[] kernel, boolean horizontal) {
        int radius = kernel.length / 2;
        // Dividing by the weight sum normalizes the kernel, so callers pass unnormalized weights
        // and brightness is kept.
        float total = 0.0f;
        for (float k : kernel) {
            total += k;
        }
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    // Only the coordinate along the pass moves, clamped so edge pixels stand in
                    // for those beyond the border.
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + i)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + i));
                    int c = src[sy * w + sx];
                    float k = kernel[i + radius];
                    a += Color.alpha(c) * k;
                    r += Color.red(c) * k;
                    g += Color.green(c) * k;
                    b += Color.blue(c) * k;
                }
                out[y * w + x] = Color.argb(Math.round(a / total), Math.round(r / total), Math.round(g / total), Math.round(b / total));
            }
        }
        return out;
    }

    private static int[] getPixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Stride equals width, so pixel (x, y) is at y * w + x, the index every method here uses.
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        // Always a new bitmap, so no method writes into its input.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
