// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated name): no request ever fills.
package g.j.b.b.a;

import android.content.Context;

import g.j.b.b.e.a.ln2;

/** An interstitial that never loads, so it is never shown. */
public class n_2 {
    public final ln2 a = new ln2();

    public n_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
    }

    /** Sets the ad listener. */
    public void c(c_2 listener) {
        a.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; with none loaded nothing happens. */
    public void f() {
    }
}
