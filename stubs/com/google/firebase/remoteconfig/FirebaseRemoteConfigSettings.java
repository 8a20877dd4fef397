// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

/** Settings of the remote config; the stand-in needs none. */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /**
         * The flag is dropped here; the library stores it.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
