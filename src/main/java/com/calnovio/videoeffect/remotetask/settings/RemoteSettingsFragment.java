/*
 * Shows a single text button; a click asks the presenter to reload, and a toast appears when the
 * presenter reports back. The presenter arrives through setPresenter, which also attaches this
 * view to it, and onDestroy detaches it. Clicks before a presenter is set do nothing.
 */
package com.calnovio.videoeffect.remotetask.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/** The PIP store's settings page: one button that loads the store's list again. */
public class RemoteSettingsFragment extends Fragment implements RemoteSettingsView, View.OnClickListener {
    private RemoteSettingsPresenter presenter;

    public static RemoteSettingsFragment newInstance() {
        return new RemoteSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole page is one TextView built in code; its minimum height comes from
        // item_sub_button_size.
        TextView reload = new TextView(getContext());
        reload.setGravity(Gravity.CENTER);
        reload.setMinHeight(getResources().getDimensionPixelSize(R.dimen.item_sub_button_size));
        reload.setText(R.string.effect_pip_reload);
        reload.setOnClickListener(this);
        return reload;
    }

    @Override
    public void setPresenter(RemoteSettingsPresenter presenter) {
        this.presenter = presenter;
        // The presenter's constructor calls this method, so building a presenter with this
        // fragment both stores and attaches it.
        presenter.attachView(this, true);
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.reload();
        }
    }

    @Override
    public void showReloaded() {
        Toast.makeText(getContext(), R.string.effect_pip_reloaded, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's isViewAttached check stops it from calling showReloaded
        // on a fragment that is gone.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
