package app.editor.listeners;

import g.j.d.w.l.f_2;

import net.branobex.blurphoto.activity.SplashActivity;

public class SettingsFetchListener implements g.j.b.b.g.d_2<Void> {
  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig settings;

  /**
   * Only the config object is kept. The activity argument is not stored.
   */
  public SettingsFetchListener(SplashActivity activity, com.google.firebase.remoteconfig.FirebaseRemoteConfig config) {
    this.settings = config;
  }

  @Override
  public void a(g.j.b.b.g.i_2<Void> task) {
    if (task.m()) {

      com.google.firebase.remoteconfig.FirebaseRemoteConfig settingsm = settings;
      f_2 remoteConfig = settingsm.d.c();
      // When d.c() returns null, e is left untouched.
      if (remoteConfig != null) {
        boolean changed = true;
        f_2 current = settingsm.e.c();
        // Equal c values count as unchanged, so e is written only when they differ.
        if (current != null && remoteConfig.c.equals(current.c)) {
          changed = false;
        }
        if (changed) {
          settingsm
              .e
              .f(remoteConfig)
              .d(settingsm.c, new g.j.d.w.a(settingsm));
        }
      }
    }
  }
}
