/*
 * DialogFragment whose dialog type is chosen by progressStyle and captioned with the "text"
 * argument. newInstance and both activity templates set that argument before the dialog is shown.
 */
package org.ixvoro.sys.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment implements
		ProgressHost 
{
	/**
	 * Read only when onCreateDialog builds the dialog, so it must be set before show.
	 */
	int progressStyle = 0;

	public static ProgressDialogFragment newInstance(String text) 
	{

		ProgressDialogFragment progressdlg = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("text", text);
		progressdlg.setArguments(args);

		return progressdlg;
	}

	public void setProgressStyle(int style)
	{
		progressStyle = style;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{

		String message = getArguments().getString("text");

		Dialog dialog;

		// 0 gives a platform ProgressDialog. Any other value, such as 1, gives
		// CustomProgressDialog, made not cancelable and without a cancel listener.
		if (progressStyle == 0) 
		{
			ProgressDialog dlg = new ProgressDialog(getActivity());
			dlg.setMessage(message);
			dialog = dlg;
		}
		else 
		{
			dialog = CustomProgressDialog.create(getContext(), message, false, null);
		}

		// Touches outside the dialog do not close it in either style.
		dialog.setCanceledOnTouchOutside(false);
		createController();
		initData();

		return dialog;
	}

	public void show(FragmentManager manager, String tag)
	{
		super.show(manager, tag);
	}
	
	public int show(FragmentTransaction transaction, String tag)
	{
		return super.show(transaction, tag);
	}

	public void initData()
	{
	}

	public ProgressHost createController() 
	{
		return null;
	}

}
