package app.ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import g.j.b.b.a.c_2;

/**
 * Hides the shimmer on both load and failure, so the placeholder never stays visible after a
 * result.
 */
public class NativeAdListener2 extends c_2 {
    public final ShimmerFrameLayout shimmer;

    public NativeAdListener2(NativeAdManager manager, ShimmerFrameLayout shimmer) {
        super();
        this.shimmer = shimmer;
    }

    @Override
    public void C() {
        android.util.Log.d(NativeAdManager.tag, "onAdFailedToLoad: Admob native loaded");
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }

    @Override
    public void t(int i) {
        android.util.Log.d(NativeAdManager.tag, "onAdFailedToLoad: Admob native fail");
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }
}
