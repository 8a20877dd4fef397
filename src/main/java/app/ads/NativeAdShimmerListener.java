/*
 * Stops and hides a shimmer placeholder as soon as an ad request ends, whether the ad loaded or
 * failed; the two callbacks do the same work and differ only in their log line.
 */
package app.ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Hides the shimmer on both load and failure, so the placeholder never stays visible after a
 * result.
 */
public class NativeAdShimmerListener extends AdListener {
    public final ShimmerFrameLayout shimmer;

    public NativeAdShimmerListener(NativeAdManager manager, ShimmerFrameLayout shimmer) {
        super();
        this.shimmer = shimmer;
    }

    @Override
    public void onAdLoaded() {
        android.util.Log.d(NativeAdManager.tag, "onAdFailedToLoad: Admob native loaded");
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code i is not read; any failure hides the placeholder.
        android.util.Log.d(NativeAdManager.tag, "onAdFailedToLoad: Admob native fail");
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }
}
