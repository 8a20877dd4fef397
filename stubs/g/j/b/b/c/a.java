// Stand-in for the Play services IObjectWrapper (obfuscated name).
package g.j.b.b.c;

import android.os.IBinder;

/** An object handed across the ad service's binder. */
public interface a {

    /** Turns a binder into a wrapper. */
    abstract class a_2 {
        public static a S0(IBinder binder) {
            return binder == null ? null : new b<>(binder);
        }
    }
}
