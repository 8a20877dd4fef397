// Stand-in for EasyImage's exception (pl.aprilapps.easyimage.EasyImageException), under the name
// the code calls.
package q.a.a;

public class d_2 extends Exception {
    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
