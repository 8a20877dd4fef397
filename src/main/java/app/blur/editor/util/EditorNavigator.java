/*
 * Lazily made singleton; navigate gets ImagePickerHelper for the given activity and has its
 * easyImage open the chooser.
 */
package app.blur.editor.util;

import main.image.editor.picker.ImagePickerHelper;

import net.branobex.blurphoto.activity.MainActivity;

/**
 * Opens the image chooser from the main screen. The picked image comes back to
 * MainActivity.onActivityResult.
 */
public class EditorNavigator {
    public static EditorNavigator instance;

    public static EditorNavigator getInstance() {
        // The first call makes the instance; later calls return the same one.
        if (instance == null) {
            instance = new EditorNavigator();
        }
        return instance;
    }

    public void navigate(MainActivity activity) {
        ImagePickerHelper.getInstance(activity).easyImage.openChooser(activity);
    }
}
