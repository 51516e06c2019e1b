/*
 * Robolectric tests of the video editor run with native graphics, so the player's frames and the
 * exports hold real pixels. openEditor writes a JPEG for each item, registers frames with the
 * shadow metadata retriever for videos, passes the list to the multi-selector and builds the
 * editor from the intent it starts. Panels open through their tabs, and the newest child of
 * contentLayout is the panel. drag and tap send touches through the window, so hit-testing and
 * scrolling act as they would for a finger. The checks read the total time text, the player's
 * shown image, or the VideoConvertParam that export() takes from the started intent.
 */
package com.calnovio.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnovio.instatextview.textview.InstaTextView3;

import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.calnovio.videoeditor.theme.view.VideoThemeView;
import com.calnovio.videoeditor.theme.view.VideoTitleEditView;
import com.calnovio.videoeditor.widget.RewardTipDialog;
import com.calnovio.videoeffect.widget.BackgroundBar;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.ixvoro.slideshow.activity.GifLibraryActivity;
import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.homeflow.online.ThemeCache;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.homeflow.theme.ui.ThemeMaterialLib;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.edit.view.TimeSeekBar;
import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.widget.TransToolBar;
import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;
import org.norratec.onlinemusiclibrary.music.MusicEditBar;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The editor, opened as the selector opens it in menu mode 2 with two photos picked, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoEditorActivityTest {

    /** A finger put down on the view's point (x, y), moved to (toX, y) and lifted, through the window. */
    private static void drag(Activity activity, View view, float x, float y, float toX) {
        // Pending layout and posted work run first, so the view's position in the window is
        // current.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        // getLocationInWindow turns the view's own (x, y) into window coordinates. The events go
        // to the decor view, so the window's hit-testing decides which view receives them.
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down, a move halfway, a move to the end and up are 20 ms apart. When x equals toX, the
        // moves stay in place and the sequence acts as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, at[0] + (x + toX) / 2, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at[0] + toX, at[1] + y, 0));
        // a list's tap clicks once the pressed state has shown
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    /** A tap at the view's centre, through the window, once a scrolling bar shows it: it reaches the view only where the view shows. */
    private static void tap(Activity activity, View view) {
        // The immediate flag makes any scrolling parent scroll at once, so the view's centre is on
        // screen before the touch.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Starting and ending at the same point turns the drag into a tap.
        drag(activity, view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f);
    }

    private VideoEditorActivity openEditor() throws Exception {
        // Two photos, blue then red.
        return openEditor(false, false);
    }

    /** Picks a 1 s video where true, else a photo: blue, red, then green. */
    private VideoEditorActivity openEditor(boolean... videos) throws Exception {
        List<MediaItemRes> items = new ArrayList<MediaItemRes>();
        // Colours are taken by index from a three-entry table, so at most three items can be
        // picked.
        for (int i = 0; i < videos.length; i++) {
            // Names carry the kind and index, such as video0.mp4 or photo2.jpg.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), (videos[i] ? "video" : "photo") + i + (videos[i] ? ".mp4" : ".jpg"));
            FileOutputStream out = new FileOutputStream(file);
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(new int[]{Color.rgb(40, 120, 200), Color.rgb(200, 40, 40), Color.rgb(40, 160, 40)}[i]);
            // Every file holds a JPEG. For a video, what the editor reads are the frames the
            // shadow retriever serves by path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // A video gets the same bitmap every 40 ms from 0 to 1000 ms inclusive, 26 frames,
            // keyed in microseconds.
            for (long ms = 0; videos[i] && ms <= 1000; ms += 40) {
                ShadowMediaMetadataRetriever.addFrame(file.getPath(), ms * 1000, bitmap);
            }
            // Duration is 1000 ms for a video and 0 for a photo. The totals below show a photo as
            // 3 s, so two photos make 00:06 and 1 s + 1 s + 3 s makes 00:05.
            items.add(new MediaItemRes(Uri.fromFile(file), file.getPath(), videos[i], videos[i] ? 1000 : 0));
        }
        Intent pick = new Intent().putExtra("menu_mode", 2);
        TemplateMultiVideoSelectorActivity selector = Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class, pick).setup().get();
        // onSelectFinished is called directly with the list and must start the editor.
        selector.onSelectFinished(null, items);
        Intent next = Shadows.shadowOf(selector).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        // The editor is built from the selector's own intent, so it receives the items exactly as
        // passed on.
        return Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
    }

    private View panel(VideoEditorActivity editor, int tab) {
        // The tab adds its panel to contentLayout, and the looper is idled so the add completes.
        editor.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup panels = (ViewGroup) editor.findViewById(R.id.contentLayout);
        // The last child is taken as the panel just opened.
        return panels.getChildAt(panels.getChildCount() - 1);
    }

    @Test
    public void theTabsOpenTheThemeTitleMusicAndBackgroundPanels() throws Exception {
        VideoEditorActivity editor = openEditor();
        VideoThemeView themes = (VideoThemeView) panel(editor, R.id.tab_theme);
        // Picking theme 1 opens its title editor as the second child, over the theme list.
        themes.onThemeItemClicked(1);
        ViewGroup panels = (ViewGroup) editor.findViewById(R.id.contentLayout);
        assertTrue(panels.getChildAt(1) instanceof VideoTitleEditView);
        panels.findViewById(R.id.head).performClick();
        // Choosing the head title and confirming keeps the selection and closes the title editor,
        // which leaves only the theme list.
        panels.findViewById(R.id.confirm_btn).performClick();
        assertTrue(editor.titleSelection.headSelected);
        assertEquals(1, panels.getChildCount());
        MusicEditBar music = (MusicEditBar) panel(editor, R.id.tab_audio);
        assertTrue(music.findViewById(R.id.music_bar_volume) instanceof SeekBar);
        music.findViewById(R.id.music_bar_add).performClick();
        // Adding music asks the music library for a result through an action, not a class.
        assertEquals("norratec.intent.action.MUSIC_LIBRARY", Shadows.shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        BackgroundBar background = (BackgroundBar) panel(editor, R.id.tab_background);
        ((ViewGroup) background.findViewById(R.id.bg_color_list)).getChildAt(3).performClick();
        // Colour item 3 sets the player's background to red.
        assertEquals(Color.RED, editor.videoView.getBgColor());
        ViewGroup fits = (ViewGroup) ((ViewGroup) panel(editor, R.id.tab_fit)).getChildAt(0);
        // Fit item 4 sets fit state 5 on the player.
        fits.getChildAt(4).performClick();
        assertEquals(5, editor.videoView.getFitState());
        // reopened, the panels show the colour and the fit in use
        assertTrue(((ViewGroup) panel(editor, R.id.tab_background).findViewById(R.id.bg_color_list)).getChildAt(3).isSelected());
        assertTrue(((ViewGroup) ((ViewGroup) panel(editor, R.id.tab_fit)).getChildAt(0)).getChildAt(4).isSelected());
    }

    @Test
    public void theExportCarriesTheMusicRangeTheTextTheStickerAndTheEffects() throws Exception {
        VideoEditorActivity editor = openEditor();
        ShadowActivity shadow = Shadows.shadowOf(editor);
        View music = panel(editor, R.id.tab_audio);
        music.findViewById(R.id.music_bar_add).performClick();
        // The library's reply carries the track and its 2000 to 9000 ms range, which the export
        // must keep.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("filePath", "/sdcard/song.mp3")
                .putExtra("musicTitle", "song").putExtra("startTime", 2000).putExtra("endTime", 9000));
        assertEquals("song", ((TextView) music.findViewById(R.id.music_bar_title)).getText().toString());
        SeekBar volume = (SeekBar) music.findViewById(R.id.music_bar_volume);
        volume.setProgress(20);
        // setProgress reports fromUser as false, so the listener is called by hand with true, as a
        // drag would report it.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 20, true);
        // reopened, the music bar shows the track and its balance with the video
        music = panel(editor, R.id.tab_audio);
        assertEquals("song", ((TextView) music.findViewById(R.id.music_bar_title)).getText().toString());
        assertEquals(20, ((SeekBar) music.findViewById(R.id.music_bar_volume)).getProgress());
        InstaTextView3 text = (InstaTextView3) panel(editor, R.id.tab_text);
        // Child 1 of the text view is its input row: the EditText first, then the button that
        // applies it.
        ViewGroup input = (ViewGroup) text.getChildAt(1);
        ((EditText) input.getChildAt(0)).setText("Hello");
        input.getChildAt(1).performClick();
        panel(editor, R.id.tab_sticker);
        Intent picker = shadow.getNextStartedActivity();
        // An empty OK from the sticker picker still adds a sticker. Together with the applied
        // text, that makes two.
        shadow.receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(2, editor.videoView.getStickerCount());
        // a GIF of the GIF library
        panel(editor, R.id.tab_gif);
        File gif = new File(editor.getCacheDir(), "dance.gif");
        FileOutputStream out = new FileOutputStream(gif);
        // The file is written before the GIF library's reply names it by path with fileType 1.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent library = shadow.getNextStartedActivity();
        assertEquals(GifLibraryActivity.class.getName(), library.getComponent().getClassName());
        shadow.receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("filePath", gif.getPath()).putExtra("fileType", 1));
        WBHorizontalListView effects = (WBHorizontalListView) panel(editor, R.id.tab_effect).findViewById(R.id.hrzFilter);
        // Effect item 1 is added, and its range bar appears in the sticker control row.
        effects.getItemView(1).performClick();
        ShadowLooper.idleMainLooper();
        // the effect's start moved to the middle in its row
        DoubleSeekBar2 range = (DoubleSeekBar2) editor.findViewById(R.id.sticker_control_row_seekbar);
        // The range bar receives raw events in its own coordinates. The start thumb at x 0 is
        // moved to half the width, a start ratio of 0.5.
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, range.getWidth() / 2, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, range.getWidth() / 2, 5, 0));
        // a locked effect: the tip shows and the effect is not added
        effects.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        // Item 2 is locked, so the reward tip fragment shows and the effect list keeps a single
        // entry.
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("reward_tip") instanceof RewardTipDialog);

        VideoConvertParam param = export(editor);
        assertEquals("/sdcard/song.mp3", param.audioPath);
        assertEquals(2000, param.audioStartMs);
        assertEquals(9000, param.audioEndMs);
        // There are two overlay images, the text and the sticker. The sticker lasts until 6000 ms,
        // the whole two-photo video.
        assertEquals(2, param.imags.size());
        assertTrue(new File(param.imags.get(0).imageFileName).exists());
        assertEquals(6000, param.imags.get(1).i_endMSec, 0);
        // the sticker sits in the middle of the video, as on the player
        assertEquals(param.outputHeight / 2, param.imags.get(1).i_overlayY + param.imags.get(1).i_height / 2, 2);
        assertEquals(1, param.specialEffectLists.size());
        assertEquals("Flare", param.specialEffectLists.get(0).getName());
        assertEquals(0.5f, param.specialEffectLists.get(0).getStartRatio(), 0.05f);
        // the GIF plays over the video in the middle, where the player shows it
        assertEquals(gif.getPath(), param.gifs.get(0).imageFileName);
        float[] corners = param.gifs.get(0).coord;
        // The first two x values cancel, so the GIF's quad is centred horizontally. corners[1] and
        // corners[5] lie on opposite sides of 0.
        assertEquals(0, corners[0] + corners[2], 0.01);
        assertTrue(corners[1] < 0 && corners[5] > 0);
    }

    @Test
    public void aFilterShowsOnThePlayer() throws Exception {
        VideoEditorActivity editor = openEditor();
        GPUImageView player = (GPUImageView) editor.findViewById(R.id.video_texture);
        // Seeking to 0 shows the first photo, which is blue.
        editor.videoView.seekTo(0);
        assertTrue(shows(player, false));
        View filters = panel(editor, R.id.filter);
        ((GridView) filters.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Grid item 0 picks the clip the filter applies to. List item 2 is the filter that turns
        // the blue photo reddish.
        WBHorizontalListView list = (WBHorizontalListView) filters.findViewById(R.id.hrzFilter);
        list.performItemClick(list.getItemView(2), 2, 2);
        assertTrue(shows(player, true));
    }

    /** Waits for the player to show a reddish picture (the red photo, the blue one in sepia) or a bluish one. */
    private boolean shows(GPUImageView player, boolean reddish) throws InterruptedException {
        // Allows up to 500 rounds of 20 ms, about 10 s, for the render thread to produce a
        // matching frame.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Bitmap shown = player.getShownImage();
            // A missing image counts as pixel 0, whose alpha of 0 never matches.
            int pixel = shown != null ? shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) : 0;
            // The > binds before ==, so the test is (red > blue) == reddish. A bluish picture
            // therefore matches when reddish is false.
            if (Color.alpha(pixel) > 0 && Color.red(pixel) > Color.blue(pixel) == reddish) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void aDragInTheStripReordersThePlayerAndATrimItsTotal() throws Exception {
        VideoEditorActivity editor = openEditor();
        GPUImageView player = (GPUImageView) editor.findViewById(R.id.video_texture);
        GridView strip = (GridView) panel(editor, R.id.edit).findViewById(R.id.gridView);
        View first = strip.getChildAt(0);
        View second = strip.getChildAt(1);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        // Holding the finger down past the long-press timeout starts the strip's drag mode before
        // the move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5, 0));
        // After the drop the red photo comes first, so time 0 shows red.
        editor.videoView.seekTo(0);
        // the red photo comes first
        assertTrue(shows(player, true));

        // The first clip trimmed to 2 s leaves 2 s + 3 s, which reads 00:05.
        new VideoEditorEditListener(editor).onResCutChanged(editor.inputOperator.getRes(0), 2000, 0, 2000);
        assertEquals("00:05", ((TextView) editor.findViewById(R.id.total_time)).getText().toString());
        // the cut panel's trim too
        new CutViewCallback(editor).onCutRangeChanged(editor.inputOperator.getRes(1), 0, 0, 1000);
        // Trimming the second clip to 1 s through the cut panel's callback gives 2 s + 1 s, which
        // reads 00:03.
        assertEquals("00:03", ((TextView) editor.findViewById(R.id.total_time)).getText().toString());
    }

    @Test
    public void aStoreThemeOnTheDeviceShowsItsIntroOnThePlayerAndGoesIntoTheExportABuiltInClearsIt() throws Exception {
        // Party, downloaded from the store: a red intro of 1 s before the clips (the first photo is blue)
        HomeFlowConfig.rootPath = RuntimeEnvironment.getApplication().getCacheDir() + "/";
        File party = new File(new ThemeDownloader(RuntimeEnvironment.getApplication()).getThemeDir(), "Party");
        party.mkdirs();
        // The config names the intro image and a 1000 ms prefix shown before the clips.
        Files.write(new File(party, "config.json").toPath(), "{\"name\":\"Party\",\"prefixImages\":[\"intro.png\"],\"prefixDuration\":1000}".getBytes("UTF-8"));
        Bitmap intro = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        intro.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(new File(party, "intro.png"));
        intro.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ThemeInfo listed = new ThemeInfo();
        listed.name = "Party";
        listed.iconUrl = "icon.png";
        // Listing the theme in the cache makes it known as a store theme.
        ThemeCache.getInstance().cacheThemes(RuntimeEnvironment.getApplication(), java.util.Collections.singletonList(listed));

        VideoEditorActivity editor = openEditor();
        GPUImageView player = (GPUImageView) editor.findViewById(R.id.video_texture);
        VideoThemeView themes = (VideoThemeView) panel(editor, R.id.tab_theme);
        // picked in the theme store
        themes.findViewById(R.id.store_view).performClick();
        Intent store = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ThemeMaterialLib.class.getName(), store.getComponent().getClassName());
        // The store replies with only the theme's name.
        Shadows.shadowOf(editor).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("theme", "Party"));
        ShadowLooper.idleMainLooper();
        // Playback is paused before the seek, so the player stays on time 0, which now shows the
        // red intro rather than the blue first photo.
        editor.videoView.pausePlayback();
        editor.videoView.seekTo(0);
        assertTrue(shows(player, true));
        VideoConvertParam param = export(editor);
        assertEquals("Party", param.themeName);
        // The 1 s intro plus the two 3 s photos gives 7000 ms.
        assertEquals(7000, param.durationMSecs);

        themes.selectTheme(1);
        ShadowLooper.idleMainLooper();
        param = export(editor);
        // A built-in theme drops the name and the intro, which brings the duration back to 6000
        // ms.
        assertNull(param.themeName);
        assertEquals(6000, param.durationMSecs);
    }

    @Test
    public void theEndOfPlaybackOnTheRenderThreadShowsThePlayButton() throws Exception {
        VideoEditorActivity editor = openEditor();
        // An exception on another thread would not fail the test, so it is caught and kept in the
        // array for the main thread to check.
        final Throwable[] error = new Throwable[1];
        Thread render = new Thread(() -> {
            try {
                editor.videoView.onPauseStateChanged(true);
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        // The button is hidden first, so seeing it visible afterwards proves the call changed it.
        editor.findViewById(R.id.play_button).setVisibility(View.INVISIBLE);
        render.start();
        render.join();
        // The looper is idled after the join, so any work the call posted to the main thread runs
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(error[0]);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.play_button).getVisibility());
    }

    @Test
    public void theTimeTabOpensTheTimePanelAtTheSelectedClipsTimeAndItsBarChangesTheTotal() throws Exception {
        VideoEditorActivity editor = openEditor(true, true, false);
        TextView total = (TextView) editor.findViewById(R.id.total_time);
        // Two 1 s videos and a 3 s photo total 00:05.
        assertEquals("00:05", total.getText().toString());
        // the photo, from 3 s to 5 s, tapped in the edit panel's strip, then the panel's Time button
        tap(editor, editor.findViewById(R.id.edit));
        GridView strip = (GridView) editor.findViewById(R.id.gridView);
        tap(editor, strip.getChildAt(2));
        tap(editor, editor.findViewById(R.id.edit_time));
        TimeSeekBar time = (TimeSeekBar) editor.findViewById(R.id.timeSeekBar);
        // The time bar opens at the photo's 3 s.
        assertEquals(3f, time.getCurSelectTime(), 0f);
        SeekBar bar = (SeekBar) time.findViewById(R.id.seekBar);
        // The thumb's x is the left padding plus the track width times progress / max. For a
        // 300-pixel bar with 20 px of padding on each side at progress 1 of 4, that is 20 + 260 *
        // 0.25 = 85.
        float at = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * bar.getProgress() / (float) bar.getMax();
        // Dragged to the last pixel of the track, the bar reaches its maximum.
        drag(editor, bar, at, bar.getHeight() / 2f, bar.getWidth() - bar.getPaddingRight() - 1);
        assertEquals(bar.getMax(), bar.getProgress());
        // The two 1 s videos plus the new time make the total, so a 10 s photo would read 00:12.
        assertEquals(String.format("00:%02d", 2 + (int) time.getCurSelectTime()), total.getText().toString());
        // The clip's duration is the selected time in milliseconds.
        assertEquals((int) (time.getCurSelectTime() * 1000), editor.inputOperator.getRes(2).getDuration());
        tap(editor, time.getRootView().findViewById(R.id.close_btn));
        // The close button removes the time bar from the window.
        assertNull(editor.findViewById(R.id.timeSeekBar));
        // the Time tab opens it for the new panel's selection, the first video
        tap(editor, editor.findViewById(R.id.tab_time));
        // The Time tab now opens at 1 s, the length of the clip the new panel has selected.
        assertEquals(1f, ((TimeSeekBar) editor.findViewById(R.id.timeSeekBar)).getCurSelectTime(), 0f);
    }

    @Test
    public void aTransitionsTimeShowsInTheTotal() throws Exception {
        VideoEditorActivity editor = openEditor(true, true, false);
        ViewGroup panels = (ViewGroup) editor.findViewById(R.id.contentLayout);
        tap(editor, editor.findViewById(R.id.trans));
        tap(editor, ((GridView) editor.findViewById(R.id.gridView)).getChildAt(0));
        tap(editor, ((TransToolBar) editor.findViewById(R.id.tb_trans)).getItemView(1));
        // Transition item 1 on the first clip adds 1 s, taking the total from 00:05 to 00:06.
        assertEquals("00:06", ((TextView) editor.findViewById(R.id.total_time)).getText().toString());
        tap(editor, editor.findViewById(R.id.edit_view_confirm));
        // Confirm closes the panel, and cancel on a reopened panel also leaves none.
        assertEquals(0, panels.getChildCount());
        tap(editor, editor.findViewById(R.id.trans));
        tap(editor, editor.findViewById(R.id.edit_view_cancel));
        assertEquals(0, panels.getChildCount());
        // a copy of the first clip has its transition too
        tap(editor, editor.findViewById(R.id.edit));
        tap(editor, editor.findViewById(R.id.edit_copy));
        // The copy brings its 1 s clip and its 1 s transition, so 6 s becomes 8 s.
        assertEquals("00:08", ((TextView) editor.findViewById(R.id.total_time)).getText().toString());
    }

    @Test
    public void theCutTabCutsTheClipTappedInItsStripAndPlayAfterTheEndStartsAgain() throws Exception {
        VideoEditorActivity editor = openEditor(true, true);
        // the player's bar put in the second video, which the panel opens for: the first one is tapped
        SeekBar position = (SeekBar) editor.findViewById(R.id.seek_bar);
        // A tap at 80% of the bar's width, 1.6 s of 2 s, puts the position in the second video.
        drag(editor, position, position.getWidth() * 0.8f, position.getHeight() / 2f, position.getWidth() * 0.8f);
        tap(editor, editor.findViewById(R.id.tab_cut));
        GridView strip = (GridView) editor.findViewById(R.id.gridView);
        tap(editor, strip.getChildAt(0));
        DoubleSeekBar2 range = (DoubleSeekBar2) editor.findViewById(R.id.cut_seekbar);
        // Moving the end thumb from the right edge to the middle halves the first clip to about
        // 500 ms, within 50.
        drag(editor, range, range.getWidth() - 1, 5, range.getWidth() / 2);
        assertEquals(500, editor.inputOperator.getRes(0).getDuration(), 50);
        assertEquals(1000, editor.inputOperator.getRes(1).getDuration());

        editor.videoView.pausePlayback();
        // Seeking to the total puts playback at its end before play is pressed.
        editor.videoView.seekTo(editor.videoView.getTotalTimeMs());
        ShadowLooper.idleMainLooper();
        // the render thread plays on the test's clock: played again, the video's 1.5 s pass on it; the
        // looper's own steps (a render still drawing the sought frame retries its start 50 ms on) add 0.5 s at most
        long before = SystemClock.uptimeMillis();
        editor.findViewById(R.id.play_button).performClick();
        // Each round idles 50 ms of looper time, then sleeps 200 ms for the render thread. The
        // loop ends after 10 rounds or once 1 s of the clock has passed.
        for (int i = 0; i < 10 && SystemClock.uptimeMillis() - before < 1000; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
        }
        // 1 s is less than the 1.5 s the restarted video plays, so the clock must have reached it.
        assertTrue(SystemClock.uptimeMillis() - before >= 1000);
    }

    @Test
    public void titlesTypedInThePanelShowThereOnThePlayerAndOverTheFirstAndLastClipsOfTheExport() throws Exception {
        VideoEditorActivity editor = openEditor(true, true, false);
        // the Theme tab, a theme, its head/end control
        tap(editor, editor.findViewById(R.id.tab_theme));
        // Item 1 of the theme list. Its panel is tapped to pick the theme, and its head/end button
        // opens the title editor.
        View theme = ((RecyclerView) editor.findViewById(R.id.hrzFilter)).getChildAt(1);
        tap(editor, theme.findViewById(R.id.theme_panel));
        tap(editor, theme.findViewById(R.id.head_end));
        ViewGroup panels = (ViewGroup) editor.findViewById(R.id.contentLayout);
        View titles = panels.getChildAt(1);
        String[] typed = {"Hi", "The End"};
        int[] edits = {R.id.head_edit, R.id.end_edit};
        for (int i = 0; i < 2; i++) {
            tap(editor, titles.findViewById(edits[i]));
            // Each edit field opens a text input as the last panel. Child 1 holds the EditText and
            // its apply button.
            ViewGroup input = (ViewGroup) ((InstaTextView3) panels.getChildAt(panels.getChildCount() - 1)).getChildAt(1);
            ((EditText) input.getChildAt(0)).setText(typed[i]);
            tap(editor, input.getChildAt(1));
        }
        // Applied titles show as drawables in the title editor.
        assertNotNull(((ImageView) titles.findViewById(R.id.head_text_edit)).getDrawable());
        assertNotNull(((ImageView) titles.findViewById(R.id.end_text_edit)).getDrawable());
        tap(editor, titles.findViewById(R.id.head));
        tap(editor, titles.findViewById(R.id.end));
        tap(editor, titles.findViewById(R.id.confirm_btn));
        assertEquals(1, panels.getChildCount());
        GPUImageView player = (GPUImageView) editor.findViewById(R.id.video_texture);
        editor.videoView.seekTo(0);
        Bitmap shown = player.getShownImage();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // At time 0 the player shows the opening title, so some pixel has all three channels above
        // 200.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(c -> Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200));

        // The export's 125 frames: the opening title over the first video's 25, the closing one over the photo's 75.
        VideoConvertParam param = export(editor);
        int w = param.outputWidth;
        // Output frames are 4:2:0, width * height * 3 / 2 bytes. The shadow encoder copies each
        // input, so the file holds the raw frames.
        int frameBytes = w * param.outputHeight * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        final List<Integer> states = new ArrayList<Integer>();
        // The receiver records the state extra of every convert broadcast, or -1 when the extra is
        // missing.
        editor.getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(ConvertService.ACTION_INTENT_RECEIVER));
        // The param goes in the "param" extra of a single start command to a freshly created
        // service.
        Robolectric.buildService(ConvertService.class, new Intent().putExtra("param", param)).create().startCommand(0, 1);
        // Waits up to 3000 rounds of 10 ms, about 30 s, for the finished state.
        for (int i = 0; i < 3000 && !states.contains(ConvertService.INTENT_RECEIVER_STATE_FINISHED); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        byte[] video = Files.readAllBytes(new File(param.outputFileName).toPath());
        // Two 1 s videos and a 3 s photo at 25 frames a second make 25 + 25 + 75 = 125 frames.
        assertEquals(125 * frameBytes, video.length);
        int[] widths = new int[125];
        for (int f = 0; f < 125; f++) {
            // how wide the white (Y above 200) spreads
            int left = w;
            int right = -1;
            // Only the first two thirds of a frame, the w * h luma plane, are scanned, and i % w
            // gives the column.
            for (int i = 0; i < frameBytes * 2 / 3; i++) {
                if ((video[f * frameBytes + i] & 0xff) > 200) {
                    left = Math.min(left, i % w);
                    right = Math.max(right, i % w);
                }
            }
            // With no bright pixel, right stays -1 and left stays w, so the width is clamped to 0.
            widths[f] = Math.max(0, right + 1 - left);
        }
        // Both titles are present, and the opening title's band is narrower than the closing
        // one's.
        assertTrue(0 < widths[0] && widths[0] < widths[124]);
        for (int f = 0; f < 125; f++) {
            // Frames 0 to 24 match frame 0, frames 25 to 49 have no title, and frames 50 to 124
            // match frame 124, each within 2 pixels.
            assertEquals("frame " + f, f < 25 ? widths[0] : f < 50 ? 0 : widths[124], widths[f], 2);
        }
        // reopened, the panel shows the titles confirmed before, and its top OK keeps them
        tap(editor, editor.findViewById(R.id.tab_theme));
        tap(editor, ((RecyclerView) editor.findViewById(R.id.hrzFilter)).getChildAt(1).findViewById(R.id.head_end));
        // head_view shows as selected again, from the head title confirmed before.
        assertTrue(panels.getChildAt(1).findViewById(R.id.head_view).isSelected());
        tap(editor, panels.getChildAt(1).findViewById(R.id.top_confirm));
        assertEquals(1, panels.getChildCount());
        // top_confirm closes the title editor, and both head and end stay selected.
        assertTrue(editor.titleSelection.headSelected && editor.titleSelection.endSelected);
    }

    private VideoConvertParam export(VideoEditorActivity editor) {
        // Share opens a choice dialog. Item 0 starts the next screen with the VideoConvertParam in
        // its "param" extra.
        editor.findViewById(R.id.share_button).performClick();
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        return (VideoConvertParam) Shadows.shadowOf(editor).getNextStartedActivity().getParcelableExtra("param");
    }

    @Test
    public void opensWithTheClipsInItsStripAndThePlayer() throws Exception {
        VideoEditorActivity editor = openEditor();
        // Two 3 s photos make 00:06.
        assertEquals("00:06", ((TextView) editor.findViewById(R.id.total_time)).getText().toString());
        editor.findViewById(R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup panels = (ViewGroup) editor.findViewById(R.id.contentLayout);
        assertTrue(panels.getChildAt(0) instanceof BaseEditView);
        GridView strip = (GridView) panels.findViewById(R.id.gridView);
        // the two photos and the add cell
        assertEquals(3, strip.getAdapter().getCount());
    }

    @Test
    public void exportStartsTheShareScreenWithTheParam() throws Exception {
        VideoEditorActivity editor = openEditor();
        // a clip previewed from the edit panel: the whole video is still exported
        new VideoEditorEditListener(editor).onResSelected(editor.inputOperator.getRes(1));
        editor.findViewById(R.id.share_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(dialog).clickOnItem(0);
        Intent share = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        VideoConvertParam param = (VideoConvertParam) share.getParcelableExtra("param");
        // The output is 480 pixels high and holds both clips and all 6000 ms.
        assertEquals(480, param.outputHeight);
        assertEquals(2, param.mSrcLists.size());
        assertEquals(6000, param.durationMSecs);
        assertTrue(param.outputFileName.endsWith(".mp4"));
    }

    @Test
    public void reverseWritesTheTrimmedFramesLastFirstAndTheEditorInsertsTheClip() throws Exception {
        // Test frames are 32 x 18, so one 4:2:0 frame is 32 * 18 * 3 / 2 = 864 bytes. The copying
        // encoder writes exactly that much per frame.
        int frameBytes = 32 * 18 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        // A 2 s video, red before 1 s and blue after, added to the editor and kept from 400 to 1200 ms.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        video.createNewFile();
        // The file exists but stays empty. The frames come from the shadow retriever, 51 of them
        // from 0 to 2000 ms.
        for (long ms = 0; ms <= 2000; ms += 40) {
            Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
            frame.eraseColor(ms < 1000 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, frame);
        }
        VideoEditorActivity editor = openEditor();
        // On the 259 result the editor reads the clip from MediaStoragePaths.musicItems and
        // appends it after the two photos, at index 2.
        MediaStoragePaths.musicItems = new ArrayList<MediaItemRes>();
        MediaStoragePaths.musicItems.add(new MediaItemRes(Uri.fromFile(video), video.getPath(), true, 2000));
        editor.onActivityResult(259, 259, null);
        InputRes clip = editor.inputOperator.getRes(2);
        // Keeping 400 to 1200 ms leaves 800 ms.
        clip.startTime = 400;
        clip.endTime = 1200;

        new VideoEditorEditListener(editor).onReverse(clip);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        // The reverse screen is started for a result with code 769, and its result is later
        // delivered under the same code.
        assertEquals(769, request.requestCode);
        VideoReverseActivity screen = Robolectric.buildActivity(VideoReverseActivity.class, request.intent).setup().get();
        // The dialog's confirm starts the reversal. The loop then polls up to 200 rounds of 20 ms,
        // about 4 s, until the screen finishes.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.reverse_confirm).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        editor.onActivityResult(769, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());

        // The reversed clip is inserted as a fourth item, at index 3, lasting the trimmed 800 ms.
        InputRes reversed = editor.inputOperator.getRes(3);
        assertEquals(800, reversed.getDuration());
        byte[] out = Files.readAllBytes(new File(reversed.path).toPath());
        // 20 frames, the first from 1160 ms (blue), the last from 400 ms (red): Y at the centre.
        assertEquals(20 * frameBytes, out.length);
        // Offset 9 * 32 + 16 is row 9, column 16 of a frame's luma plane, its centre. 800 ms at 40
        // ms a frame gives 20 frames, from 1160 ms down to 400 ms. Frame 0 is therefore blue with
        // Y near 41, and frame 19 is red with Y near 82, each within 2.
        assertEquals(41, out[9 * 32 + 16] & 0xff, 2);
        assertEquals(82, out[19 * frameBytes + 9 * 32 + 16] & 0xff, 2);
    }
}
