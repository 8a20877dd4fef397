// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (obfuscated name).
package g.j.b.b.a.a0;

/** Told when the ad service's start-up ends. */
public interface c_2 {
    void a(b status);
}
