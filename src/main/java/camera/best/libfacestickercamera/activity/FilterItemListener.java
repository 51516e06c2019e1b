/*
 * Stores the picked position and filter type on the activity and in CameraConfig, and shows the
 * filter's name. It then builds a new filter object for that type and rebuilds the preview chain
 * and the filter icon.
 */
package camera.best.libfacestickercamera.activity;

import com.calnovio.instafilter.FilterUtil;
import com.calnovio.instafilter.res.FilterRes;

import camera.best.libfacestickercamera.config.CameraConfig;
import camera.best.libfacestickercamera.widget.filterbar.FilterBarView;

/**
 * A filter picked in the filter bar becomes the camera's filter: kept, named on screen and put
 * into the preview's chain.
 */
class FilterItemListener implements FilterBarView.OnFilterItemClickListener {
    final TemplateStickerRecordActivity activity;

    FilterItemListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemClick(int position, FilterRes res) {
        activity.filterIndex = position;
        activity.filterType = res.getFilterType();
        CameraConfig.setFilterType(activity.filterType);
        activity.showFilterName(res.getName());
        activity.currentFilter = FilterUtil.createFilter(activity.getApplicationContext(), res.getFilterType());
        // Runs after currentFilter has been replaced, so any read of it inside resetFilter sees
        // the newly picked filter.
        activity.resetFilter();
        activity.updateFilterIcon();
    }
}
