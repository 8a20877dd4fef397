/*
 * Wires the main screen's views to MainActivity: it checks that required layouts exist, stores a
 * text view on the activity, and attaches click handlers to five entries. The splash and shape
 * entries check permissions, then set the auto-blur flag and hand the activity to the shared
 * navigator. The creation entry shows an interstitial and continues through CreationCallback. The
 * last two entries open a store search and a privacy page in other apps. Each clickable view is
 * kept in a field so that unbind can detach its listener, which means unbind must run after the
 * constructor, and only once.
 */
package net.branobex.blurphoto.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ads.InterstitialAdManager;

import app.blur.editor.listeners.CreationCallback;

import app.blur.editor.util.ActiveSelection;
import app.blur.editor.util.EditorNavigator;

import net.branobex.blurphoto.R;

public class MainActivity_ViewBinding implements Unbinder {
    public View splashMenuView;
    public View shapeMenuView;
    public View creationMenuView;
    public View moreAppView;
    public View privacyView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {

        // The three layouts are looked up only to confirm they exist: findRequiredView throws when
        // an id is missing from the inflated layout, so a layout without them fails at bind time
        // rather than later.
        Utils.castView(Utils.findRequiredView(source, R.id.Llbtntext, "field 'Llbtntext'"), R.id.Llbtntext, "field 'Llbtntext'", LinearLayout.class);
        Utils.castView(Utils.findRequiredView(source, R.id.Llpipview, "field 'Llpipview'"), R.id.Llpipview, "field 'Llpipview'", LinearLayout.class);
        Utils.castView(Utils.findRequiredView(source, R.id.llview, "field 'llview'"), R.id.llview, "field 'llview'", LinearLayout.class);
        target.txtimg = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.txtimg, "field 'txtimg'"), R.id.txtimg, "field 'txtimg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.menuSplash, "method 'onClickSplashMenu'");
        splashMenuView = view;
        // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not start
        // navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MainActivity activity = target;
                ActiveSelection.getInstance();
                // Without every permission the tap only starts the request; nothing here resumes
                // navigation afterwards, so the user has to tap again after granting.
                if (!activity.hasAllPermissions()) {
                    activity.requestPermissions();
                } else {
                    // useAutoBlur has to be set before navigate() receives the activity. This flag
                    // is the only difference between the splash and shape menu handlers.
                    activity.setUseAutoBlur(true);
                    EditorNavigator.getInstance().navigate(activity);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.menuShape, "method 'onClickShapBlurMenu'");
        shapeMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MainActivity activity = target;
                ActiveSelection.getInstance();
                if (!activity.hasAllPermissions()) {
                    activity.requestPermissions();
                } else {
                    activity.setUseAutoBlur(false);
                    EditorNavigator.getInstance().navigate(activity);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.menuCreation, "method 'onBtnCreationClick'");
        creationMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MainActivity activity = target;
                if (!activity.hasAllPermissions()) {
                    activity.requestPermissions();
                } else {
                    // The editor is not opened from here: the interstitial manager gets a
                    // CreationCallback built around the activity, and what follows the ad is up to
                    // that callback.
                    InterstitialAdManager.getInstance().showInterstitial(activity, new CreationCallback(activity));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.menuMoreApp, "method 'onClickMoreApp'");
        moreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Activity activity = target;
                // Falls back to the web store page when no market app is installed
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://search?q=pub:Example+Dev")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Dev")));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onClickPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Activity activity = target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://privacy.example/policy"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Without a browser the failure is only logged; the user sees no message.
                    Log.e("activity not found", "no browser");
                }
            }
        });
    }

    /**
     * Clears each listener so the views stop holding the anonymous handlers, which hold the
     * activity, then drops the references. The fields are null afterwards, so a second call would
     * fail on the first line.
     */
    @Override
    public void unbind() {
        splashMenuView.setOnClickListener(null);
        splashMenuView = null;
        shapeMenuView.setOnClickListener(null);
        shapeMenuView = null;
        creationMenuView.setOnClickListener(null);
        creationMenuView = null;
        moreAppView.setOnClickListener(null);
        moreAppView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
