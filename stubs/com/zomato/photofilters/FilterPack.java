/*
 * These five matrix filters stand in for the library's own pack, whose filters and names differ.
 */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the photo filters library's FilterPack: a few colour filters written in Java. */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Mono", new float[] {
                0.3f, 0.59f, 0.11f, 0, 0.3f, 0.59f, 0.11f, 0, 0.3f, 0.59f, 0.11f, 0}));
        filters.add(new Filter("Sepia", new float[] {
                0.39f, 0.77f, 0.19f, 0, 0.35f, 0.69f, 0.17f, 0, 0.27f, 0.53f, 0.13f, 0}));
        filters.add(new Filter("Invert", new float[] {
                -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255}));
        filters.add(new Filter("Warm", new float[] {
                1.2f, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0.8f, 0}));
        filters.add(new Filter("Cool", new float[] {
                0.85f, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 1.2f, 10}));
        return filters;
    }
}
