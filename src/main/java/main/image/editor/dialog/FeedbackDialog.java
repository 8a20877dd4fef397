/*
 * A dialog fragment whose rate and later buttons both go to onClick. Rate writes the flag off and
 * opens the store listing for this app's package, and every click then dismisses.
 */
package main.image.editor.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import net.branobex.blurphoto.R;

/**
 * Asks for a rating when the main screen is left. Rating opens this app's store page and turns the
 * dialog off for good (key_feed_back_dialog in the preferences "feed_back_dialog"); later only
 * closes it.
 */
public class FeedbackDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        view.findViewById(R.id.btnRate).setOnClickListener(this);
        view.findViewById(R.id.btnLater).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRate) {
            // apply saves in the background. The flag is written before the store is opened, so it
            // is already off when the page launches.
            requireActivity().getSharedPreferences("feed_back_dialog", Context.MODE_PRIVATE).edit().putBoolean("key_feed_back_dialog", false).apply();
            String packageName = requireActivity().getPackageName();
            // Falls back to the web store page when no market app is installed
            try {
                // The market scheme is handled by an installed store app, if there is one.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        // Runs for any click, after rating as well.
        dismiss();
    }
}
