package app.ads;

import g.j.b.b.a.x.k_2;

/**
 * Holds the shared instance and the tag that NativeAdListener2 logs under.
 */
public class NativeAdManager {
    public k_2 nativeAdHolder;
    public static NativeAdManager instance;
    public static final String tag = "g";

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }
}
