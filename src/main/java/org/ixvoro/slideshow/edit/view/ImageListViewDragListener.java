/*
 * Applies a drag in the ImageListView grid to the view's srcList in place, then redraws the
 * adapter and tells the owner that the order changed. It also forwards the start of a drag as
 * onTouchDown and redraws when the grid asks.
 */
package org.ixvoro.slideshow.edit.view;

import android.util.Log;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageListViewDragListener implements DragGridView.OnChangeListener {

    final ImageListView view;

    ImageListViewDragListener(ImageListView view) {
        this.view = view;
    }

    @Override
    public void onItemMoved(int from, int to) {
        Log.i("SlideShow", "Switch from " + from + "  to " + to);
        // Both indices must be below the current size; negative values pass this check and are
        // handled inside each branch.
        if(this.view.srcList != null && to < this.view.srcList.size() && from < this.view.srcList.size()) {
            VideoImageRes moved = null;
            // Moves to a neighbouring position swap the two items directly
            if(to - from == 1) {
                // For [A,B,C] with from 0 and to 1, B is removed and inserted at 0, giving
                // [B,A,C].
                if(to < this.view.srcList.size() && from >= 0) {
                    VideoImageRes item = (VideoImageRes)this.view.srcList.remove(to);
                    this.view.srcList.add(from, item);
                }
            } else if(from - to == 1) {
                // For [A,B,C] with from 2 and to 1, C is inserted at 1, giving [A,C,B].
                if(from < this.view.srcList.size() && to >= 0) {
                    VideoImageRes item = (VideoImageRes)this.view.srcList.remove(from);
                    this.view.srcList.add(to, item);
                }
            } else if(from > to) {
                // When moving up, to lies below from, so after removal it is still a valid index;
                // a negative to puts the item first.
                if(from >= 0 && from < this.view.srcList.size()) {
                    moved = (VideoImageRes)this.view.srcList.remove(from);
                }

                if(moved != null) {
                    if(to >= 0 && to < this.view.srcList.size()) {
                        this.view.srcList.add(to, moved);
                    } else if(to >= 0) {
                        this.view.srcList.add(moved);
                    } else {
                        this.view.srcList.add(0, moved);
                    }
                }
            } else {
                // When moving down, removal shrinks the list, so a to equal to the old last index
                // now equals the size and the item is appended: [A,B,C,D] with from 0 and to 3
                // becomes [B,C,D,A]. If from equals to, the item goes back where it was.
                if(from >= 0 && from < this.view.srcList.size()) {
                    moved = (VideoImageRes)this.view.srcList.remove(from);
                }

                if(moved != null) {
                    if(to >= 0 && to < this.view.srcList.size()) {
                        this.view.srcList.add(to, moved);
                    } else if(to < 0) {
                        this.view.srcList.add(0, moved);
                    } else {
                        this.view.srcList.add(moved);
                    }
                }
            }

            // The redraw and the owner notice happen whenever the bounds check passed, even if no
            // item moved.
            if(this.view.adapter != null) {
                this.view.adapter.notifyDataSetChanged();
            }

            if(this.view.listener != null) {
                this.view.listener.onListChanged();
            }

        }
    }

    @Override
    public void onDragBegin() {
        if(this.view.listener != null) {
            this.view.listener.onTouchDown();
        }

    }

    @Override
    public void onDataRefresh() {
        if(this.view.adapter != null) {
            this.view.adapter.notifyDataSetChanged();
        }

    }
}
