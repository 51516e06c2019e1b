/*
 * Hosts either the PIP list or the remote settings screen in one container under a toolbar.
 * onCreate reads the is_fromhome flag and shows the list. The menu item switches to settings. The
 * navigation icon returns from settings to the list, or otherwise acts as back. inSettingsMode
 * decides that click and whether the menu is inflated. Each time a screen is shown, a new
 * presenter is built for the fragment in the container. showProgress lays a centred GIF overlay
 * over the whole window, and dismissProgress, also run on pause, removes it.
 */
package com.calnovio.videoeffect.remotetask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.mvp.util.FragmentUtils;
import com.weldelix.musiclibrary.ui.BaseActivity;

import java.io.IOException;

import org.ixvoro.sys.util.ScreenUtil;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PIPRemoteTaskActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * True while the settings fragment is shown; navigation clicks and menu inflation both depend
	 * on it.
	 */
	private boolean inSettingsMode = false;

	private void showSettingsFragment()
	{
		Fragment fragment = getSupportFragmentManager()
				.findFragmentById(R.id.container);
		// An existing settings fragment in the container is reused; any other content is replaced
		// by a new instance.
		if (fragment == null
				|| !(fragment instanceof com.calnovio.videoeffect.remotetask.settings.RemoteSettingsFragment))
		{
			fragment = com.calnovio.videoeffect.remotetask.settings.RemoteSettingsFragment.newInstance();
			FragmentUtils.addFragment(getSupportFragmentManager(), fragment,
					R.id.container);
		}

		new com.calnovio.videoeffect.remotetask.settings.RemoteSettingsPresenter(
				new com.calnovio.mvp.data.ResRepository(null, com.calnovio.mvp.data.RemoteResSource
						.getInstance(this)),
				(com.calnovio.videoeffect.remotetask.settings.RemoteSettingsView) fragment, this);

	}

	/**
	 * Passed to the list fragment, where it decides whether a chosen pip starts the video selector
	 * or is returned as this activity's result.
	 */
	private boolean fromHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_remote_task);

		if(getIntent()!=null) {
			fromHome = getIntent().getBooleanExtra("is_fromhome",false);
		}

		android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setTitleTextColor(getResources().getColor(
				R.color.theme_negative_color));
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(this);
		showPipListFragment();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Leaving the screen removes any loading overlay so it does not remain when the activity
		// returns.
		dismissProgress();
	}

	private void showPipListFragment()
	{
		getSupportActionBar().setTitle("PIP");
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.container);
		// The list fragment is reused if already in the container, so coming back from settings
		// only rebinds it to a new presenter.
		if (fragment == null || !(fragment instanceof PIPRemoteTaskFragment))
		{
			fragment = PIPRemoteTaskFragment.newInstance(fromHome);
			FragmentUtils.addFragment(getSupportFragmentManager(), fragment,
					R.id.container);
		}

		// The presenter's constructor calls setPresenter on the fragment, which is what connects
		// them, so no reference is kept here.
		new PIPRemoteTaskPresenter(
				new com.calnovio.mvp.data.ResRepository(null, com.calnovio.mvp.data.RemoteResSource
						.getInstance(this)),
				(PIPRemoteTaskView) fragment);
	}

	@Override
	public void onClick(View v)
	{
		if (inSettingsMode)
		{
			inSettingsMode = false;
			showPipListFragment();
			// invalidateOptionsMenu rebuilds the menu, which onCreateOptionsMenu inflates only
			// outside settings mode.
			invalidateOptionsMenu();
		}
		else
		{
			onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		if (!inSettingsMode) getMenuInflater().inflate(R.menu.menu_pip_remote_task, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == R.id.archive)
		{
			getSupportActionBar().setTitle("Setting");
			inSettingsMode = true;
			this.showSettingsFragment();
			invalidateOptionsMenu();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loading overlay parts; each is null when no overlay exists, and dismissProgress returns them
	 * to that state.
	 */
	private GifImageView loadingView;
	private FrameLayout loadingContainer;
	private GifDrawable loadingDrawable;

	@Override
	public void showProgress()
	{
		try
		{
			if (loadingView == null)
			{
				loadingView = new GifImageView(this);
				loadingView.setVisibility(View.GONE);
			}
			if (loadingContainer == null) loadingContainer = new FrameLayout(this);
			// An overlay already on screen is left alone, so repeated calls do not stack copies.
			if (loadingView.getVisibility() == View.VISIBLE) return;
			try
			{
				loadingDrawable = new GifDrawable(
					getResources(), R.drawable.videos_loading);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// If the GIF failed to decode, the drawable is null and no overlay is added.
			if (loadingDrawable != null)
			{
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setImageDrawable(loadingDrawable);

				View view = getWindow().getDecorView();
				if (view instanceof ViewGroup)
				{
					loadingContainer.removeAllViews();
					// The GIF sits in a 120 dp square centred in a container that matches the
					// decor view, so the overlay covers the whole window.
					int width = ScreenUtil.dp2px(this, 120f);
					FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(
							width, width);
					par.gravity = Gravity.CENTER;
					loadingContainer.addView(loadingView, par);
					ViewGroup group = (ViewGroup) view;
					ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					group.addView(loadingContainer, l);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void dismissProgress()
	{
		try
		{
			// The references are cleared after teardown so the next showProgress builds fresh
			// views and decodes the GIF again.
			if (loadingView != null)
			{
				loadingView.setImageDrawable(null);
				loadingView.setVisibility(View.GONE);
				loadingView = null;
			}
			if (loadingDrawable != null) loadingDrawable.recycle();
			loadingDrawable = null;
			if (loadingContainer != null)
			{
				if (loadingContainer.getParent() != null)
				{
					((ViewGroup) loadingContainer.getParent())
							.removeView(loadingContainer);
				}
				loadingContainer = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
