// Stand-in for Google Mobile Ads' AdLoader: no request ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;

import g.j.b.b.a.c_2;
import g.j.b.b.a.x.k_2;

/** Loads native ads; each load reports "no fill" (error code 3) later on the main thread. */
public class AdLoader {
    private final c_2 listener;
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
                listener.t(3);
            }
        });
    }

    /** Collects the listeners and options of a native ad request. */
    public static class Builder {
        c_2 listener;

        public Builder(Context context, String adUnitId) {
        }

        /** The loaded listener is never called, since no request fills. */
        public Builder forUnifiedNativeAd(k_2.a loadedListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
