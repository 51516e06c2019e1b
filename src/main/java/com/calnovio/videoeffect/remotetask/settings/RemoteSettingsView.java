/*
 * The contract between the settings fragment and its presenter: a context for messages, plus the
 * reload confirmation.
 */
package com.calnovio.videoeffect.remotetask.settings;

import android.content.Context;

import com.calnovio.mvp.BaseView;

/** The PIP store's settings page, as its presenter drives it. */
public interface RemoteSettingsView extends BaseView<RemoteSettingsPresenter> {
    Context getContext();

    /** The stored PIP list was dropped; the store loads it again. */
    void showReloaded();
}
