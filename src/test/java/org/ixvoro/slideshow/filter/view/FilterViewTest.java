/*
 * Puts two empty slides into a FilterView, selects the second one in its grid and taps filter 2 in
 * the horizontal list. The host callback below then writes the effect into each image it receives,
 * so only the selected slide ends up with a filter.
 */
package org.ixvoro.slideshow.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.calnovio.instafilter.filter.FilterEffect;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter panel: select an image, tap a filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest implements FilterView.FilterListener {

    @Test
    public void givesTheTappedFilterToTheSelectedImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoImageRes> slides = new ArrayList<VideoImageRes>();
        slides.add(new VideoImageRes());
        slides.add(new VideoImageRes());
        // The 20x20 ARGB bitmap is only a small, valid bitmap to construct the panel with.
        FilterView panel = new FilterView(activity, 0, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        panel.setSrcList(slides);
        panel.setOnInshotSquareFilterViewListener(this);
        GridView grid = (GridView) panel.findViewById(R.id.gridView);
        // No layout happens in this test, so the grid has no child views to pass; the second slide
        // is selected by position 1 and id 1 alone.
        grid.performItemClick(null, 1, 1);
        WBHorizontalListView filters = (WBHorizontalListView) panel.findViewById(R.id.hrzFilter);
        // Filter item 2 is expected to carry the name "Sepia".
        filters.performItemClick(filters.getItemView(2), 2, 2);
        // The unselected first slide must keep a null filter, which shows that the effect reaches
        // selected images only.
        assertNull(slides.get(0).getFilter());
        assertEquals("Sepia", slides.get(1).getFilter().getName());
    }

    // The host, as the slideshow screen does it.
    public void onFilterResult(List<VideoImageRes> images, FilterEffect effect) {
        // Every image in the list gets the same FilterEffect instance; nothing is copied per
        // image.
        for (VideoImageRes image : images) {
            image.setFilter(effect);
        }
    }

    public void onCancel() {}
    public void onClose() {}
}
