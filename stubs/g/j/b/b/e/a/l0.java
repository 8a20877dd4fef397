// Stand-in for Google Mobile Ads' flag list (obfuscated name).
package g.j.b.b.e.a;

import android.content.Context;

/** The service's flags; R2 tells whether start-up is available, which it is not here. */
public class l0 {
    public static final wk2.Flag<Boolean> R2 = new wk2.Flag<>(false);

    /** Loads the flags; the stand-in keeps their defaults. */
    public static void a(Context context) {
    }
}
