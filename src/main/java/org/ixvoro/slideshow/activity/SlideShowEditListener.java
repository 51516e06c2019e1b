/*
 * Applies transition edits from the transition edit view to the slideshow activity. Cancel and
 * random both leave edit mode and animate the edit view out. Close marks the show unsaved and
 * refreshes the slides and the edit view. Confirm pauses the preview and sets either the chosen
 * transition or, when none is given, a random TransManager transition on each image. It then
 * refreshes transitions and posts a runnable for the first image, or for the second when the first
 * is the last slide.
 */
package org.ixvoro.slideshow.activity;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.ixvoro.slideshow.edit.view.TransEditView2;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideShowEditListener implements TransEditView2.TransEditListener {

    final SlideShowActivity activity;

    SlideShowEditListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.editMode = false;
        if(activity.randomEditView != null) {
            activity.animateRandomEditViewOut();
        }
    }

    @Override
    public void onRandom() {
        activity.editMode = false;
        if(activity.randomEditView != null) {
            activity.animateRandomEditViewOut();
        }
    }

    @Override
    public void onClose() {
        activity.saved = false;
        activity.refreshSlides();
        TransEditView2 randomEditView = activity.randomEditView;
        if(randomEditView != null) {
            randomEditView.refresh();
        }

    }

    @Override
    public void onConfirm(List<VideoImageRes> imageResList, TransRes transRes) {
        // Nothing happens for a null or empty list or while there is no slide view.
        if(imageResList != null && imageResList.size() > 0 && activity.slideView != null) {
            activity.pausePreview();
            boolean forAll;
            if(transRes != null) {
                // A given transition applies to the listed images only; a null transRes means each
                // image gets a random one.
                forAll = false;
                // "Non" clears the transition of the given images
                if("Non".equalsIgnoreCase(transRes.getName())) {
                    transRes = null;
                }
            } else {
                forAll = true;
            }

            if(!forAll) {
                Iterator random = imageResList.iterator();
                while(random.hasNext()) {
                    VideoImageRes seed = (VideoImageRes)random.next();
                    seed.setTransRes(transRes);
                    activity.saved = false;
                }
            } else {
                if(activity.transManager == null) {
                    activity.transManager = TransManager.getInstance(activity.getApplicationContext());
                }

                // Seeding with the current time gives a different sequence on each confirm.
                Random random1 = new Random(System.currentTimeMillis());
                int count = activity.transManager.getCount();

                VideoImageRes res;
                for(Iterator iterator = imageResList.iterator(); iterator.hasNext(); ) {
                    res = (VideoImageRes)iterator.next();
                    // The index is the random int modulo count - 1, made non-negative, plus one,
                    // so it falls in 1..count-1 and resource 0 is never drawn. For example, count
                    // 10 and nextInt -23 give -23 % 9 = -5, then 5, then resource 6.
                    int seed1 = random1.nextInt();
                    seed1 = seed1 % (count - 1);
                    if(seed1 < 0) {
                        seed1 *= -1;
                    }

                    if(-1 == seed1) {
                        ++seed1;
                        seed1 %= count - 1;
                    }

                    TransRes volume = activity.transManager.getRes(seed1 + 1).copy();
                    if(volume == null) {
                        // Resource 0 is used when the copied resource is null.
                        volume = activity.transManager.getRes(0);
                    }

                    res.setTransRes(volume);
                }
            }

            activity.refreshTransitions();
            // The first image's position in slideList decides what is posted; an image missing
            // from the list posts nothing.
            VideoImageRes seed2 = (VideoImageRes)imageResList.get(0);
            int count1 = activity.slideList.indexOf(seed2);

            VideoImageRes volume1;
            if(count1 >= 0) {
                // When the first image is the last slide, the second image is used instead, but
                // only if the list has one and slideList contains it.
                if(count1 == activity.slideList.size() - 1) {
                    if(imageResList.size() <= 1) {
                        return;
                    }

                    volume1 = (VideoImageRes)imageResList.get(1);
                    int index = activity.slideList.indexOf(volume1);
                    if(index >= 0) {
                        if(activity.slideView == null) {
                            return;
                        }

                        activity.mHandler.post(new ImageInsertRunnable(this, volume1));
                    }
                } else {
                    if(activity.slideView == null) {
                        return;
                    }

                    activity.mHandler.post(new ImageInsertTaskRunnable(this, seed2));
                }
            }

        }
    }
}
