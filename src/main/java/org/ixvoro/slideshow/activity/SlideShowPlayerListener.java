/*
 * Handles events from the special effect control view for the slideshow. Edits that change effects
 * clear the activity's saved flag and pause playback when it is running. The listener keeps a
 * special effect manager, creating it on the first add, and caps it at 12 effects. It also manages
 * the single control view instance, releasing and detaching it on close or before a new one is
 * shown. Work that touches the UI is posted to the activity's mHandler or to a new Handler.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.filter.view.SpecialEffectControlView;

class SlideShowPlayerListener implements SpecialEffectControlView.OnEffectEditListener {

    final SlideShowActivity activity;

    SlideShowPlayerListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectRangeChanged(int i,float startRange, float endRange) {
        // Any range change makes the project unsaved.
        activity.saved = false;
        if (activity.slideView != null && activity.slideView.isPlaying()) {
            // The show-view runnable is posted before pausing, so it runs after the pause.
            activity.mHandler.post(new ShowViewRunnable(this));
            activity.slideView.pause();
        }
        if (activity.specialEffectManager != null) {
            SpecialEffectRes specialEffectRes = activity.specialEffectManager.getEffect(i);
            if (specialEffectRes != null) {
                // The new range is stored first, then the player seeks to the range start so the
                // user sees where the effect begins.
                specialEffectRes.setRange(startRange, endRange);
                if (activity.slideView != null) {
                    activity.mHandler.post(new SeekRunnable(this, startRange));
                }
            }
        }
    }

    @Override
    public void onReplay() {
        if (activity.slideView != null) {
            // Handler() binds to the calling thread's Looper, and the restart runs 100 ms later on
            // that thread.
            new Handler().postDelayed(new SlideShowResetTask(this), 100);
        }
    }

    @Override
    public void onClose() {
        if (activity.specialEffectControlView != null) {
            // The view is released before it is removed, and it is removed only if it is still a
            // child of the main layout.
            activity.specialEffectControlView.release();
            FrameLayout flMain = (FrameLayout) activity.findViewById(R.id.activity_main);
            if (flMain.indexOfChild(activity.specialEffectControlView) >= 0) {
                flMain.removeView(activity.specialEffectControlView);
            }
            // Clearing the field lets onAddEffect create a new control view later.
            activity.specialEffectControlView = null;
        }
    }

    @Override
    public void onHide() {
        if (activity.slideView != null) {
            // Hiding is deferred by 100 ms on a handler bound to the calling thread.
            new Handler().postDelayed(new HideViewRunnable(this), 100);
        }
    }

    //特效区域设置
    @Override
    public void onAddEffect() {
        if (activity.slideView != null && activity.slideView.isPlaying()) {
            activity.mHandler.post(new ShowViewRunnable(this));
            activity.slideView.pause();
        }

        if (activity.specialEffectManager == null) {
            activity.specialEffectManager = new SpecialEffectManager();
        }

        // at most 12 effects
        if (activity.specialEffectManager.getEffectCount() >= 12) {
            // With 12 effects already present, only a toast is posted and no control view is
            // created.
            activity.mHandler.post(new MaxEffectToastRunnable(this));
        } else {
            //特效区域动态逻辑
            if (activity.specialEffectControlView != null) {
                // The old control view is detached from its parent and released before
                // showSpecialEffectView runs, so only one instance is ever attached.
                ViewGroup vg = (ViewGroup) activity.specialEffectControlView.getParent();
                if (vg != null) {
                    vg.removeView(activity.specialEffectControlView);
                }

                activity.specialEffectControlView.release();
                activity.specialEffectControlView = null;
            }
            activity.showSpecialEffectView();
        }
    }

    @Override
    public void onEffectRemoved(int position) {
        activity.saved = false;
        // The removal is posted, so it runs after this callback returns.
        activity.mHandler.post(new SlideShowEffectTask(this, position));
    }
}
