// Stand-in for Google Mobile Ads' start-up callback task (obfuscated name).
package g.j.b.b.e.a;

import g.j.b.b.a.a0.c_2;

/** Hands the manager's status to the listener. */
public class mn2 implements Runnable {
    private final kn2 manager;
    private final c_2 listener;

    public mn2(kn2 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.h);
    }
}
