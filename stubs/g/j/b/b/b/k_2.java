// Stand-in for Google Mobile Ads' internal logger (obfuscated name).
package g.j.b.b.b;

import android.util.Log;

/** Writes the ad service's messages to the log. */
public class k_2 {
    private static final String TAG = "Ads";

    public static void B2(String message) {
        Log.i(TAG, message);
    }

    public static void k2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void q2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void w2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
