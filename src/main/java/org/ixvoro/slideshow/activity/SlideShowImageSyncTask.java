/*
 * Loads a thumbnail for each slide and reuses the thumbnail of an earlier slide that has the same
 * id. When the loop ends, it posts a refresh of the image list to the UI thread. It calls
 * loadThumb for each entry, so it is meant to run off the UI thread.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideShowImageSyncTask implements Runnable {

    final SlideShowActivity activity;
    SlideShowImageSyncTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.slideList != null) {
            for (int i = 0; i < activity.slideList.size(); i ++) {
                VideoImageRes itemImageRes = activity.slideList.get(i);
                if (itemImageRes != null) {
                    String currentId = itemImageRes.getId();
                    boolean hasMatch = false;
                    // Only entries before i are searched, so the first occurrence of an id always
                    // loads its own thumbnail.
                    for (int start = 0; start < i && start < activity.slideList.size(); start ++) {
                        VideoImageRes itemRes = activity.slideList.get(start);
                        // The id test here is a reference comparison with !=, as written.
                        if (itemRes == null || currentId != itemRes.getId()) {
                            continue;
                        }

                        //if equal use first one thumb
                        itemImageRes.setThumb(itemRes.loadThumb());
                        hasMatch = true;
                        break;
                    }
                    // An entry with no earlier match loads its own thumbnail.
                    if (!hasMatch) {
                        itemImageRes.loadThumb();
                    }
                }
            }
            if (activity.imageListView != null) {
                // The adapter refresh has to run on the UI thread, so it is posted there after
                // every thumbnail is loaded.
                activity.runOnUiThread(new EditImageListRefreshTask(this));
            }
        }
    }
}
