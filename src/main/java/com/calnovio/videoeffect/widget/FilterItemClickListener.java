/*
 * Handles a click in a filter list. It takes the resource at the clicked position from the bar's
 * filter manager as a FilterEffect. Only when both that filter and the bar's listener exist does
 * it pass the filter type to onFilterSelected and then mark the position selected in the filter
 * adapter.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;
import android.widget.AdapterView;

import com.calnovio.instafilter.filter.FilterEffect;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    FilterItemClickListener(FilterBar filterBar) {
        this.filterBar = filterBar;
    }

    final FilterBar filterBar;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterEffect f = (FilterEffect) filterBar.filterManager.getRes(position);
        if (f != null && filterBar.filterListener != null) {
            filterBar.filterListener.onFilterSelected(f.getFilterType());
            filterBar.filterAdapter.selectPosition(position);
        }
    }
}
