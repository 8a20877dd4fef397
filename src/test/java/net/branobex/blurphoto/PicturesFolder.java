/*
 * PickAndCropTest calls this test helper before each test; it returns the Pictures folder, which
 * from then on lies inside the external storage directory.
 */
package net.branobex.blurphoto;

import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Puts Robolectric's public Pictures folder under its external storage root, as on a device, so
 * the file provider's external path covers it, and drops the provider's roots cached by an
 * earlier test, whose temporary folders are gone.
 */
final class PicturesFolder {
    static File prepare() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStoragePublicDirectory(
                Environment.getExternalStorageDirectory().toPath());
        // sCache is a private static field reached by reflection; if it is absent,
        // getDeclaredField throws NoSuchFieldException, which prepare passes on as a
        // ReflectiveOperationException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }
}
