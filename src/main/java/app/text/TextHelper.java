/*
 * Static helpers that join values into strings, either with the + operator or by appending to a
 * StringBuilder. Other helpers do small int and float arithmetic, write debug logs, and turn a
 * binder read from a Parcel into an IObjectWrapper. The ad managers here use newBuilderOne and
 * logInt for their debug output.
 */
package app.text;

/**
 * Small string, builder and parcel helpers shared by several callers.
 */
public class TextHelper {
    /**
     * Computes (a - b) * c + d; for example (5, 2, 3, 1) gives 3 * 3 + 1 = 10.
     */
    public static float mapRange(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * String concatenation writes a null prefix or value as "null".
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, android.net.Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concatTriple(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends to the caller's builder and returns its whole contents, including any text it
     * already held.
     */
    public static String appendPair(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTriple(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Puts the parser's current position description ahead of a.
     */
    public static String appendPositionDescription(org.xmlpull.v1.XmlPullParser parser, StringBuilder sb, String a) {
        sb.append(parser.getPositionDescription());
        sb.append(a);
        return sb.toString();
    }

    /**
     * String.valueOf turns null into "null", so lengthPlus(null, 1) returns 5.
     */
    public static int lengthPlus(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    /**
     * Multiplies before dividing with truncation: (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 is 11. a
     * * b wraps on int overflow, and c of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    /**
     * cap only sets the starting capacity; the builder grows as needed.
     */
    public static java.lang.StringBuilder newBuilderFour(int cap, String a, String b, String c, String d) {
        return new java.lang.StringBuilder(cap).append(a).append(b).append(c).append(d);
    }

    public static java.lang.StringBuilder newBuilderOne(String a) {
        return new java.lang.StringBuilder().append(a);
    }

    public static java.lang.StringBuilder newBuilderMixed(String a, int b, String c, int d, String e) {
        return new java.lang.StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static java.lang.StringBuilder newBuilderPair(String a, String b) {
        return new java.lang.StringBuilder().append(a).append(b);
    }

    public static void logInt(String prefix, int value, String tag) {
        android.util.Log.d(tag, prefix + value);
    }

    /**
     * msg and e are only logged. The returned exception carries neither a message nor a cause.
     */
    public static android.os.RemoteException toRemoteException(String msg, Throwable e) {
        android.util.Log.e("Ads", msg, e);
        return new android.os.RemoteException();
    }

    /**
     * Reads a strong binder at the parcel's current position and then recycles the parcel, so the
     * caller must not touch it afterwards.
     */
    public static com.google.android.gms.dynamic.IObjectWrapper readAdBinder(android.os.Parcel parcel) {
        com.google.android.gms.dynamic.IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * These build methods give the same text as plain concatenation; cap only presizes the buffer.
     */
    public static String buildIntString(int cap, String a, int b) {
        return new java.lang.StringBuilder(cap).append(a).append(b).toString();
    }

    public static String buildMixedString(int cap, String a, int b, String c, int d) {
        return new java.lang.StringBuilder(cap).append(a).append(b).append(c).append(d).toString();
    }

    public static String buildStringPair(int cap, String a, String b) {
        return new java.lang.StringBuilder(cap).append(a).append(b).toString();
    }

    public static String buildStringTriple(int cap, String a, String b, String c) {
        return new java.lang.StringBuilder(cap).append(a).append(b).append(c).toString();
    }

    public static String buildStringFour(int cap, String a, String b, String c, String d) {
        return new java.lang.StringBuilder(cap).append(a).append(b).append(c).append(d).toString();
    }

}
