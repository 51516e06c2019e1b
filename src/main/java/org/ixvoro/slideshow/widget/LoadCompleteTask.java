/*
 * Runnable that, when run, calls setLoadComplete(true) on the fragment's refreshView; it holds
 * only the fragment.
 */
package org.ixvoro.slideshow.widget;

/**
 * Tells the list that every GIF is shown, so pulling up loads no more.
 */
class LoadCompleteTask implements Runnable {
    final GifLibraryFragment fragment;

    LoadCompleteTask(GifLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.setLoadComplete(true);
    }
}
