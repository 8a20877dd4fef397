/*
 * Lazily made singleton with one method that turns a file's EXIF orientation tag into a rotation
 * in degrees.
 */
package app.image.exif.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a saved image is turned, from its EXIF data.
 */
public class OrientationHelper {
    public static OrientationHelper instance;

    public static OrientationHelper getInstance() {
        if (instance == null) {
            instance = new OrientationHelper();
        }
        return instance;
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270). A file without EXIF orientation, or one that
     * cannot be read, gives 0.
     */
    public int getImageOrientation(String path) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and so gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Every other value, mirrored and transposed orientations included, gives 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Read failures, thrown by the ExifInterface constructor, are logged and treated as no
            // rotation.
            e.printStackTrace();
            return 0;
        }
    }
}
