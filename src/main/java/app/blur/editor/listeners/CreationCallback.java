/*
 * Interstitial callback for the main screen: when the ad flow finishes, it starts MyFileActivity
 * from the MainActivity given at construction, with no extras in the intent.
 */
package app.blur.editor.listeners;

import android.content.Intent;

import app.ads.InterstitialAdManager;

import net.branobex.blurphoto.activity.MainActivity;
import net.branobex.blurphoto.activity.MyFileActivity;

/** Opens the saved images once the interstitial flow has finished. */
public class CreationCallback implements InterstitialAdManager.InterstitialCallback {
    public final MainActivity activity;

    public CreationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.startActivity(new Intent(activity, MyFileActivity.class));
    }
}
