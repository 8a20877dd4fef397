// Stand-in for Google Mobile Ads' adapter creator (obfuscated name).
package g.j.b.b.e.a;

/** Creates mediation adapters; there are none. */
public class bb {
}
