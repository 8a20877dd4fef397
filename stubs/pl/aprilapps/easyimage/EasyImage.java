// Stand-in for the EasyImage picker: it opens a chooser of gallery, documents and camera, copies a
// picked image into the cache and hands the files to its callbacks. Of the request codes
// 34961-34965 that MainActivity.onActivityResult reads, the chooser is 34963.
package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {
    public static final int REQ_CHOOSER = 34963;
    public static final String KEY_LAST_CAMERA_FILE = "last-camera-file-key";

    /** The saved state, which keeps the last camera file under "last-camera-file-key". */
    public final State state = new State();
    /** The file the camera writes to, set when the chooser opens. */
    public MediaFile lastCameraFile;

    /** What the picker hands its results to. */
    public interface Callbacks {
        /**
         * The callbacks get no source argument and have no cancel callback, where the library's
         * also report which source the files came from.
         */
        void onMediaFilesPicked(MediaFile[] files);

        void onImagePickerError(Throwable error);
    }

    /** The saved state of the picker. */
    public static class State {
        private final Bundle bundle = new Bundle();

        public Bundle getBundle() {
            return bundle;
        }
    }

    /**
     * Opens one chooser for the gallery, the documents and, when its file can be made, the camera.
     * The result comes back with REQ_CHOOSER.
     */
    public void openChooser(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        Intent documents = new Intent(Intent.ACTION_GET_CONTENT);
        documents.addCategory(Intent.CATEGORY_OPENABLE);
        documents.setType("image/*");
        List<Intent> extra = new ArrayList<>();
        extra.add(documents);
        try {
            File folder = new File(activity.getCacheDir(), "EasyImage");
            folder.mkdirs();
            File file = new File(folder, "camera_" + System.currentTimeMillis() + ".jpg");
            // The authority must match a FileProvider that the app itself declares, unlike the
            // library, which ships its own provider; when none matches, the chooser opens without
            // the camera.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            lastCameraFile = new MediaFile(uri, file);
            state.bundle.putParcelable(KEY_LAST_CAMERA_FILE, lastCameraFile);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            extra.add(camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent chooser = Intent.createChooser(gallery, "Choose Image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extra.toArray(new Parcelable[0]));
        activity.startActivityForResult(chooser, REQ_CHOOSER);
    }

    /**
     * Copies each picked image of a gallery, documents or chooser result into the cache and hands
     * the copies to the callbacks.
     */
    public void onPickedExistingPictures(Intent data, Activity activity, Callbacks callbacks) {
        try {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else {
                uris.add(data.getData());
            }
            File folder = new File(activity.getCacheDir(), "EasyImage");
            folder.mkdirs();
            MediaFile[] files = new MediaFile[uris.size()];
            for (int i = 0; i < files.length; i++) {
                File file = File.createTempFile("picked_", ".jpg", folder);
                try (InputStream in = activity.getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                files[i] = new MediaFile(uris.get(i), file);
            }
            callbacks.onMediaFilesPicked(files);
        } catch (Exception e) {
            callbacks.onImagePickerError(new EasyImageException("Unable to get the picture returned from gallery.", e));
        }
    }

    /**
     * Hands the camera file to the callbacks when the camera wrote it, then forgets it.
     */
    public void onPictureReturnedFromCamera(Activity activity, Callbacks callbacks) {
        MediaFile file = lastCameraFile;
        if (file != null && file.file.length() > 0) {
            callbacks.onMediaFilesPicked(new MediaFile[]{file});
        } else {
            callbacks.onImagePickerError(new EasyImageException("Unable to get the picture returned from camera.", null));
        }
        cleanup();
    }

    /**
     * Deletes the camera file that was not used, then forgets it.
     */
    public void removeCameraFileAndCleanup() {
        if (lastCameraFile != null) {
            lastCameraFile.file.delete();
        }
        cleanup();
    }

    /**
     * Forgets the camera file and keeps the file itself.
     */
    public void cleanup() {
        lastCameraFile = null;
        state.bundle.remove(KEY_LAST_CAMERA_FILE);
    }
}
