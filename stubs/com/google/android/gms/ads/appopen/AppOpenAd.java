// Stand-in for Google Mobile Ads' AppOpenAd; no app open ad ever loads, so none exists.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** A loaded app open ad. */
public abstract class AppOpenAd {

    /** Shows the ad on the activity and reports to the callback. */
    public abstract void show(Activity activity, FullScreenContentCallback callback);
}
