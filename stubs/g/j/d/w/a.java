// Stand-in for Firebase Remote Config's activation success listener (obfuscated name).
package g.j.d.w;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import g.j.b.b.g.i_2;
import g.j.d.w.l.f_2;

/** Runs once the fetched values are in the activated store. */
public class a implements i_2.OnSuccessListener<f_2> {
    private final FirebaseRemoteConfig config;

    public a(FirebaseRemoteConfig config) {
        this.config = config;
    }

    /** The activated values are now the ones read, so the fetched store is emptied. */
    @Override
    public void a(f_2 activated) {
        config.d.clear();
    }
}
