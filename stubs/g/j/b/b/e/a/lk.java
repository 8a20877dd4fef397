// Stand-in for Google Mobile Ads' main-thread handler holder (obfuscated name).
package g.j.b.b.e.a;

import android.os.Handler;
import android.os.Looper;

/** b posts to the main thread. */
public class lk {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
