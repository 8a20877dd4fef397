// Stand-in for Google Mobile Ads' remote ad manager (obfuscated name); the stand-in creates none.
package g.j.b.b.e.a;

import android.os.RemoteException;

/** The service side of a banner or an interstitial. */
public interface nl2 {
    /** Whether a load is running. */
    boolean A() throws RemoteException;

    void destroy() throws RemoteException;

    /** Resume. */
    void G() throws RemoteException;

    /** Pause. */
    void i() throws RemoteException;
}
