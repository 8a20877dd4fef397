package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import g.j.b.b.a.x.k_2;

/**
 * Keeps a loaded native ad in the manager and shows its container. The activity is not kept.
 */
public class NativeAdListener implements k_2.a {
    public final NativeAdManager nativeAdManager;
    public final FrameLayout container;

    public NativeAdListener(NativeAdManager nativeAdManager, Activity activity, FrameLayout container) {
        this.nativeAdManager = nativeAdManager;
        this.container = container;
    }

    @Override
    public void a(k_2 ad) {
        nativeAdManager.nativeAdHolder = ad;
        container.setVisibility(View.VISIBLE);
    }
}
