/*
 * Base activity that runs full screen without a title and shows or hides one
 * ProgressDialogFragment. Subclasses get two hooks, createController and initData, called in that
 * order at the end of onCreate. The progressFragment field holds the dialog currently tracked.
 * showProgress, dismissProgress and setProgressStyle each remove that fragment in a transaction
 * added to the back stack and reset the field to null, so at most one fragment is tracked at a
 * time.
 */
package org.ixvoro.sys.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.ixvoro.sysutillib.R$string;

public class FragmentActivityTemplate extends FragmentActivity
		implements ProgressHost 
{
	protected ProgressDialogFragment progressFragment;
	/**
	 * Passed to each new fragment. ProgressDialogFragment uses the platform dialog for 0 and the
	 * custom dialog for any other value.
	 */
	private int progressStyle = 0;// 进度条的风格0自带，1自定义

	public class FinishClickListener implements
			View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
			finish();
		}
	}

	/**
	 * Removing the current fragment makes the next showProgress build a new one that carries the
	 * new style.
	 */
	public void setProgressStyle(int style) 
	{
		progressStyle = style;
		

		try
		{
			if (progressFragment != null) 
			{
				FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
				if (localFragmentTransaction != null) 
				{
					localFragmentTransaction.remove(progressFragment);
					localFragmentTransaction.addToBackStack(null);
					localFragmentTransaction.commit();
				}
				
				progressFragment = null;
			}
		}
		catch(Exception e)
		{
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The window feature request has to come before any content view is set, which is why it
		// runs here ahead of both hooks.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		createController();

		initData();
	}

	/**
	 * 手机返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key finishes the activity, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
		}
		return false;
	}

	public void dismissProgress()
	{
		try
		{
			if (progressFragment != null)
			{
				progressFragment.dismissAllowingStateLoss();
				FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
				if ((progressFragment != null) && (localFragmentTransaction != null))
				{
					localFragmentTransaction.remove(progressFragment);
					localFragmentTransaction.addToBackStack(null);
					localFragmentTransaction.commit();
				}
				progressFragment = null;
			}
		}
		catch(Exception e)
		{
		}
		
	}

	public void showProgress() 
	{

		try
		{
			if (progressFragment != null) 
			{
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				if (fragmentTransaction != null) 
				{
					fragmentTransaction.remove(progressFragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
				progressFragment = null;
			}
			if (progressFragment == null) 
			{
				progressFragment = new ProgressDialogFragment();
				progressFragment.setProgressStyle(progressStyle);
				Bundle args = new Bundle();
				// The caption comes from the dlg_processing string resource, stored under "text"
				// for onCreateDialog to read.
				args.putString("text", getResources().getString(R$string.dlg_processing));// 显示正在处理
				progressFragment.setArguments(args);
			}
			// Any exception thrown while building or showing the fragment is caught and discarded.
			progressFragment.show(getSupportFragmentManager(), "process");
		}
		catch(Exception e)
		{
		}

	}

	public void initData()
	{
	}

	public ProgressHost createController() 
	{
		return null;
	}
}
