/*
 * Inflates its layout into itself, wires the add and delete buttons and the slider to itself, and
 * forwards their events to one listener. A slider value p becomes two volumes, video min(100, 2p)
 * and music min(100, 2(100 - p)), sent while dragging and again on release. Only user moves are
 * reported, so setVolume changes the slider without a callback. After release the listener is gone
 * and every click and slide is ignored.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.norratec.onlinemusiclibrary.R;

/**
 * The music bar of the slideshow, video editor and effects screens: the chosen track's title, a
 * button that opens the music picker, one that removes the track, and a slider that balances the
 * video's sound against the music.
 */
public class MusicEditBar extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface OnMusicEditListener {
        void onMusicRemoved();

        /**
         * While the slider moves: the video's and the music's volume, each 0 to 100.
         */
        void onVolumeChanged(int videoVolume, int musicVolume);

        /**
         * When the user lets go of the slider, with the same two volumes.
         */
        void adjustVolume(int videoVolume, int musicVolume);

        void onAddMusic();
    }

    TextView titleText;
    View deleteBtn;
    SeekBar volumeBar;
    OnMusicEditListener listener;

    public MusicEditBar(Context context) {
        super(context);
        // attachToRoot true makes this bar the layout's parent, so the lookups below find its
        // views.
        LayoutInflater.from(context).inflate(R.layout.view_music_edit_bar, this, true);
        setBackgroundResource(R.color.music_background);
        titleText = (TextView) findViewById(R.id.music_bar_title);
        deleteBtn = findViewById(R.id.music_bar_delete);
        volumeBar = (SeekBar) findViewById(R.id.music_bar_volume);
        findViewById(R.id.music_bar_add).setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
        // Delete starts disabled until a caller enables it for a chosen track.
        setDeleteBtnState(false);
    }

    public void setOnCutClickListener(OnMusicEditListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the title; the times and volumes are the player's, and the slider is set by setVolume.
     */
    public void refreshView(int startTime, int endTime, int curStartTime, int curEndTime, String title,
            float videoVolume, float musicVolume) {
        titleText.setText(title);
    }

    public void setDeleteBtnState(boolean enabled) {
        deleteBtn.setEnabled(enabled);
    }

    /**
     * The slider's 0 to 100: above 50 the video plays at full volume and the music fades towards
     * 100, below 50 the music plays at full volume and the video fades towards 0.
     */
    public void setVolume(int volume) {
        volumeBar.setProgress(volume);
    }

    public void release() {
        listener = null;
    }

    @Override
    public void onClick(View view) {
        // With no listener even the title is kept, so nothing changes on screen.
        if (listener == null) {
            return;
        }
        if (view == deleteBtn) {
            // The title is cleared and delete disabled before the listener runs, so it already
            // sees the removed state.
            titleText.setText("");
            setDeleteBtnState(false);
            listener.onMusicRemoved();
        } else {
            listener.onAddMusic();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            // At p = 30 the video gets 60 and the music 100; at p = 50 both get 100; at p = 80 the
            // video gets 100 and the music 40.
            listener.onVolumeChanged(Math.min(100, progress * 2), Math.min(100, (100 - progress) * 2));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            int progress = seekBar.getProgress();
            // Same mapping as while sliding, taken from the slider's settled value.
            listener.adjustVolume(Math.min(100, progress * 2), Math.min(100, (100 - progress) * 2));
        }
    }
}
