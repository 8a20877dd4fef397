// Stand-in for Google Mobile Ads' FullScreenContentCallback.
package com.google.android.gms.ads;

/** Events of a full-screen ad; the stand-in shows none. */
public abstract class FullScreenContentCallback {
}
