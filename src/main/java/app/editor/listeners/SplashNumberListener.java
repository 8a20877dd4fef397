package app.editor.listeners;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import net.branobex.blurphoto.activity.SplashColorActivity;

/**
 * Holds the splash activity for the number button callback type.
 */
public class SplashNumberListener implements ElegantNumberButton.b {

    public final SplashColorActivity activity;

    public SplashNumberListener(SplashColorActivity activity) {
        this.activity = activity;
    }

}
