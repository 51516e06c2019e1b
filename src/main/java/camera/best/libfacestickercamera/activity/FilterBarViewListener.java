/*
 * When the filter bar reports its close action, hides the bar and then clears filterBarShowing so
 * the activity treats the bar as closed.
 */
package camera.best.libfacestickercamera.activity;

import camera.best.libfacestickercamera.widget.filterbar.FilterBarView;

/**
 * The filter bar asked to close.
 */
class FilterBarViewListener implements FilterBarView.OnFilterBarViewListener {
    final TemplateStickerRecordActivity activity;

    FilterBarViewListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterBarClose() {
        activity.hideFilterBar();
        activity.filterBarShowing = false;
    }
}
