/*
 * Connects the repository's reload to the settings view; the constructor hands itself to the view,
 * which attaches it.
 */
package com.calnovio.videoeffect.remotetask.settings;

import android.content.Context;

import com.calnovio.mvp.BasePresenter;
import com.calnovio.mvp.data.ResRepository;

/** Reloads the PIP store's list from the server when the settings page asks. */
public class RemoteSettingsPresenter extends BasePresenter<RemoteSettingsView> {
    private final ResRepository repository;
    private final Context context;

    public RemoteSettingsPresenter(ResRepository repository, RemoteSettingsView view, Context context) {
        this.repository = repository;
        // Keeps the application context, so the presenter doesn't hold on to the fragment's
        // activity.
        this.context = context.getApplicationContext();
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    void reload() {
        repository.reload(context);
        // reload runs either way; showReloaded is called right after it returns, and only while a
        // view is attached.
        if (isViewAttached()) {
            getView().showReloaded();
        }
    }
}
