/*
 * Robolectric tests for the output screen, which reads its bitmap and an optional saved file from
 * the `ActiveSelection` singleton. `open` fills that singleton with a red 40x30 bitmap before
 * building the activity. A null file stands for an image that is not yet on disk. The tests check
 * downloading once as JPEG, the intents built by `shareToApp` for different codes, the toast when
 * a target app is missing, and the storage permission request and its denial dialog.
 */
package net.branobex.blurphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.blur.editor.util.ActiveSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import net.branobex.blurphoto.activity.OutputActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The output screen saves, refuses a second save of a saved file and shares. */
@RunWith(RobolectricTestRunner.class)
public class OutputActivityTest {
    private File pictures;

    @Before
    public void grantStorage() throws ReflectiveOperationException {
        // `PicturesFolder.prepare()` supplies the pictures directory. Writing there needs the
        // storage permission granted here, except in the denial test, which revokes it.
        pictures = PicturesFolder.prepare();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sets the bitmap and file in the singleton before `setup()`, because the activity reads them
     * while it is created.
     */
    private OutputActivity open(File savedFile) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ActiveSelection.getInstance().bitmap = bitmap;
        ActiveSelection.getInstance().file = savedFile;
        return Robolectric.buildActivity(OutputActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Gives the click's posted work and any toast 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void downloadSavesJpegOnceAndWhatsAppShareSaysWhenMissing() throws IOException {
        OutputActivity activity = open(null);
        click(activity, R.id.Sldownload);
        // The first download creates exactly one file in BlurPhoto.
        File[] saved = new File(pictures, "BlurPhoto").listFiles();
        assertEquals(1, saved.length);
        byte[] head = Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 3);
        // The file starts with FF D8 FF, the JPEG start-of-image marker followed by the next
        // marker, so the image is saved as JPEG.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);

        // With activity checking on, starting an intent that no installed activity handles throws.
        // The share to that app then fails and shows the "not found" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.Slwhtsup);
        assertEquals("WhatsApp App not found. Please install it", ShadowToast.getTextOfLatestToast());

        // Opened with the file just saved, download refuses with a toast and writes no second
        // file.
        OutputActivity reopened = open(saved[0]);
        click(reopened, R.id.Sldownload);
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(pictures, "BlurPhoto").listFiles().length);
    }

    @Test
    public void shareCodesPickChooserSetAsOrNothing() {
        OutputActivity activity = open(null);
        File file = new File(pictures, "shared.jpg");

        // Code "1" starts a chooser around `ACTION_SEND`. Its stream is a content Uri from this
        // app's file provider, not a file Uri.
        activity.shareToApp("1", file);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.branobex.blurphoto.fileProvider", stream.getAuthority());

        // Code "7" wraps `ACTION_ATTACH_DATA` for the same Uri and grants read access to it.
        activity.shareToApp("7", file);
        Intent setAs = shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(stream, setAs.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Code "5" starts nothing.
        activity.shareToApp("5", file);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutPermissionShareOnlyAsksAndDenialExplains() {
        shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OutputActivity activity = open(null);
        // Share without permission only sends request code 1 and creates no "Share Images" folder.
        click(activity, R.id.Slshare);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(new File(pictures, "Share Images").exists());

        // -1 is `PERMISSION_DENIED`. The denial shows a dialog whose message explains that saving
        // and sharing need the permission.
        activity.onRequestPermissionsResult(1,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("If you don't give permission you can't save or share it.",
                message.getText().toString());
    }
}
