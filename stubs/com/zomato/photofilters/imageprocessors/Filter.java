/*
 * Each filter is one fixed colour matrix, where the library's Filter is built from sub-filters
 * added to it.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filters library's Filter: a named colour matrix applied to every pixel
 * in Java (the library's own filters are native).
 */
public class Filter {
    private final String name;
    /** Rows for red, green and blue: four weights (r, g, b, offset) each. */
    private final float[] matrix;

    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** Filters the bitmap in place when it is mutable, else a copy; returns the filtered one. */
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            pixels[i] = (p & 0xff000000) | (channel(0, r, g, b) << 16) | (channel(4, r, g, b) << 8) | channel(8, r, g, b);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private int channel(int row, int r, int g, int b) {
        float value = matrix[row] * r + matrix[row + 1] * g + matrix[row + 2] * b + matrix[row + 3];
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
