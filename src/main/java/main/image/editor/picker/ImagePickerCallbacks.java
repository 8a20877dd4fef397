/*
 * Receives the picker's results. A pick passes the first file to UCrop, which crops it into the
 * cache and reports back to the activity; an error is only printed.
 */
package main.image.editor.picker;

import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import net.branobex.blurphoto.activity.MainActivity;

import pl.aprilapps.easyimage.EasyImage;
import pl.aprilapps.easyimage.MediaFile;

/**
 * Crops the first picked image into the cache, as the camera branch of
 * MainActivity.onActivityResult does, so the crop result comes back to the activity.
 */
public class ImagePickerCallbacks implements EasyImage.Callbacks {
    public final MainActivity activity;

    public ImagePickerCallbacks(ImagePickerHelper helper, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaFilesPicked(MediaFile[] files) {
        // Only files[0] is used; any other picked files are ignored.
        Uri sourceUri = Uri.fromFile(files[0].file);
        // A fixed file name, so each crop replaces the one before it.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "destination.jpg"));
        UCrop.of(sourceUri, destinationUri).start(activity);
    }

    @Override
    public void onImagePickerError(Throwable error) {
        error.printStackTrace();
    }
}
