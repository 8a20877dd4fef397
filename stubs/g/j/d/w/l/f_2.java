// Stand-in for Firebase Remote Config's ConfigContainer (obfuscated name).
package g.j.d.w.l;

import java.util.Date;
import java.util.Map;

/** Fetched values and c, the time they were fetched. */
public class f_2 {
    public final Map<String, String> values;
    public final Date c;

    public f_2(Map<String, String> values, Date fetchTime) {
        this.values = values;
        this.c = fetchTime;
    }
}
