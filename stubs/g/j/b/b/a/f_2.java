// Stand-in for Google Mobile Ads' AdRequest (obfuscated name).
package g.j.b.b.a;

import g.j.b.b.e.a.gn2;

/** A banner ad request built from the builder a. */
public class f_2 {

    public f_2(a builder) {
    }

    /** The request builder; its a holds the test devices. */
    public static class a {
        public final gn2 a = new gn2();
    }
}
