/*
 * Creates the shared instance on the first getInstance call and returns that same one afterwards,
 * so every caller works with the same EasyImage while the static field lives.
 */
package main.image.editor.picker;

import android.content.Context;

import pl.aprilapps.easyimage.EasyImage;

/**
 * Holds the one picker, so that the camera file it makes when the chooser opens is still there when
 * the result comes back.
 */
public class ImagePickerHelper {
    public static ImagePickerHelper instance;
    public final EasyImage easyImage = new EasyImage();

    /**
     * The context is not kept: each picker call takes its activity.
     */
    public static ImagePickerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImagePickerHelper();
        }
        return instance;
    }
}
