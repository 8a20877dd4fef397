// Stand-in for Google Mobile Ads' AdRequest.
package com.google.android.gms.ads;

/** An ad request; the stand-in service fills none, so it carries nothing. */
public class AdRequest {

    public static class Builder {
        /**
         * The id is ignored here; the library records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
