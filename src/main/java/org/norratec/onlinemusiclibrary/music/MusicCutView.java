/*
 * Compound view that inflates view_music_cut, sets up its DoubleSeekBar and play button, and
 * forwards range changes from the bar to a single OnMusicCutViewListener. Callers pass in a
 * duration and a bitmap, which go straight to the bar, and switch the play icon with
 * setPlayBtnState.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;

public class MusicCutView extends LinearLayout implements DoubleSeekBar.OnRangeChangeListener, MusicLibraryComponent {

    int mode = 0;
    OnMusicCutViewListener mListener;
    DoubleSeekBar mCutBar;
    ImageView mPlayBtn;//播放按钮
    private Context context;

    public MusicCutView(Context context) {
        super(context);
        // Each of the three constructors stores the context and calls init, so all of them end up
        // with the same inflated children.
        this.context = context;
        init(context);
    }

    public MusicCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with attachToRoot set to true adds the layout's views directly under this
        // LinearLayout, which is why the findViewById calls below find them.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_music_cut, this, true);
        mCutBar = (DoubleSeekBar) findViewById(R.id.music_cut_bar);
        mCutBar.setOnSeekBarChangeListener(this);
        mCutBar.setRangeColors(context.getResources().getColor(R.color.theme_assistant_color),context.getResources().getColor(R.color.color_divider));
        // Clicks are handled on the container view rather than on the icon, and
        // PlayButtonClickListener receives this view.
        findViewById(R.id.music_cut_play_btn_container).setOnClickListener(new PlayButtonClickListener(this));
        mPlayBtn = (ImageView) findViewById(R.id.music_cut_play_btn);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public MusicCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public void reset() {
        // Does nothing before init has found the bar; otherwise it resets the bar's range and
        // clears its bitmap.
        if (mCutBar == null)
            return;
        mCutBar.reset();
        mCutBar.setCutViewBitmap(null);
    }

    public void release() {
        if (mCutBar != null) {
            mCutBar.release();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every draw of this layout also makes the bar visible and schedules a redraw of it.
        if (mCutBar != null) {
            mCutBar.setVisibility(View.VISIBLE);
            mCutBar.invalidate();
        }
    }

    public interface OnMusicCutViewListener {
        void onRangeChanged(int startPos, int endPos, boolean fromUser);
        void onRangeReset();
    }

    public void setCutViewBitmap(Bitmap bitmap) {
        if (mCutBar != null) {
            mCutBar.setCutViewBitmap(bitmap);
        }
    }

    public void setMusicDuration(int duration) {
        if (mCutBar != null) {
            mCutBar.setMusicDuration(duration);
        }
    }

    public void setOnMusicCutViewListener(OnMusicCutViewListener musicCutViewListener) {
        mListener = musicCutViewListener;
    }

    public void setPlayBtnState(boolean isPlaying) {
        if (isPlaying) {
            // The icon's selected state marks that playback is running.
            mPlayBtn.setSelected(true);
        } else {
            mPlayBtn.setSelected(false);
        }
    }

    @Override
    public void onRangeChanged(DoubleSeekBar bar, int min, int max, boolean fromUser) {
        Log.i("Tag", "onProgressChanged low:" + min + "  high:" + max);
        // Only the bounds and fromUser are passed on; the bar argument is dropped, and nothing is
        // sent when no listener is set.
        if (mListener != null) {
            mListener.onRangeChanged(min, max, fromUser);
        }
    }
}
