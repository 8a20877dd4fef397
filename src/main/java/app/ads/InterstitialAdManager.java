package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;

import com.bgstudio.ads.AppOpenManager;

import androidx.appcompat.app.AlertDialog;

import app.text.TextHelper;

import g.j.b.b.a.c_2;
import g.j.b.b.a.n_2;
import g.j.b.b.b.k_2;
import g.j.b.b.e.a.bb;
import g.j.b.b.e.a.gn2;
import g.j.b.b.e.a.hn2;
import g.j.b.b.e.a.kn2;
import g.j.b.b.e.a.l0;
import g.j.b.b.e.a.lk;
import g.j.b.b.e.a.ln2;
import g.j.b.b.e.a.mn2;
import g.j.b.b.e.a.nl2;
import g.j.b.b.e.a.nn2;
import g.j.b.b.e.a.pn2;
import g.j.b.b.e.a.ua;
import g.j.b.b.e.a.wk2;

import net.branobex.blurphoto.R;

/**
 * Before init, interstitialAd is null, so showInterstitial only calls the callback back and
 * loadAdmob does nothing.
 */
public class InterstitialAdManager {

    public long lastShownTime = 0L;
    public AppOpenManager appOpenManager;
    public n_2 interstitialAd;
    public static final String tag = "d";
    public static InterstitialAdManager instance;
    public boolean loadFailed = false;
    public AlertDialog loadingDialog;
    public InterstitialCallback callback;

    public interface InterstitialCallback {
        void onFinished();
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * The interval is read in seconds and returned in milliseconds. For example, 30 becomes 30000.
     */
    public long getLimitTime() {
        android.util.Log.d(tag, TextHelper.newBuilderOne("getLimitTime: ").append(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("interstitial_interval")).toString());
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("interstitial_interval") * 1000L;
    }

    /**
     * application must be an Application, because of the cast below; anything else throws
     * ClassCastException.
     */
    public void init(Context application) {

        // Ignores the result. Ad loading below does not wait for this listener.
        final g.j.b.b.a.a0.c_2 l = new g.j.b.b.a.a0.c_2() {
            @Override
            public void a(g.j.b.b.a.a0.b result) {
            }
        };
        kn2 settingsManager  = kn2.e();
        synchronized (settingsManager.b) {
            // d marks setup as started. It is set before any setup call, so a second init only
            // queues the listener instead of repeating setup.
            if (settingsManager.d) {
                settingsManager.a_4.add(l);
            } else if (settingsManager.e) {
                settingsManager.a();
            } else {
                settingsManager.d = true;
                settingsManager.a_4.add(l);
                try {
                    if (ua.b == null) {
                        ua.b = new ua();
                    }
                    ua.b.a(application, null);
                    settingsManager.d(application);
                    settingsManager.c.K0(settingsManager.new a(null));
                    settingsManager.c.K4(new bb());
                    settingsManager.c.S();
                    settingsManager.c.w6(null, new g.j.b.b.c.b<>(new nn2(settingsManager, application)));
                    l0.a(application);
                    if (!wk2.j.f.a(l0.R2).booleanValue() &&
                            !settingsManager.b().endsWith("0")) {
                        k_2.B2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingsManager.h = new pn2(settingsManager);
                        lk.b.post(new mn2(settingsManager, l));
                    }
                } catch (RemoteException e) {
                    k_2.q2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        appOpenManager = new AppOpenManager((Application) application);

        interstitialAd = new n_2(application);
        interstitialAd.d(application.getString(R.string.id_admob_full));
        interstitialAd.c(new c_2() {
            @Override
            public void q() {
                if (callback != null) callback.onFinished();
                loadAdmob();
            }

            @Override
            public void C() {
                android.util.Log.d(tag, "admob onAdLoaded: ");
            }

            @Override
            public void G() {
            }

            @Override
            public void z() {
            }

            @Override
            public void t(int i) {
                TextHelper.logInt("admob onAdFailedToLoad: ", i, tag);
                // Retries at most once. loadFailed is reset only when a show passes the interval,
                // so after a second failure no request is made until then.
                if (!loadFailed) {
                    loadFailed = true;
                    loadAdmob();
                }
            }
        });
        loadAdmob();
        appOpenManager.loadAd();
    }

    public final void loadAdmob() {
        if (interstitialAd != null) {
            ln2 delegate = interstitialAd.a;
            // Skip the request while an ad is already loading or loaded.
            boolean isLoading = false;
            try {
                nl2 remote = delegate.e;
                if (remote != null) {
                    isLoading = remote.A();
                }
            } catch (RemoteException e) {
                k_2.w2("#007 Could not call remote method.", e);
            }
            if (!isLoading && !interstitialAd.a()) {
                gn2 builder = new gn2();
                builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                builder.d.add("AC10AC49AA4A391E547BC6B58A0E3632");
                builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                hn2 request = new hn2(builder);
                interstitialAd.a.b(request);
            }
        }
        android.util.Log.d(tag, "loadAdmob: ");
    }

    /**
     * Every path ends in onFinished. It is called at once when no ad is loaded or the interval has
     * not passed; otherwise it comes later from the listener. callback must be non-null on the
     * direct paths.
     */
    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        boolean isAdmobLoaded = interstitialAd != null && interstitialAd.a();
        if (isAdmobLoaded) {
            long currentTime = System.currentTimeMillis();
            // lastShownTime starts at 0, so the first loaded ad always passes. With a 30 s
            // interval, a call 20 s after a show is skipped.
            if (currentTime - lastShownTime >= getLimitTime()) {
                android.util.Log.d(tag, "showInterstitialAd:1 ");
                // The time is stored before the ad appears, so the interval counts from this
                // attempt.
                lastShownTime = currentTime;
                loadFailed = false;
                // Replaces any earlier callback. Only the latest one gets onFinished from the
                // listener.
                this.callback = callback;
                if (interstitialAd != null && interstitialAd.a()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_loading_before_showing_ad, null));
                    loadingDialog = builder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    if (loadingDialog.getWindow() != null) {
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                        loadingDialog.show();
                    }
                    // new Handler() binds to the calling thread's looper, so call this method on
                    // the main thread. The 1000 ms wait keeps the loading dialog up before f()
                    // runs, and f() runs even if the activity is gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                            interstitialAd.f();
                        }
                    }, 1000);
                } else {
                    // The ad stopped being loaded after the first check, so the caller is released
                    // at once.
                    callback.onFinished();
                }
            } else {
                android.util.Log.d(tag, "showInterstitialAd:2 ");
                callback.onFinished();
            }
        } else {
            android.util.Log.d(tag, "showInterstitialAd:3 ");
            loadAdmob();
            callback.onFinished();
        }
    }


}
