package com.zenritec.collage.widget.photoedit;

import android.content.Context;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.widget.BarView;

/** The buttons for the selected cell: flips, turns, the filter bar and close. */
public class PhotoEditBarView extends BarView implements View.OnClickListener {

    public interface OnPhotoEditListener {
        void onFlipVertical();

        void onFlipHorizontal();

        void onRotateLeft();

        void onRotateRight();

        void onFilter();

        void onClose();
    }

    private final View flipVertical;
    private final View flipHorizontal;
    private final View rotateLeft;
    private final View rotateRight;
    private final View filter;
    private OnPhotoEditListener listener;

    public PhotoEditBarView(Context context) {
        super(context);
        flipVertical = addButton(R.string.collage_flip_vertical, this);
        flipHorizontal = addButton(R.string.collage_flip_horizontal, this);
        rotateLeft = addButton(R.string.collage_rotate_left, this);
        rotateRight = addButton(R.string.collage_rotate_right, this);
        filter = addButton(R.string.collage_filter, this);
        addButton(R.string.collage_close, this);
    }

    public void setOnPhotoEditListener(OnPhotoEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == flipVertical) {
            listener.onFlipVertical();
        } else if (v == flipHorizontal) {
            listener.onFlipHorizontal();
        } else if (v == rotateLeft) {
            listener.onRotateLeft();
        } else if (v == rotateRight) {
            listener.onRotateRight();
        } else if (v == filter) {
            listener.onFilter();
        } else {
            listener.onClose();
        }
    }
}
