// Stand-in for Google Mobile Ads' mediation start-up (obfuscated name).
package g.j.b.b.e.a;

import android.content.Context;

/** Starts mediation adapters; there are none. */
public class ua {
    public static ua b;

    public void a(Context context, String unused) {
    }
}
