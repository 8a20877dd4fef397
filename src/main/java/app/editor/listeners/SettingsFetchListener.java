package app.editor.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import net.branobex.blurphoto.activity.SplashActivity;

public class SettingsFetchListener implements OnCompleteListener<Void> {
  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig settings;

  /**
   * Only the config object is kept. The activity argument is not stored.
   */
  public SettingsFetchListener(SplashActivity activity, com.google.firebase.remoteconfig.FirebaseRemoteConfig config) {
    this.settings = config;
  }

  @Override
  public void onComplete(Task<Void> task) {
    if (task.isSuccessful()) {

      ConfigContainer remoteConfig = settings.fetchedConfigsCache.getBlocking();
      // When nothing was fetched, the activated config is left untouched.
      if (remoteConfig != null) {
        boolean changed = true;
        ConfigContainer current = settings.activatedConfigsCache.getBlocking();
        // Equal fetch times count as unchanged, so the activated config is written only when they
        // differ.
        if (current != null && remoteConfig.getFetchTime().equals(current.getFetchTime())) {
          changed = false;
        }
        if (changed) {
          settings
              .activatedConfigsCache
              .put(remoteConfig)
              .addOnSuccessListener(settings.executor, settings::clearFetchedConfigs);
        }
      }
    }
  }
}
