/*
 * Forwards the adapter view's item clicks to the tool bar's itemClickListener, adding the entry at
 * the same position in the manager's resource list.
 */
package org.ixvoro.slideshow.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.trans.TransGroupAdapter;
import org.ixvoro.slideshow.trans.TransGroupManager;

/**
 * A tap on a transition of an opened group goes to the bar's item listener like a plain entry.
 */
class TransGroupClickListener implements AdapterView.OnItemClickListener {
    final TransToolBar toolBar;
    final TransGroupAdapter adapter;
    final TransGroupManager manager;

    TransGroupClickListener(TransToolBar toolBar, TransGroupAdapter adapter, TransGroupManager manager) {
        this.toolBar = toolBar;
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (toolBar.itemClickListener != null) {
            // The position indexes manager.getResList() directly, so the list shown must be that
            // list in the same order; a null listener drops the tap.
            toolBar.itemClickListener.onItemClick(view, position, id, manager.getResList().get(position));
        }
    }
}
