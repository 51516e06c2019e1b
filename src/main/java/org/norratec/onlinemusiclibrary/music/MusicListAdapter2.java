/*
 * Feeds an Android list with expandable music rows built from a MusicResManager, and keeps track
 * of which row is playing. getView inflates or reuses a row, tags it with its position as a
 * string, and binds the cut view, title, duration, add button and download controls.
 * setPlayingPosition and setPlaying record the playing row, and getView moves the one shared
 * playAnimationView into that row's head layout when the row is bound. Add-button and range events
 * go to the MusicAdapterListener given through setListener. After release() the context is null,
 * so getView returns null from then on.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;
import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;
import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutItem;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;
import org.norratec.onlinemusiclibrary.music.res.MusicResManager;

public class MusicListAdapter2 extends BaseAdapter implements MusicLibraryComponent {

    /**
     * Data source for the rows; while it is null, getCount returns 0, getItem returns null and
     * getView returns null.
     */
    private MusicResManager musicList;

    private Context context;

    private MusicPlayAnimationView playAnimationView;
    /**
     * -1 means no row is playing; getView compares this against each position it binds.
     */
    private int playingPosition = -1;
    private boolean playing = false;
    /**
     * Decides whether the playing row is shown with show() or collapsed with collapseContent()
     * each time getView rebinds it.
     */
    private boolean showNow = false;

    /**
     * Decoded lazily and handed to every row's cut view, so all rows share one Bitmap; release()
     * recycles it and getView decodes it again if needed.
     */
    private Bitmap thumbBitmap = null;

    /**
     * Last row view bound at playingPosition; because rows are recycled, its tag may since have
     * been changed to another position.
     */
    private View playingView = null;
    /**
     * Every row inflated by getView; kept so setPlayingPosition can search rows by tag and
     * release() can reset their cut views.
     */
    private List<View> rowViews = new ArrayList<View>();
    MusicAdapterListener listener;

    public MusicListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Updates only the play button of the remembered row; the animation and duration visibility
     * follow only when getView rebinds that row.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playingView != null) {
            MusicCutView cutView = (MusicCutView) playingView.findViewById(R.id.music_cut_view);
            if (cutView != null) {
                cutView.setPlayBtnState(playing);
            }
        }
    }

    /**
     * Checks the remembered row's tag first, then scans rowViews for a tag equal to position; if
     * none matches, playingView keeps its old row. Example: position 3, playingView tagged "1",
     * rows tagged "0" to "3" makes the "3" row the playing view.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
        boolean foundPlayingView = false;
        if (playingView != null) {
            // Tags hold "" + position from getView; the parsed Integer is unboxed, so == compares
            // values.
            if (Integer.valueOf((String) playingView.getTag()) == position) {
                foundPlayingView = true;
            }
        }
        if (!foundPlayingView) {
            for (int i = 0; i < rowViews.size(); i++) {
                View view = rowViews.get(i);
                if (Integer.valueOf((String) view.getTag()) == position) {
                    playingView = view;
                    break;
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * 停止播放音乐
     */
    public void stopPlaying() {
        // Releases only the remembered row's cut view; playingPosition and playing are left
        // unchanged.
        if (playingView != null) {
            // 停止当前正在播放的音频
            MusicCutView cutView = (MusicCutView) playingView.findViewById(R.id.music_cut_view);
            if (cutView != null) {
                cutView.release();
            }
        }
    }

    @Override
    public int getCount() {
        if (musicList != null) {
            return musicList.getMusicCount();
        }
        return 0;
    }

    @Override
    public Object getItem(int index) {
        if (musicList != null) {
            return musicList.getMusic(index);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        if (context == null || !hasMusicList()) {
            return null;
        }
        View musicRow = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            musicRow = inflater.inflate(R.layout.view_expandable_list_row_online, parent, false);
            // Only fresh inflations are recorded; a convertView passed back in is already in the
            // list.
            rowViews.add(musicRow);
        } else {
            musicRow = convertView;
        }
        // Rewritten on every bind so the tag matches the position the view now shows;
        // setPlayingPosition and the add-button tags rely on this string form.
        musicRow.setTag("" + position);
        final MusicRes itemData = (MusicRes) getItem(position);
        // Decodes again when the bitmap was never made or release() recycled it.
        if (thumbBitmap == null || thumbBitmap.isRecycled()) {
            thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.music_double_seekbar_thumb);
        }
        ExpandableLayoutItem item = (ExpandableLayoutItem) musicRow.findViewById(R.id.row);
        if (item != null) {
            item.mode = position;
            item.setOnExpandableLayoutItemListener(new RowExpandListener(this));
            MusicCutView cutView = (MusicCutView) item.findViewById(R.id.music_cut_view);
            if (cutView != null) {
                cutView.setOnMusicCutViewListener(new MusicCutListener());
                cutView.setCutViewBitmap(thumbBitmap);
                if (itemData != null) {
                    // 设置音频总时长
                    cutView.setMusicDuration(itemData.getDuration());
                }
                // A recycled view may have been the playing row, so other positions release the
                // cut view and clear the play button.
                if (playingPosition != position) {
                    cutView.release();
                    cutView.setPlayBtnState(false);
                } else {
                    cutView.setPlayBtnState(playing);
                }
            }

            // check current playing view, set PlayAnimation view
            if (playingPosition == position) {
                if (showNow) {
                    Log.i("Test", "adapter item.showNow()");
                    item.show();
                } else {
                    Log.i("Test", "adapter item.hideNow()");
                    item.collapseContent();
                }
                // we set playing view and PlayAnimation view
                playingView = musicRow;

                if (playAnimationView != null) {
                    ViewGroup headGifLayout = (ViewGroup) musicRow.findViewById(R.id.head_gif_layout);
                    if (headGifLayout != null) {
                        // The animation view is shared, so it is added only if this layout doesn't
                        // already hold it.
                        if( headGifLayout.indexOfChild( playAnimationView ) < 0 ) {
                            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            frameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                            // Offsets the animation 5dp from the left and 3dp from the top,
                            // converted to pixels for this screen.
                            frameParams.leftMargin = ScreenUtil.dp2px(context, 5.0f);
                            frameParams.topMargin = ScreenUtil.dp2px(context, 3.0f);
                            headGifLayout.addView(playAnimationView, frameParams);
                        }
                        // hide duration
                        TextView mDurationText = (TextView) headGifLayout.findViewById(R.id.music_duration);
                        if( mDurationText != null ) {
                            // While playing, the duration text is hidden so the animation appears
                            // in its place.
                            if( playing ) {
                                mDurationText.setVisibility( View.INVISIBLE );
                            }
                            else{
                                mDurationText.setVisibility( View.VISIBLE );
                            }
                        }
                    }
                    if (playing) {
                        playAnimationView.setVisibility(View.VISIBLE);
                    } else {
                        playAnimationView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {// if it is not current playing view, remove PlayAnimation view

                if (playAnimationView != null) {
                    ViewGroup headGifLayout = (ViewGroup) musicRow.findViewById(R.id.head_gif_layout);
                    if (headGifLayout != null) {
                        // Removing it here keeps the shared animation only in the playing row when
                        // a recycled view is bound to another position.
                        if( headGifLayout.indexOfChild( playAnimationView ) >= 0 ) {
                            headGifLayout.removeView(playAnimationView);
                        }
                        // show duration
                        TextView mDurationText = (TextView) headGifLayout.findViewById(R.id.music_duration);
                        if( mDurationText != null  ) {
                            mDurationText.setVisibility( View.VISIBLE );
                        }
                    }
                }
                // Every non-playing row is collapsed, whatever state its recycled view had.
                item.collapseContent();
            }

            // 设置音频的时长
            TextView mDurationText = (TextView) item.findViewById(R.id.music_duration);
            if (mDurationText != null && itemData != null) {
                mDurationText.setText(itemData.getFormattedDuration());
            } else {
                mDurationText.setText("");

                Log.i("Tag", "getView durateText is null");
            }

            // 设置音频的名字
            TextView mTitleText = (TextView) item.findViewById(R.id.music_name);
            if (mTitleText != null && itemData != null) {
                mTitleText.setText(itemData.getName());
            } else {
                mTitleText.setText("");

                Log.i("Tag", "getView titleText is null");
            }

            // 设置点击事件
            FrameLayout mAddButtonContainer = (FrameLayout) item.findViewById(R.id.add_btn_container);
            // The container and the button both carry the position tag and an add listener, so a
            // tap on either reports the same position to onAddClick.
            mAddButtonContainer.setTag("" + position);
            mAddButtonContainer.setOnClickListener(new AddButtonClickListener());


            Button mAddButton = (Button) musicRow.findViewById(R.id.add_btn);
            mAddButton.setTag("" + position);
            mAddButton.setOnClickListener(new AddButtonClickListener());

            View downContainer = item.findViewById(R.id.down_btn_container);
            // ASSERT items hide both download indicators and make the add container invisible;
            // other items are set by their download status.
            if (itemData != null && itemData.getType() == MusicRes.MusicType.ASSERT) {
                RoundProgressBar mDowningBar = (RoundProgressBar) item.findViewById(R.id.downing_bar);
                // 隐藏下载提示图标
                downContainer.setVisibility(View.GONE);
                // 隐藏下载进度图标
                mDowningBar.setVisibility(View.GONE);
                mAddButtonContainer.setVisibility(View.INVISIBLE);
            } else {
                RoundProgressBar mDowningBar = (RoundProgressBar) item.findViewById(R.id.downing_bar);
                // Status 0 hides the download UI, 2 shows the progress bar, 1 shows the download
                // prompt; any other value leaves these views as the recycled row had them.
                if (itemData.getDownStatus() == 0) {
                    // 隐藏下载提示图标
                    downContainer.setVisibility(View.GONE);
                    // 隐藏下载进度图标
                    mDowningBar.setVisibility(View.GONE);

                    if (mAddButtonContainer != null) {
                        // INVISIBLE keeps the container's space in the layout, while statuses 2
                        // and 1 use GONE.
                        mAddButtonContainer.setVisibility(View.INVISIBLE);
                    }
                } else if (itemData.getDownStatus() == 2) {
                    // 隐藏下载提示图标
                    downContainer.setVisibility(View.GONE);
                    // 显示下载进度图标
                    mDowningBar.setVisibility(View.VISIBLE);
                    // The progress shown is the item's play position, which setItemProgress
                    // writes.
                    mDowningBar.setProgress(itemData.getPlayPosition());

                    if (mAddButtonContainer != null) {
                        mAddButtonContainer.setVisibility(View.GONE);
                    }
                } else if (itemData.getDownStatus() == 1) {
                    // 显示下载提示图标
                    downContainer.setVisibility(View.VISIBLE);
                    // 隐藏下载进度图标
                    mDowningBar.setVisibility(View.GONE);
                    // 设置点击事件
                    downContainer.setOnClickListener(new DownloadClickListener(this, position));

                    if (mAddButtonContainer != null) {
                        mAddButtonContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
        return musicRow;
    }

    public void setListener(MusicAdapterListener listener) {
        this.listener = listener;
    }

    public void setMusicList(MusicResManager list) {
        this.musicList = list;
    }

    public void setShowNow(boolean value) {
        showNow = value;
    }

    public void setPlayAnimationView(MusicPlayAnimationView view) {
        this.playAnimationView = view;
    }

    /**
     * The value passed as duration is stored as the item's download status, so 0, 1 and 2 pick the
     * row states in getView; notifyDataSetChanged then rebinds the visible rows.
     */
    public void setItemDuration(int position, int duration) {
        if (musicList != null) {
            MusicRes itemData = musicList.getMusic(position);
            itemData.setDownStatus(duration);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores progress as the item's play position, which getView shows on the progress bar while
     * the status is 2; a null item is skipped.
     */
    public void setItemProgress(int position, int progress) {
        if (musicList != null) {
            MusicRes itemData = musicList.getMusic(position);
            if (itemData != null) {
                itemData.setPlayPosition(progress);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing listener and context first makes later getView calls return null and click events
     * do nothing; rowViews itself is not emptied.
     */
    public void release() {
        listener = null;
        context = null;
        // free cut view
        if (rowViews != null) {
            int count = rowViews.size();
            for (int i = 0; i < count; i++) {
                View view = rowViews.get(i);
                MusicCutView cutView = (MusicCutView) view.findViewById(R.id.music_cut_view);
                if (cutView != null) {
                    cutView.reset();
                }

            }
        }
        // free thumb bitmap
        if (thumbBitmap != null) {
            if (!thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            thumbBitmap = null;
        }
    }

    protected boolean hasMusicList() {
        return this.musicList != null;
    }

    /**
     * Reads the position back from the string tag set in getView; does nothing while no listener
     * is set.
     */
    public class AddButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                int pos = Integer.valueOf((String) view.getTag());
                listener.onAddClick(pos);
            }
        }
    }

    /**
     * Passes range events through to the adapter listener unchanged, or drops them when none is
     * set.
     */
    public class MusicCutListener implements MusicCutView.OnMusicCutViewListener {
        @Override
        public void onRangeChanged(int from, int to, boolean byUser) {
            if (listener != null) {
                listener.onRangeChanged(from, to, byUser);
            }
        }

        @Override
        public void onRangeReset() {
            if (listener != null) {
                listener.onRangeReset();
            }
        }
    }

    /**
     * Music adapter event listener
     */
    public interface MusicAdapterListener extends MusicCutView.OnMusicCutViewListener {
        void onAddClick(int position);

        void onPlayClick(int position);

        void onDownloadClick(int position);
    }
}
