/*
 * Applies one VideoCutBar3 option as a single choice over the bar's five mode images. The image
 * that matches the option is marked selected and the other four are cleared. The task is posted to
 * the bar's handler by VideoCutBar3.highlightOption, so the state changes after the posting call
 * returns, in the order the tasks were posted. Options 1 to 4 map to the original, full, fit and
 * shadow images. Any other value, including 5 from the horizontal shadow button, selects the
 * horizontal shadow image.
 */
package com.calnovio.videoeffect.widget;

class FitStateRunnable implements Runnable {
    /**
     * Option number captured when the task is created and read only when it runs.
     */
    final int option;
    final VideoCutBar3 host;

    FitStateRunnable(VideoCutBar3 host, int option) {
        this.host = host;
        this.option = option;
    }

    @Override
    public void run() {
        // The four other images are null-checked before use, but the horizontal shadow image is
        // dereferenced directly in every branch, so the inflated layout must contain it.
        if (this.option == 1) {
            if (this.host.originalView != null) {
                this.host.originalView.setSelected(true);
            }
            if (this.host.fullView != null) {
                this.host.fullView.setSelected(false);
            }
            if (this.host.fitView != null) {
                this.host.fitView.setSelected(false);
            }
            if (this.host.shadowView != null) {
                this.host.shadowView.setSelected(false);
            }
            this.host.shadowHorizontalView.setSelected(false);
        } else if (this.option == 2) {
            if (this.host.originalView != null) {
                this.host.originalView.setSelected(false);
            }
            if (this.host.fullView != null) {
                this.host.fullView.setSelected(true);
            }
            if (this.host.fitView != null) {
                this.host.fitView.setSelected(false);
            }
            if (this.host.shadowView != null) {
                this.host.shadowView.setSelected(false);
            }
            this.host.shadowHorizontalView.setSelected(false);
        } else if (this.option == 3) {
            if (this.host.originalView != null) {
                this.host.originalView.setSelected(false);
            }
            if (this.host.fullView != null) {
                this.host.fullView.setSelected(false);
            }
            if (this.host.fitView != null) {
                this.host.fitView.setSelected(true);
            }
            if (this.host.shadowView != null) {
                this.host.shadowView.setSelected(false);
            }
            this.host.shadowHorizontalView.setSelected(false);
        } else if (this.option == 4) {
            if (this.host.originalView != null) {
                this.host.originalView.setSelected(false);
            }
            if (this.host.fullView != null) {
                this.host.fullView.setSelected(false);
            }
            if (this.host.fitView != null) {
                this.host.fitView.setSelected(false);
            }
            if (this.host.shadowView != null) {
                this.host.shadowView.setSelected(true);
            }
            this.host.shadowHorizontalView.setSelected(false);
        } else {
            if (this.host.originalView != null) {
                this.host.originalView.setSelected(false);
            }
            if (this.host.fullView != null) {
                this.host.fullView.setSelected(false);
            }
            if (this.host.fitView != null) {
                this.host.fitView.setSelected(false);
            }
            if (this.host.shadowView != null) {
                this.host.shadowView.setSelected(false);
            }
            this.host.shadowHorizontalView.setSelected(true);
        }
    }
}
