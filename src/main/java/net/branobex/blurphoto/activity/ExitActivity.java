/*
 * Shows the exit layout and posts a finish to the main looper, so the screen closes by itself 2000
 * ms after it is created.
 */
package net.branobex.blurphoto.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import net.branobex.blurphoto.R;

/**
 * The thank-you screen shown after the exit dialog's yes. It closes itself after 2 s.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // A handler on the main looper runs the finish on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
