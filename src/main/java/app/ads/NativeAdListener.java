/*
 * Stores each loaded native ad in the manager's nativeAdHolder and makes the given container
 * visible; the manager and container are fixed at construction, and the activity argument is not
 * read.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps a loaded native ad in the manager and shows its container. The activity is not kept.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeAdManager nativeAdManager;
    public final FrameLayout container;

    public NativeAdListener(NativeAdManager nativeAdManager, Activity activity, FrameLayout container) {
        this.nativeAdManager = nativeAdManager;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        nativeAdManager.nativeAdHolder = ad;
        // The container is only made visible here; nothing in this listener hides it again.
        container.setVisibility(View.VISIBLE);
    }
}
