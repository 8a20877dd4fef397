package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.text.TextHelper;

import g.j.b.b.a.c_2;
import g.j.b.b.a.f_2;
import g.j.b.b.a.g_2;
import g.j.b.b.a.i_2;
import g.j.b.b.e.a.jn2;
import g.j.b.b.e.a.nl2;

import net.branobex.blurphoto.R;

/**
 * The instance is created on the first getInstance call without locking, so call it from a single
 * thread.
 */
public class BannerAdManager {
    public static final String tag = "c";
    public i_2 bannerView;
    public static BannerAdManager instance;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * Drops bannerView, so the singleton keeps no view of the destroyed activity.
     */
    public void destroy() {
        if (bannerView != null) {
            jn2 delegate = bannerView.e;
            // Remote call failures are only logged.
            try {
                nl2 remote = delegate.h;
                if (remote != null) {
                    remote.destroy();
                }
            } catch (RemoteException e) {
                g.j.b.b.b.k_2.w2("#007 Could not call remote method.", e);
            }
            bannerView = null;
        }
    }

    public void showBanner(Activity activity) {
        // Returns before reading the flag or touching any view of a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        // The flag is read twice, once for this log and once for the check below.
        android.util.Log.d(tag, TextHelper.newBuilderOne("isShowBanner: ").append(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("is_show_banner")).toString());
        if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("is_show_banner")) {
            return;
        }

        // Both ids must exist in the activity layout. Otherwise setVisibility or addView throws
        // NullPointerException.
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        final ShimmerFrameLayout shimmerContainer = activity.findViewById(R.id.shimmer_container);

        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();
        // Each call adds a new view to the container, and bannerView refers only to the latest
        // one.
        bannerView = new i_2(activity);
        bannerView.setAdUnitId(activity.getString(R.string.id_admob_banner));
        bannerContainer.addView(bannerView);
        f_2.a builder = new f_2.a();
        builder.a.d.add("AC10AC49AA4A391E547BC6B58A0E3632");
        f_2 adRequest = new f_2(builder);
        bannerView.setAdSize(g_2.f);
        bannerView.a(adRequest);

        // On load only the shimmer is hidden. On failure the whole container is hidden too, so no
        // empty space is left.
        bannerView.setAdListener(new c_2() {
            @Override
            public void C() {
                android.util.Log.d(tag, "onAdLoaded: banner admob loaded");
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
            }

            @Override
            public void t(int i) {
                android.util.Log.d(tag, "onError: banner admob fail to load");
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing until showBanner has created a view.
     */
    public void resume() {
        if (bannerView != null) {
            jn2 delegate = bannerView.e;
            try {
                nl2 remote = delegate.h;
                if (remote != null) {
                    remote.G();
                }
            } catch (RemoteException e) {
                g.j.b.b.b.k_2.w2("#007 Could not call remote method.", e);
            }
        }
    }

    /**
     * Does nothing until showBanner has created a view.
     */
    public void pause() {
        if (bannerView != null) {
            jn2 delegate = bannerView.e;
            try {
                nl2 remote = delegate.h;
                if (remote != null) {
                    remote.i();
                }
            } catch (RemoteException e) {
                g.j.b.b.b.k_2.w2("#007 Could not call remote method.", e);
            }
        }
    }
}
