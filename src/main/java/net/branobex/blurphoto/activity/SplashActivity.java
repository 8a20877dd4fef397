/*
 * Runs the splash screen's startup work in onCreate: starts a Remote Config fetch, starts
 * StartupManager, and schedules a SplashRunnable to fire after three seconds with the saved
 * open-ad flag. While that delay runs, it moves jpg and png files from a legacy BlurPhoto folder
 * at the storage root into Pictures/BlurPhoto, and it increments a stored launch counter.
 */
package net.branobex.blurphoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.listeners.SettingsFetchListener;
import app.editor.listeners.SplashRunnable;
import app.editor.utils.StartupManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.branobex.blurphoto.R;

public class SplashActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setupRemoteConfig();
        // The returned preferences are not kept.
        getSharedPreferences("popupview", MODE_PRIVATE);
        // init runs before load, with the same singleton.
        StartupManager.getInstance().init(this);
        StartupManager.getInstance().load(SplashActivity.this);

        SharedPreferences prefsopen = getSharedPreferences("Ads_Open", MODE_PRIVATE);
        // Falls back to false when the key has never been written, as on a first launch.
        boolean isOpen = prefsopen.getBoolean("is_show_openads", false);
        // The no-argument Handler posts to the current thread's looper, here the main thread, so
        // the runnable runs there 3000 ms later.
        new Handler().postDelayed(new SplashRunnable(this, isOpen), 3000);

        // Move images from the old external folder into Pictures/BlurPhoto and rescan both paths.
        File oldFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BlurPhoto");
        if (oldFolder.exists()) {
            File[] files = oldFolder.listFiles();
            // listFiles returns null on an I/O error; an empty array lets the loop simply do
            // nothing.
            if (files == null) {
                files = new File[0];
            }
            // mkdirs returns false when the folder already exists; the result is ignored, so that
            // case is harmless.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BlurPhoto").mkdirs();
            for (File file : files) {
                // The last path segment is the file name; for .../BlurPhoto/a.b.jpg, fileName is
                // a.b.jpg and nameParts is [a, b, jpg], so the suffix is jpg.
                List<String> pathParts = Arrays.asList(file.getAbsolutePath().split("/"));
                String fileName = pathParts.get(pathParts.size() - 1);
                List<String> nameParts = Arrays.asList(fileName.split("\\."));
                int lastIndex = nameParts.size() - 1;

                // The match is case-sensitive, so x.JPG is left in place; a name with no dot is
                // compared as a whole.
                if (nameParts.get(lastIndex).equals("jpg") || nameParts.get(lastIndex).equals("png")) {
                    File movedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "BlurPhoto" + File.separator + pathParts.get(pathParts.size() - 1));
                    // renameTo returns false if the move fails, for example when the target folder
                    // is on another file system. The file then stays put and no scan is sent.
                    if (file.renameTo(movedFile)) {
                        // Both paths are scanned, so the media index drops the old entry and picks
                        // up the new one.
                        Intent scanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                        sendBroadcast(scanIntent);
                        scanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(movedFile));
                        sendBroadcast(scanIntent);
                    }
                }
            }
        }


        // Count app launches.
        SharedPreferences pref_time = getSharedPreferences("login_time_count", MODE_PRIVATE);
        // Defaults to 0, so the first launch stores 1.
        int login_time_count = pref_time.getInt("login_time_count", 0);
        login_time_count++;
        SharedPreferences.Editor editor_time = pref_time.edit();
        editor_time.putInt("login_time_count", login_time_count);
        editor_time.apply();


    }

    private void setupRemoteConfig() {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // In seconds; fetch serves cached values younger than this instead of contacting the
        // service.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        FirebaseRemoteConfigSettings mConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(mConfigSettings);

        // Set default Remote Config parameter values.

        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Tying the listener to this activity makes it stop firing once the activity is destroyed.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new SettingsFetchListener(this, mFirebaseRemoteConfig));


    }


}
