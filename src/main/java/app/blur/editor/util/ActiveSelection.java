/*
 * One shared instance, made when the class loads, whose public fields the screens write and read
 * directly with no locking.
 */
package app.blur.editor.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The image the screens hand on: a saved file, or the bitmap being edited.
 */
public class ActiveSelection {
    private static final ActiveSelection INSTANCE = new ActiveSelection();

    public File file;
    public Bitmap bitmap;

    public static ActiveSelection getInstance() {
        return INSTANCE;
    }
}
