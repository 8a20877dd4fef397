// Stand-in for Google Mobile Ads' AdSize (obfuscated name).
package g.j.b.b.a;

/** An ad size in dp. */
public class g_2 {
    /** The standard 320x50 banner. */
    public static final g_2 f = new g_2(320, 50);

    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
