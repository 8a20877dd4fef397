// Stand-in for Google Mobile Ads' request builder (obfuscated name).
package g.j.b.b.e.a;

import java.util.HashSet;

/** Collects the test devices of a request in d. */
public class gn2 {
    public final HashSet<String> d = new HashSet<>();
}
