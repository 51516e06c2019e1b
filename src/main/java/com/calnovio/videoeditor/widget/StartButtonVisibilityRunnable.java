/*
 * Hides or shows the show view's start button when run, and does nothing while the button is null.
 */
package com.calnovio.videoeditor.widget;

import android.view.View;

class StartButtonVisibilityRunnable implements Runnable {
    /**
     * True makes the button INVISIBLE; false makes it VISIBLE.
     */
    final boolean hideButton;
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        if (showView.startButton != null) {
            if (hideButton) {
                // INVISIBLE keeps the button's layout space while hidden.
                showView.startButton.setVisibility(View.INVISIBLE);
            } else {
                showView.startButton.setVisibility(View.VISIBLE);
            }
        }
    }
    
    StartButtonVisibilityRunnable(VideoImageShowView videoimageshowview, boolean flag) {
        super();
        showView = videoimageshowview;
        hideButton = flag;
    }
}
