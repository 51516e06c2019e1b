/*
 * Runnable that calls onFinished on the presenter's attached view. PIPPresenter posts it on the UI
 * thread after a download finishes.
 */
package com.calnovio.videoeffect.widget;

class PIPPresenterRefreshRunnable implements Runnable {
    PIPPresenterRefreshRunnable(PIPPresenter pipPresenter) {
        presenter = pipPresenter;
    }

    final PIPPresenter presenter;

    @Override
    public void run() {
        presenter.getAttachedView().onFinished();
    }
}
