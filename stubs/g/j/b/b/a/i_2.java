// Stand-in for Google Mobile Ads' banner AdView (obfuscated name): no request ever fills.
package g.j.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import g.j.b.b.e.a.jn2;

/** An empty banner view; each load reports "no fill" (error code 3) later on the main thread. */
public class i_2 extends FrameLayout {
    public final jn2 e = new jn2();
    private c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** The listener is read when the failure arrives, so one set after this call gets it. */
    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.t(3);
            }
        });
    }
}
