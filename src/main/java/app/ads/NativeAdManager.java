package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds the shared instance and the tag that NativeAdShimmerListener logs under.
 */
public class NativeAdManager {
    public UnifiedNativeAd nativeAdHolder;
    public static NativeAdManager instance;
    public static final String tag = "g";

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }
}
