/*
 * Holds an AppOpenManager and its Listener next to the full-screen content callback, without
 * passing either to the superclass; both are fixed at construction.
 */
package app.ads;

import com.bgstudio.ads.AppOpenManager;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;
    public final AppOpenManager.Listener listener;

    public AppOpenCallback(AppOpenManager manager, AppOpenManager.Listener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }
}
