// Stand-in for Google Mobile Ads' built request (obfuscated name).
package g.j.b.b.e.a;

/** An interstitial request; the stand-in service fills none. */
public class hn2 {
    public hn2(gn2 builder) {
    }
}
