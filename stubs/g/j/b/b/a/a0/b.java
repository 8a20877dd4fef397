// Stand-in for Google Mobile Ads' InitializationStatus (obfuscated name).
package g.j.b.b.a.a0;

/** The status handed to an initialization listener. */
public interface b {
}
