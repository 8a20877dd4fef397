// Stand-in for Google Mobile Ads' interstitial delegate (obfuscated name): no request ever fills.
package g.j.b.b.e.a;

import android.os.Handler;
import android.os.Looper;

import g.j.b.b.a.c_2;

/** Loads the interstitial; each load reports "no fill" (error code 3) later on the main thread. */
public class ln2 {
    /** The service side, which the stand-in never creates. */
    public nl2 e;
    public c_2 listener;

    public void b(hn2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.t(3);
            }
        });
    }
}
