// Stand-in for Google Mobile Ads' AdLoader: no request ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads; each load reports "no fill" (error code 3) later on the main thread. */
public class AdLoader {
    private final AdListener listener;
    private boolean loading;

    AdLoader(Builder builder) {
        this.listener = builder.listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    /** Collects the listeners and options of a native ad request. */
    public static class Builder {
        AdListener listener;

        /**
         * The context and ad unit id are ignored here, where the library's builder uses them for
         * its requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** The loaded listener is never called, since no request fills. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
            return this;
        }

        /**
         * The options are dropped here; the library applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
