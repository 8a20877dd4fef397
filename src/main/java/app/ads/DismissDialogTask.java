package app.ads;

import android.app.Activity;
import android.os.Build;

import com.bgstudio.ads.AppOpenManager;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Dismisses the manager's dialog while the activity is still alive, then
 * shows the app open ad with the given callback.
 */
public class DismissDialogTask implements Runnable {
    public final AppOpenManager manager;
    public final Activity activity;
    public final FullScreenContentCallback callback;

    public DismissDialogTask(AppOpenManager manager, Activity activity, FullScreenContentCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // isDestroyed exists only from API 17 on, so older versions check isFinishing alone. The
        // dialog is dismissed only while the activity is alive.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
            if (manager.dialog != null && manager.dialog.isShowing()) {
                manager.dialog.dismiss();
            }
        }
        // Runs even when the activity is gone. It shows on manager.currentActivity, not on the
        // activity passed in.
        manager.appOpenAd.show(manager.currentActivity, callback);
    }
}
