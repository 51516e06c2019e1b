/*
 * Offers four buttons, each of which reports one fixed change to the listener. Each button has its
 * own Change instance holding either a quarter-turn of -90 or 90 degrees or a horizontal or
 * vertical flip. On click, the Change forwards that value together with the current state of the
 * apply-all checkbox. The view keeps no rotation state of its own; applying the change to clips is
 * left to the listener.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * The rotate panel: turn left or right by a quarter, flip across or up and down, for the selected
 * clips or, with "all" ticked, for every clip.
 */
public class RotateEditView extends FrameLayout {

    public interface RotateEditViewListener {
        void onRotateChanged(boolean applyAll, int rotation, boolean flipHorizontal, boolean flipVertical);
    }

    private RotateEditViewListener listener;
    private final CheckBox applyAll;

    public RotateEditView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_video_rotate_edit, this, true);
        applyAll = (CheckBox) findViewById(R.id.rotate_apply_all);
        // Rotation is in degrees, with left negative. The flip buttons send rotation 0, so the
        // listener receives a pure flip.
        findViewById(R.id.rotate_left).setOnClickListener(new Change(-90, false, false));
        findViewById(R.id.rotate_right).setOnClickListener(new Change(90, false, false));
        findViewById(R.id.flip_horizontal).setOnClickListener(new Change(0, true, false));
        findViewById(R.id.flip_vertical).setOnClickListener(new Change(0, false, true));
    }

    public void setOnRotateEditViewListener(RotateEditViewListener listener) {
        this.listener = listener;
    }

    /**
     * The checkbox is read at click time, not when the Change is built, so toggling it affects the
     * next click.
     */
    private class Change implements OnClickListener {
        final int rotation;
        final boolean flipHorizontal;
        final boolean flipVertical;

        Change(int rotation, boolean flipHorizontal, boolean flipVertical) {
            this.rotation = rotation;
            this.flipHorizontal = flipHorizontal;
            this.flipVertical = flipVertical;
        }

        public void onClick(View v) {
            // With no listener set, clicks are dropped silently.
            if (listener != null) {
                listener.onRotateChanged(applyAll.isChecked(), rotation, flipHorizontal, flipVertical);
            }
        }
    }
}
