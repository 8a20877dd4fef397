// Stand-in for Google Mobile Ads' VideoOptions.
package com.google.android.gms.ads;

/** Video options of a native ad request. */
public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
