// Stand-in for Google Mobile Ads' InitializationStatus.
package com.google.android.gms.ads.initialization;

/** The status handed to an initialization listener. */
public interface InitializationStatus {
}
