// Stand-in for the Play services Tasks Task (obfuscated name).
package g.j.b.b.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** A completed task: whether it succeeded and its result, handed to its listeners. */
public class i_2<T> {
    private final boolean success;
    private final T result;

    public i_2(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    /** Whether the task succeeded. */
    public boolean m() {
        return success;
    }

    /** Calls the listener later on the main thread. */
    public i_2<T> addOnCompleteListener(Activity activity, d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    /** Calls the listener with the result on the executor, when the task succeeded. */
    public i_2<T> d(Executor executor, OnSuccessListener<? super T> listener) {
        if (success) {
            executor.execute(() -> listener.a(result));
        }
        return this;
    }

    /** Told the result of a successful task. */
    public interface OnSuccessListener<T> {
        void a(T result);
    }
}
