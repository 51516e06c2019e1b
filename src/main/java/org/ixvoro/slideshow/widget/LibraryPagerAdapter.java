/*
 * Supplies a two-page pager: page 0 is a GifPickerFragment built with index 0 and the fromHome
 * flag, and page 1 is a StoreFragment created by class name and given that flag under
 * "is_fromhome". Titles come from string resources, and the adapter keeps the last fragment it
 * created for each page so the downloaded page can be read back.
 */
package org.ixvoro.slideshow.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.useless.ISlideShowWidget;

import org.ixvoro.slideshow.download.store.StoreFragment;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter implements ISlideShowWidget {
    private final Context context;
    private GifPickerFragment downloadedFragment;
    private StoreFragment storeFragment;
    boolean fromHome = false;

    public LibraryPagerAdapter(Context context,
                               FragmentManager manager, boolean fromHome) {
        super(manager);
        this.context = context;
        this.fromHome = fromHome;
    }

    public GifPickerFragment getDownloadedFragment() {
        // Null until the pager first builds page 0; afterwards it is the most recently created
        // instance.
        return downloadedFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The bundle is built for every page but attached only to the store fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_fromhome", fromHome);
        if (position == 0) {
            downloadedFragment = GifPickerFragment.newInstance(0, fromHome);
            return downloadedFragment;
        } else {
            // Every position other than 0 gets a store page, so getCount decides how many exist.
            storeFragment = (StoreFragment) Fragment.instantiate(context,
                    StoreFragment.class.getName());
            storeFragment.setArguments(bundle);
            return storeFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.text_downloaded);
            case 1:
                return context.getResources().getString(R.string.text_store);
        }
        // Positions beyond 1 fall back to the base implementation, which returns null.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 2;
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
