// Stand-in for Google Mobile Ads' AdListener (obfuscated name).
package g.j.b.b.a;

/** Ad events; each does nothing unless overridden. */
public abstract class c_2 {

    /** Closed. */
    public void q() {
    }

    /** Failed to load with the error code (3 is no fill). */
    public void t(int errorCode) {
    }

    /** Left the application. */
    public void z() {
    }

    /** Loaded. */
    public void C() {
    }

    /** Opened. */
    public void G() {
    }
}
