// Stand-in for Google Mobile Ads' start-up settings manager (obfuscated name); there is no service to start.
package g.j.b.b.e.a;

import android.content.Context;
import android.os.RemoteException;

import g.j.b.b.a.a0.b;
import g.j.b.b.a.a0.c_2;

import java.util.ArrayList;

/** Start-up state: b the lock, d started, e done, a_4 the waiting listeners, h the status. */
public class kn2 {
    private static kn2 instance;
    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public final ArrayList<c_2> a_4 = new ArrayList<>();
    public Remote c;
    public b h;

    public static kn2 e() {
        if (instance == null) {
            instance = new kn2();
        }
        return instance;
    }

    /** The start-up status. */
    public b a() {
        return h;
    }

    /** The service version; the stand-in is none. */
    public String b() {
        return "stand-in";
    }

    /** Connects to the service side. */
    public void d(Context context) {
        if (c == null) {
            c = new Remote();
        }
    }

    /** Told by the service side when start-up ends. */
    public class a {
        public a(Object unused) {
        }
    }

    /** The service side of start-up; it does nothing. */
    public static class Remote {
        public void K0(a listener) throws RemoteException {
        }

        public void K4(bb adapterCreator) throws RemoteException {
        }

        public void S() throws RemoteException {
        }

        public void w6(String appId, g.j.b.b.c.a wrapper) throws RemoteException {
        }
    }
}
