/*
 * Sets up a pager of library pages, built from the fragment manager and the launching intent's
 * is_from_home flag (false when the extra is absent). The tab strip is then tied to the pager so
 * the tabs follow the pages.
 */
package org.ixvoro.slideshow.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.ui.BaseActivity;

import org.ixvoro.slideshow.widget.LibraryPagerAdapter;

/**
 * The GIF library: the GIFs on the device and the GIF store. A GIF picked comes back as "filePath"
 * and "fileType"; "used" names the GIFs in use, which can't be removed.
 */
public class GifLibraryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_library);
        ViewPager pager = (ViewPager) findViewById(R.id.gif_library_pager);
        // The flag is read once, when the adapter is built. Which pages appear is left to the
        // adapter.
        pager.setAdapter(new LibraryPagerAdapter(this, getSupportFragmentManager(), getIntent().getBooleanExtra("is_from_home", false)));
        ((TabLayout) findViewById(R.id.gif_library_tabs)).setupWithViewPager(pager);
    }
}
