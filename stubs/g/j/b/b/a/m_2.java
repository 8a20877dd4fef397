// Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated name).
package g.j.b.b.a;

/** Events of a full-screen ad; the stand-in shows none. */
public abstract class m_2 {
}
