// Stand-in for Google Mobile Ads' AppOpenAd; no app open ad ever loads, so none exists.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import g.j.b.b.a.m_2;

/** A loaded app open ad. */
public abstract class AppOpenAd {

    /** Shows the ad on the activity and reports to the callback. */
    public abstract void a(Activity activity, m_2 callback);
}
