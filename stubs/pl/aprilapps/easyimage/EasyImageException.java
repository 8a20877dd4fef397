// Stand-in for EasyImage's exception.
package pl.aprilapps.easyimage;

public class EasyImageException extends Exception {
    public EasyImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
