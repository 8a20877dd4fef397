/*
 * Loads an AdMob banner into the activity's banner container and shows a shimmer placeholder while
 * the banner loads, but only when the remote config flag is_show_banner is true. One shared
 * instance keeps the current AdView in bannerView. showBanner creates that view. resume, pause and
 * destroy act on it only after showBanner has set it and before destroy has cleared it.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.text.TextHelper;

import net.branobex.blurphoto.R;

public class BannerAdManager {
    /**
     * Log tag for this class's debug messages.
     */
    public static final String tag = "c";
    public AdView bannerView;
    public static BannerAdManager instance;

    /**
     * Created on the first call; every later call returns the same instance.
     */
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
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void showBanner(Activity activity) {
        // A finishing activity gets no banner and no ad request.
        if (activity.isFinishing()) {
            return;
        }
        // The flag is read once here for the log and again on the next line for the decision.
        android.util.Log.d(tag, TextHelper.newBuilderOne("isShowBanner: ").append(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("is_show_banner")).toString());
        if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("is_show_banner")) {
            return;
        }

        // Both ids must exist in the activity's layout, or the calls on these views below throw
        // NullPointerException.
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        final ShimmerFrameLayout shimmerContainer = activity.findViewById(R.id.shimmer_container);

        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();
        // Each call makes a new AdView and points bannerView at it, so resume, pause and destroy
        // reach only the latest banner.
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(activity.getString(R.string.id_admob_banner));
        bannerContainer.addView(bannerView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers one device as a test device for this request.
        builder.addTestDevice("ACFA2B72A1C411437BFB4FCB2A19950C");
        AdRequest adRequest = builder.build();
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.loadAd(adRequest);

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                android.util.Log.d(tag, "onAdLoaded: banner admob loaded");
                // Once the banner has loaded, the placeholder is removed so the banner takes its
                // place.
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                android.util.Log.d(tag, "onError: banner admob fail to load");
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                // On failure the whole banner container is also hidden, so no empty strip is left
                // in the layout.
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * resume and pause pass the activity lifecycle on to the AdView, and do nothing before
     * showBanner or after destroy.
     */
    public void resume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public void pause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }
}
