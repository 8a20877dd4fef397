package app.ads;

import com.bgstudio.ads.AppOpenManager;

import g.j.b.b.a.m_2;

/**
 * Holds the manager and listener; both are fixed at construction.
 */
public class AppOpenCallback extends m_2 {
    public final AppOpenManager manager;
    public final AppOpenManager.Listener listener;

    public AppOpenCallback(AppOpenManager manager, AppOpenManager.Listener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }
}
