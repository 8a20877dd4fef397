// Stand-in for Google Mobile Ads' flag reader holder (obfuscated name).
package g.j.b.b.e.a;

/** j.f reads a flag's value. */
public class wk2 {
    public static final wk2 j = new wk2();
    public final Reader f = new Reader();

    /** A flag with its value. */
    public static class Flag<T> {
        final T value;

        public Flag(T value) {
            this.value = value;
        }
    }

    /** Reads flags. */
    public static class Reader {
        public <T> T a(Flag<T> flag) {
            return flag.value;
        }
    }
}
