// Stand-in for Google Mobile Ads' UnifiedNativeAd (obfuscated name); no native ad ever loads.
package g.j.b.b.a.x;

/** A loaded native ad. */
public abstract class k_2 {

    /** Told when a native ad has loaded. */
    public interface a {
        void a(k_2 ad);
    }
}
