/*
 * Exit sequence run for the exit click listener: it frees the collage activity's resources, shows
 * the exit notice built from that activity, then finishes it.
 */
package org.ixvoro.slideshow.activity;

class CollageShowDialogRunnable implements Runnable {
    final CollageExitClickListener collageHolder;

    CollageShowDialogRunnable(CollageExitClickListener activityHolder) {
        this.collageHolder = activityHolder;
    }

    @Override
    public void run() {
        collageHolder.activity.releaseResources();
        CollageActivityNew.getExitNotice(collageHolder.activity).show();
        collageHolder.activity.finish();
    }
}
