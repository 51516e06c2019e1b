/*
 * Abstract base for tabbed library screens. onCreate makes the window fullscreen, inflates the
 * shared layout and calls initViews. initViews asks the subclass for the title and the pager
 * adapter, then links the tab strip to the pager. setTabMode only works after initViews, because
 * that is where the tab layout field gets assigned.
 */
package com.weldelix.musiclibrary.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.weldelix.musiclibrary.R;

public abstract class BaseLibraryActivity extends BaseActivity implements View.OnClickListener {

    protected abstract PagerAdapter createPagerAdapter();

    protected abstract CharSequence getTitleText();

    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(getTitleText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.theme_negative_color));
        // The toolbar's back arrow routes through onClick, which closes the activity.
        toolbar.setNavigationOnClickListener(this);

        final ViewPager viewPager = ((ViewPager) findViewById(R.id.viewpager));
        viewPager.setAdapter(createPagerAdapter());
        // Keeps two pages on each side of the current one alive, so the pages are not rebuilt on
        // each swipe.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode is the default; subclasses may switch to scrollable after onCreate.
        setTabMode(TabLayout.MODE_FIXED);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    public void closeActivity() {
        finish();
    }

    protected void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    /**
     * Does nothing here; subclasses override it to react to a page change.
     */
    public void onPageSelected(int index) {

    }

    private TabLayout tabLayout;

    @Override
    public void onClick(View v) {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base_library);
        initViews();
    }
}
