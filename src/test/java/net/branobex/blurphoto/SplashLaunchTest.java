/*
 * Tests SplashActivity's launch work. It counts launches in shared preferences and moves jpg and
 * png files from the BlurPhoto folder at the external storage root to Pictures/BlurPhoto. It
 * starts MainActivity after about three seconds and applies fetched remote config values over
 * defaults. Each test builds the activity with setup, then checks files, preferences, the next
 * started activity or config values.
 */
package net.branobex.blurphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import net.branobex.blurphoto.activity.MainActivity;
import net.branobex.blurphoto.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The launch screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    private final File oldFolder = new File(Environment.getExternalStorageDirectory(), "BlurPhoto");
    /**
     * The folder images move to, under the public Pictures directory.
     */
    private final File newFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BlurPhoto");

    private File oldImage(String name) throws Exception {
        // Each old image is a 4 by 4 JPEG, so a moved copy has a nonzero length.
        oldFolder.mkdirs();
        File file = new File(oldFolder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void launchCountsMovesOldImageAndOpensMainAfterThreeSeconds() throws Exception {
        // Pictures/BlurPhoto does not exist yet.
        File old = oldImage("old.jpg");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The preferences file and the key are both named login_time_count; after the first launch
        // the count is 1.
        assertEquals(1, splash.getSharedPreferences("login_time_count", 0).getInt("login_time_count", 0));
        assertFalse(old.exists());
        assertTrue(new File(newFolder, "old.jpg").length() > 0);
        ShadowActivity shadow = shadowOf(splash);
        // Nothing starts at 2.9 seconds, but MainActivity has started by 3.1, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Only names whose part after the last dot is exactly "jpg" or "png" move. */
    @Test
    public void moveTakesOnlyLowerCaseJpgAndPngByLastExtension() throws Exception {
        // Here the target folder already exists, unlike in the first test.
        newFolder.mkdirs();
        File[] moved = {oldImage("a.b.jpg"), oldImage("p.png")};
        // These stay: an upper-case JPG, a name whose last extension is txt, and a name with no
        // dot at all.
        File[] kept = {oldImage("c.JPG"), oldImage("d.jpg.txt"), oldImage("jpeg")};

        Robolectric.buildActivity(SplashActivity.class).setup();

        for (File file : moved) {
            assertFalse(file.getName(), file.exists());
            assertTrue(file.getName(), new File(newFolder, file.getName()).exists());
        }
        for (File file : kept) {
            assertTrue(file.getName(), file.exists());
            assertFalse(file.getName(), new File(newFolder, file.getName()).exists());
        }
    }

    /** The launch fetches and activates the server's values; a key it lacks keeps its default. */
    @Test
    public void launchActivatesFetchedValuesOverDefaults() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Only interstitial_interval gets a server value; the finally block clears the values so
        // later tests see none.
        config.setServerValues(Collections.singletonMap("interstitial_interval", "45"));
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Idling runs the posted fetch and activate steps before the values are read.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(45L, config.getLong("interstitial_interval"));
            // is_show_banner has no server value, so it keeps its default of true.
            assertTrue(config.getBoolean("is_show_banner"));
        } finally {
            config.setServerValues(Collections.emptyMap());
        }
    }
}
