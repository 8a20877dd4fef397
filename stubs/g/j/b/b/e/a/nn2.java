// Stand-in for Google Mobile Ads' start-up task (obfuscated name).
package g.j.b.b.e.a;

import android.content.Context;

/** The start-up work handed to the service side, which does nothing with it. */
public class nn2 {
    public nn2(kn2 manager, Context context) {
    }
}
