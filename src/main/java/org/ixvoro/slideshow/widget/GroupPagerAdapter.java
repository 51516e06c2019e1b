/*
 * Shows one GifGroupFragment page per title. setTitles replaces the array and notifies the pager.
 * Returning POSITION_NONE makes the pager rebuild every page after each change, so each page is
 * created again from the new titles.
 */
package org.ixvoro.slideshow.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calnovio.useless.ISlideShowWidget;

public class GroupPagerAdapter extends FragmentStatePagerAdapter implements ISlideShowWidget {

    private String[] titles;

    public GroupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no titles set, the pager has zero pages and getItem is never reached.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as gone, so after setTitles no page keeps showing an old
        // group.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        if (titles == null) {
            return null;
        }
        return GifGroupFragment.newInstance(titles[i]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the array fall back to the base class title instead of throwing.
        if (titles == null || position >= titles.length) {
            return super.getPageTitle(position);
        }
        return titles[position];
    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }


}
