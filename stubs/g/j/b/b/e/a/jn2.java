// Stand-in for Google Mobile Ads' banner delegate (obfuscated name).
package g.j.b.b.e.a;

/** Holds the banner's service side, which the stand-in never creates. */
public class jn2 {
    public nl2 h;
}
