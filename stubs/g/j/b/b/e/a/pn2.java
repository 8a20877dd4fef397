// Stand-in for Google Mobile Ads' start-up status (obfuscated name).
package g.j.b.b.e.a;

import g.j.b.b.a.a0.b;

/** The status given when start-up is unavailable. */
public class pn2 implements b {
    public pn2(kn2 manager) {
    }
}
