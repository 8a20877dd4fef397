/*
 * Attaches the views of an inflated OutputActivity layout to that activity and wires their click
 * handlers, keeping each clickable view in a field so unbind can detach it later. Five buttons
 * share one flow: check storage permission, then either share the already saved file after an ad
 * or prepare and share a new one. Each of the five passes its own code string. The download button
 * instead shows an interstitial ad until the activity's adShown flag is set, and saves directly
 * after that. unbind clears the listeners and the fields the constructor set.
 */
package net.branobex.blurphoto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ads.InterstitialAdManager;
import app.editor.listeners.OutputAdListener;

import java.io.File;

import net.branobex.blurphoto.R;

/**
 * Fields hold only the views that get listeners, because unbind needs them again; plain content
 * views are written straight into the target.
 */
public class OutputActivity_ViewBinding implements Unbinder {
    public View Imgback;
    public View Sldownload;
    public View Slfb;
    public View Slinsta;
    public View Slshare;
    public View Slwallpaper;
    public View Slwhtsup;

    public OutputActivity_ViewBinding(OutputActivity target, View source) {
        // findRequiredView throws if the layout lacks this id, and the description string is what
        // appears in that error.
        Imgback = Utils.findRequiredView(source, R.id.Imgback, "field 'Imgback' and method 'callonback'");
        Utils.castView(Imgback, R.id.Imgback, "field 'Imgback'", ImageView.class);
        // DebouncingOnClickListener drops a second tap that lands before the first has been
        // handled, so double taps don't start two actions.
        Imgback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        // These assignments write into fields of OutputActivity itself, so those fields must stay
        // non-private for this binding to compile.
        target.Imgoutput = Utils.castView(Utils.findRequiredView(source, R.id.Imgoutput, "field 'Imgoutput'"), R.id.Imgoutput, "field 'Imgoutput'", ImageView.class);
        target.TvTitle = Utils.castView(Utils.findRequiredView(source, R.id.TvTitle, "field 'TvTitle'"), R.id.TvTitle, "field 'TvTitle'", TextView.class);
        Slshare = Utils.findRequiredView(source, R.id.Slshare, "method 'Imgshare'");
        Slshare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Without permission the tap only asks for it; the user must tap again once it is
                // granted, since nothing resumes the share here.
                if (!target.hasStoragePermission()) {
                    target.requestStoragePermission();
                } else {
                    // A non-null savedFile means the image is already on disk, so it is reused
                    // rather than written again; the first tap goes to prepareAndShare, later taps
                    // to shareAfterAd.
                    File file = target.savedFile;
                    if (file != null) {
                        // The string is the only thing that differs between the five share-style
                        // handlers.
                        target.shareAfterAd("1", file);
                    } else {
                        target.prepareAndShare("1");
                    }
                }
            }
        });
        Slwallpaper = Utils.findRequiredView(source, R.id.Slwallpaper, "method 'setwallpaper'");
        Slwallpaper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!target.hasStoragePermission()) {
                    target.requestStoragePermission();
                } else {
                    File file = target.savedFile;
                    if (file != null) {
                        target.shareAfterAd("7", file);
                    } else {
                        target.prepareAndShare("7");
                    }
                }
            }
        });
        Sldownload = Utils.findRequiredView(source, R.id.Sldownload, "method 'saveBitmap'");
        Sldownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // While adShown is false this path never calls saveImage; the ad result goes to an
                // OutputAdListener built around the activity. Unlike the share buttons, no
                // permission check happens here.
                if (!target.adShown) {
                    InterstitialAdManager.getInstance().showInterstitial(target, new OutputAdListener(target));
                } else {
                    target.saveImage();
                }
            }
        });
        Slwhtsup = Utils.findRequiredView(source, R.id.Slwhtsup, "method 'callwhtup'");
        Slwhtsup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!target.hasStoragePermission()) {
                    target.requestStoragePermission();
                } else {
                    File file = target.savedFile;
                    if (file != null) {
                        target.shareAfterAd("2", file);
                    } else {
                        target.prepareAndShare("2");
                    }
                }
            }
        });
        Slfb = Utils.findRequiredView(source, R.id.Slfb, "method 'callfb'");
        Slfb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!target.hasStoragePermission()) {
                    target.requestStoragePermission();
                } else {
                    File file = target.savedFile;
                    if (file != null) {
                        target.shareAfterAd("3", file);
                    } else {
                        target.prepareAndShare("3");
                    }
                }
            }
        });
        Slinsta = Utils.findRequiredView(source, R.id.Slinsta, "method 'callinsta'");
        Slinsta.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!target.hasStoragePermission()) {
                    target.requestStoragePermission();
                } else {
                    File file = target.savedFile;
                    if (file != null) {
                        target.shareAfterAd("4", file);
                    } else {
                        target.prepareAndShare("4");
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is cleared before its field is nulled, so the view no longer holds a
        // handler that references the activity.
        Imgback.setOnClickListener(null);
        Imgback = null;
        Slshare.setOnClickListener(null);
        Slshare = null;
        Slwallpaper.setOnClickListener(null);
        Slwallpaper = null;
        Sldownload.setOnClickListener(null);
        Sldownload = null;
        Slwhtsup.setOnClickListener(null);
        Slwhtsup = null;
        Slfb.setOnClickListener(null);
        Slfb = null;
        Slinsta.setOnClickListener(null);
        Slinsta = null;
    }
}
