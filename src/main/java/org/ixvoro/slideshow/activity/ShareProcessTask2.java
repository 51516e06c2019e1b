/*
 * Runnable posted by ShareProcessClickListener2 that picks the next step from the conversion mode.
 */
package org.ixvoro.slideshow.activity;

class ShareProcessTask2 implements Runnable {

    final ShareProcessClickListener2 owner;
    ShareProcessTask2(ShareProcessClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Modes 1 and 2 open the audio play dialog. Any other mode, such as 3, inserts the result
        // into the gallery.
        if (owner.activity.convertParam.procMode == 1 || owner.activity.convertParam.procMode == 2) {
            owner.activity.showAudioPlayDialog();
        } else {
            owner.activity.insertToGallery();
        }
    }
}
