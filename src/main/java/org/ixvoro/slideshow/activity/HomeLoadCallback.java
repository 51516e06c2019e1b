/*
 * Callback holder for HomeActivity whose success, cancel and error methods all do nothing.
 */
package org.ixvoro.slideshow.activity;

class HomeLoadCallback {
    final HomeActivity activity;

    HomeLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
    }

    public void onCancel() {
    }

    public void onError(String msg) {
    }
}
