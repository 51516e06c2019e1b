/*
 * Handles dragging by hand in dispatchTouchEvent. A press records the item under the finger and
 * arms dragStart after the long-press timeout, and moving past touch slop disarms it. While
 * dragging, each move asks OnChangeListener to move the item. createDragImage snapshots the item
 * into a bitmap, and dispatchDraw paints it over the children at the finger, offset by where the
 * item was grabbed. Up or cancel ends the drag, shows the hidden cell and asks for a data refresh.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A grid whose items are reordered by dragging: a long press lifts the item, which then follows
 * the finger, and each item it passes over moves it one place.
 */
public class DragGridView extends GridView {
    /**
     * While true, moves are consumed here and dispatchDraw paints the snapshot.
     */
    boolean dragging = false;
    Vibrator vibrator;
    /** The item held down, hidden while its floating image is dragged. */
    View dragView;
    /** The position the dragged item has now. */
    int position;
    /**
     * On a press this is the start point for the slop test; during a drag it is the point the
     * snapshot follows.
     */
    int touchX;
    int touchY;
    private Bitmap dragImage;
    /**
     * The grab point inside the item, so the snapshot keeps the same spot under the finger.
     */
    private int offsetX;
    private int offsetY;
    private OnChangeListener changeListener;
    /**
     * Posted on a press and removed on slop, up or cancel, so only a press held still starts a
     * drag.
     */
    private final Runnable dragStart = new DragStartRunnable(this);

    public interface OnChangeListener {
        void onItemMoved(int from, int to);

        void onDragBegin();

        void onDataRefresh();
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                position = pointToPosition(x, y);
                // Children are indexed from the first visible item. A touch outside any item gives
                // INVALID_POSITION, getChildAt returns null and no long press is armed.
                dragView = getChildAt(position - getFirstVisiblePosition());
                touchX = x;
                touchY = y;
                if (dragView != null) {
                    postDelayed(dragStart, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(x - touchX) > slop || Math.abs(y - touchY) > slop) {
                        // Moving farther than touch slop before the timeout cancels the drag start
                        // and leaves the grid to scroll normally.
                        removeCallbacks(dragStart);
                    }
                    break;
                }
                touchX = x;
                touchY = y;
                int target = pointToPosition(x, y);
                // Example: dragging item 2 across item 3 into item 4 reports onItemMoved(2, 3) and
                // then (3, 4), one place for each cell the finger enters.
                if (target != INVALID_POSITION && target != position && changeListener != null) {
                    changeListener.onItemMoved(position, target);
                    position = target;
                    // The grid's cell at the new place shows the dragged item once it is laid out.
                    dragView.setVisibility(View.VISIBLE);
                    dragView = getChildAt(target - getFirstVisiblePosition());
                    if (dragView != null) {
                        dragView.setVisibility(View.INVISIBLE);
                    }
                }
                // The move is consumed so the grid doesn't scroll during a drag; invalidate
                // repaints the snapshot at the new point.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Also covers a release before the long-press timeout, so no drag starts
                // afterwards.
                removeCallbacks(dragStart);
                if (dragging) {
                    dragging = false;
                    // Clearing the bitmap stops dispatchDraw from painting it.
                    dragImage = null;
                    if (dragView != null) {
                        dragView.setVisibility(View.VISIBLE);
                    }
                    if (changeListener != null) {
                        changeListener.onDataRefresh();
                    }
                    invalidate();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Takes a picture of the item at this position to drag under the finger at (x, y). */
    void createDragImage(int position, int x, int y) {
        // onDragBegin fires even when the snapshot is skipped below.
        if (changeListener != null) {
            changeListener.onDragBegin();
        }
        View item = getChildAt(position - getFirstVisiblePosition());
        // Bitmap.createBitmap throws for a zero width or height, so an item that isn't laid out
        // gets no snapshot.
        if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
            return;
        }
        dragImage = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.setVisibility(View.VISIBLE);
        item.draw(new Canvas(dragImage));
        // After the snapshot the real cell is hidden, so only the floating copy shows.
        item.setVisibility(View.INVISIBLE);
        // Example: an item at left 100 touched at x 130 gives offsetX 30; with the finger at 200
        // the snapshot is drawn at 170.
        offsetX = x - item.getLeft();
        offsetY = y - item.getTop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The snapshot is drawn after the children so that it lies on top of them.
        super.dispatchDraw(canvas);
        if (dragging && dragImage != null) {
            canvas.drawBitmap(dragImage, touchX - offsetX, touchY - offsetY, null);
        }
    }
}
