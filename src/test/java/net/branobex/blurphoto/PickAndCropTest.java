/*
 * Drives MainActivity through its pick, crop and edit flow under Robolectric. A menu tap must
 * start a chooser for result with the request code the test expects, and the chooser's result is
 * fed back. The crop intent that follows is run through a real UCropActivity, and its result is
 * fed back too, so the activity started last can be checked. openMain resets the pictures folder
 * and grants permissions before each test. The gallery test feeds a file URI, and the camera test
 * feeds a null result after writing an image into the picker helper's last camera file.
 */
package net.branobex.blurphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.mibenex.autoblur.edit.AutoBlurMainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import main.image.editor.picker.ImagePickerHelper;

import net.branobex.blurphoto.activity.MainActivity;
import net.branobex.blurphoto.activity.SplashColorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Pick an image from the chooser, crop it, open the chosen editor. */
@RunWith(RobolectricTestRunner.class)
public class PickAndCropTest {
    private MainActivity main;
    private ShadowActivity shadow;
    /**
     * The crop output both tests expect, in the activity's cache folder; the assertions compare
     * extras against its path or URI and decode it to check what was written.
     */
    private File destination;

    /** FileProvider keeps the folders of an earlier test's app in a static cache: drop them. */
    @Before
    public void openMain() throws Exception {
        // Runs before the activity is built, so the activity starts with Pictures under external
        // storage and an empty provider cache.
        PicturesFolder.prepare();
        // Granted on the application's shadow, so permission checks the activity makes during the
        // flow report granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
        destination = new File(main.getCacheDir(), "destination.jpg");
    }

    private static void writeImage(File file) throws Exception {
        // The camera file's folder may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        // A 6 by 4 opaque picture; the gallery test later expects the crop output to keep this
        // width of 6.
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the menu, returns the chooser's result, runs the crop screen and returns its result. */
    private Intent pickAndCrop(int menu, Intent chooserResult) {
        // Idling first lets work posted during setup run before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(menu).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(34963, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A null result stands for the camera, so the helper's last camera file must hold a real
        // image for the crop to read; the checked exception is rethrown as an AssertionError
        // because this method declares none.
        if (chooserResult == null) {
            try {
                writeImage(ImagePickerHelper.getInstance(main).easyImage.lastCameraFile.file);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        // Delivered to MainActivity's result handling as RESULT_OK, with the given data or none.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, chooserResult);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop screen is only created, not shown; the result it has set by then is what gets
        // passed back to MainActivity.
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get());
        shadow.receiveResult(crop.intent, cropScreen.getResultCode(), cropScreen.getResultIntent());
        // Idling again runs any posted work before the next started activity is read, so an editor
        // start that is posted is still caught.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the next plain start, not one for result, or null if nothing was started.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void galleryPickIsCroppedAndOpensTheMenusEditor() throws Exception {
        File picked = new File(main.getFilesDir(), "picked.png");
        writeImage(picked);

        Intent autoBlur = pickAndCrop(R.id.menuSplash, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(AutoBlurMainActivity.class.getName(), autoBlur.getComponent().getClassName());
        assertEquals(destination.getPath(), autoBlur.getStringExtra("IMAGES"));
        // The orientation extra is expected to be 0 for this file.
        assertEquals(0, autoBlur.getIntExtra("ORIENTS", -1));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which gives the MIME type and the size without decoding pixels,
        // so this checks that the output is a JPEG 6 pixels wide.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(destination.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(6, options.outWidth);

        // The same picked file through the other menu goes to SplashColorActivity, which takes the
        // destination as a URI string in imageUri, not as a path in IMAGES.
        Intent shapeBlur = pickAndCrop(R.id.menuShape, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(SplashColorActivity.class.getName(), shapeBlur.getComponent().getClassName());
        assertEquals(Uri.fromFile(destination).toString(), shapeBlur.getStringExtra("imageUri"));
    }

    /** A chooser result without data is the camera's: its file is cropped and then forgotten. */
    @Test
    public void cameraResultOfTheChooserCropsTheCameraFile() {
        // A null chooser result takes the camera branch of pickAndCrop.
        Intent autoBlur = pickAndCrop(R.id.menuSplash, null);
        assertEquals(destination.getPath(), autoBlur.getStringExtra("IMAGES"));
        // Once cropped, the helper no longer holds the camera file.
        assertNull(ImagePickerHelper.getInstance(main).easyImage.lastCameraFile);
    }
}
