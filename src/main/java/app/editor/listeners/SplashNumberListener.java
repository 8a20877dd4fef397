package app.editor.listeners;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import net.branobex.blurphoto.activity.SplashColorActivity;

/**
 * Re-blurs the picture with the blur strength chosen on the number button.
 */
public class SplashNumberListener implements ElegantNumberButton.OnValueChangeListener {

    public final SplashColorActivity activity;

    public SplashNumberListener(SplashColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
        this.activity.new BlurRadiusTask(newValue).execute();
    }

}
