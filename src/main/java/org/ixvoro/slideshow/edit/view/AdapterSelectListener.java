/*
 * Forwards an adapter item selection to the edit view's listener, when one is set, then makes the
 * adapter redraw so every row shows the new selection.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.adapter.list.ImageListAdapter;

class AdapterSelectListener implements ImageListAdapter.ItemSelectListener {
    final EditView editView;

    AdapterSelectListener(final EditView editView) {
        this.editView = editView;
    }

    @Override
    public void onItemSelected(int pos) {
        if (editView.listener != null) {
            editView.listener.onSelect(pos);
        }
        editView.adapter.notifyDataSetChanged();
    }
}
