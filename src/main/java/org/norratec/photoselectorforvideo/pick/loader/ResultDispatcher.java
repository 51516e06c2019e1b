/*
 * Delivers one LoadResult to the loader's listener on the Handler's thread, doing nothing if no
 * listener is set when it runs.
 */
package org.norratec.photoselectorforvideo.pick.loader;

class ResultDispatcher implements Runnable {
    final BackgroundLoader loader;

    final LoadResult result;

    ResultDispatcher(BackgroundLoader backgroundLoader, LoadResult loaderResult) {
        loader = backgroundLoader;
        result = loaderResult;
    }

    public void run() {

        if(this.loader.listener != null) {

            this.loader.listener.onResult(this.result);
        }

    }
}
