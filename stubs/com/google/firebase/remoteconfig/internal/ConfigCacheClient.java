// Stand-in for Firebase Remote Config's ConfigCacheClient.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** One stored config: getBlocking reads it (or null), put writes it. */
public class ConfigCacheClient {
    private ConfigContainer configContainer;

    public ConfigContainer getBlocking() {
        return configContainer;
    }

    /**
     * The config is kept in memory only; the library also writes it to a file.
     */
    public Task<ConfigContainer> put(ConfigContainer configContainer) {
        this.configContainer = configContainer;
        return Tasks.forResult(configContainer);
    }

    public void clear() {
        configContainer = null;
    }
}
