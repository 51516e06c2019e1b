/*
 * Specialises the sticker camera's record activity. It keeps the recording time across a pause and
 * returns the activity classes the base class asks for. recordTimer is taken from the base class's
 * chronometer in onCreate and stays null until then, so the other methods need onCreate first.
 * stopRecordWork captures the elapsed time from the timer's base and stops recording;
 * finishRecordWork resets that time.
 */
package com.calnovio.videoeffect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import camera.best.libfacestickercamera.activity.TemplateStickerCameraSettingActivity;
import camera.best.libfacestickercamera.activity.TemplateStickerRecordActivity;
import camera.best.libfacestickercamera.widget.CustomChronometer;

import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.ixvoro.slideshow.activity.PreviewActivity;
import org.ixvoro.slideshow.activity.ShareActivity;

/**
 * The app's sticker camera: it records a clip with stickers, filters and music, which opens in
 * the preview screen; from there the effects screen edits it and the share screen saves it.
 */
public class EffectRecordActivity extends TemplateStickerRecordActivity {
    /** The recording time shown; recordedTime is what was recorded before a pause, in ms. */
    CustomChronometer recordTimer;
    long recordedTime;
    boolean isProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate.
        recordTimer = chronometer;
    }

    /** The timer shows while recording. */
    void updateRecordViews() {
        // INVISIBLE rather than GONE keeps the timer's space, so the layout doesn't shift when
        // recording starts or stops.
        recordTimer.setVisibility(isRecording ? View.VISIBLE : View.INVISIBLE);
    }

    /** Stops a running recording and keeps the time recorded; the end is handled afterwards. */
    void stopRecordWork() {
        if (isRecording) {
            // The time shown is elapsedRealtime minus the timer's base: a base of 100000 and a
            // clock of 112500 give 12500 ms. It is read before switchRecording, while the
            // recording is still running.
            recordedTime = SystemClock.elapsedRealtime() - recordTimer.getBase();
            switchRecording(false, true);
        }
    }

    void finishRecordWork() {
        // Clears the kept time so the next recording doesn't carry it over.
        recordedTime = 0;
    }

    void hideLoading() {
        dismissProgress();
    }

    /** The recorded clip opens in the preview screen. */
    void onRecordProcessed() {
        handleRecordEnd();
    }

    /** The video picker that the Videos button opens; a picked video goes to the effects screen. */
    @Override
    public Class getRecordClass() {
        return VideoSelectorActivity2.class;
    }

    @Override
    public Class getSettingClass() {
        return TemplateStickerCameraSettingActivity.class;
    }

    @Override
    public Class getShareClass() {
        return ShareActivity.class;
    }

    @Override
    public Class getPreviewClass() {
        return PreviewActivity.class;
    }

    /** The music picker the camera's music panel opens for a track from the device. */
    @Override
    protected Class<? extends Activity> getHomeClass() {
        return MusicSelectActivity.class;
    }

    @Override
    public Class getEditClass() {
        return VideoEffectActivity.class;
    }
}
