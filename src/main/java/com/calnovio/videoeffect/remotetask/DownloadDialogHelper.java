/*
 * Shows a full-screen, non-cancelable download dialog for an EffectPanel, with a progress bar,
 * percentage text and a status icon. Download progress arrives through onIndexChanged and fills
 * the first half of the bar. Completion through onProgressChanged animates the second half, and
 * failure through onFinished switches to the error text. onFilterNamed must run first, because it
 * builds the views on first use and reopens the same dialog later. The close button dismisses the
 * dialog and, when autoApply is set, asks the panel to apply the selection.
 */
package com.calnovio.videoeffect.remotetask;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeffect.widget.EffectPanel;
import com.calnovio.videoeffect.widget.EffectResultListener;

public class DownloadDialogHelper implements View.OnClickListener, EffectResultListener, ValueAnimator.AnimatorUpdateListener
{
	/**
	 * Supplies the dialog's context, fills its ad area through addTo and receives apply when the
	 * dialog is closed.
	 */
	private final EffectPanel callback;
	private ProgressBar progressBar;
	private TextView hintText;
	private TextView progressText;
	private ImageView hintIcon;
	private AlertDialog dialog;
	/**
	 * -1 means no download start has been recorded; onProgressChanged then uses the full 2000 ms.
	 */
	private long startTimeMillis = -1;
	private boolean autoApply = true;

	public DownloadDialogHelper(EffectPanel callback)
	{
		this.callback = callback;
	}

	@Override
	public void onFilterNamed(String item)
	{
		startTimeMillis = System.currentTimeMillis();

		// A hidden dialog from an earlier download is reused: text, percentage and icon are reset
		// to the downloading state before it is shown again.
		if (dialog != null && !dialog.isShowing())
		{
			hintText.setText(R.string.downloading);
			progressText.setVisibility(View.VISIBLE);
			onIndexChanged(0);
			hintIcon.setVisibility(View.GONE);
			dialog.show();
			return;
		}
		else if (isDialogShowing()) return;

		AlertDialog.Builder builder = new
			AlertDialog.Builder(
				callback.getContext(), R.style.AdDialog);
		LayoutInflater factory = (LayoutInflater) builder.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.alertdialog_download, null, false);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		hintText = (TextView) view.findViewById(R.id.tv_download_hint);
		progressText = (TextView) view
				.findViewById(R.id.tv_download_progress);
		hintIcon = (ImageView) view.findViewById(R.id.iv_download_hint);
		ViewGroup group = (ViewGroup) view.findViewById(R.id.layout_ad);
		view.findViewById(R.id.iv_close).setOnClickListener(this);

		// Non-cancelable, so only the close button dismisses the dialog.
		builder.setCancelable(false);
		// The panel fills the ad area before the dialog appears; in the fragment this call also
		// runs its queued tasks.
		callback.addTo(group);
		dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null)
		{
			// The inflated view replaces the window content and is stretched to full width and
			// height (-1 is MATCH_PARENT).
			window.setContentView(view);
			window.setLayout(-1, -1);
		}
	}

	public boolean isDialogShowing()
	{
		return dialog != null && dialog.isShowing();
	}

	@Override
	public void onFinished()
	{
		if (isDialogShowing())
		{
			hintText.setText(R.string.download_failed);
			progressText.setVisibility(View.GONE);
			hintIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onIndexChanged(int index)
	{
		if (isDialogShowing())
		{
			// The bar runs over 0–200 as 0–100%: an index of 100 shows 50%, 150 shows 75%, and the
			// completion animation's 200 shows 100%.
			int i = (int) (index * 0.5f);
			progressBar.setProgress(i);
			progressText.setText(i + "%");
		}
	}

	@Override
	public void onProgressChanged(int index)
	{
		if (isDialogShowing())
		{
			// The dialog stays up for at least two seconds; the rest of that time animates the second half of the bar
			long diff = 2000 - (System.currentTimeMillis() - startTimeMillis);
			Log.i("TAG", "taskComplete: " + diff);
			if (startTimeMillis == -1) diff = 2000;
			// Example: completion arriving 1200 ms after the start gives a diff of 800, so the bar
			// moves from 50% to 100% over 800 ms.
			if (diff > 0)
			{
				ValueAnimator valueAnimator = ValueAnimator.ofInt(100, 200);
				valueAnimator.setDuration(diff);
				valueAnimator.addUpdateListener(this);
				valueAnimator.start();
			}
			else
			{
				onIndexChanged(200);
				hintText.setText(R.string.download_complete);
				progressText.setVisibility(View.GONE);
				hintIcon.setVisibility(View.VISIBLE);
				hintIcon.setImageResource(R.drawable.ic_download_done);
			}
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		int index = (int) animation.getAnimatedValue();
		onIndexChanged(index);
		// The final frame re-enters onProgressChanged so that, once no time remains, the
		// completion text and done icon are shown.
		if (index == 200) onProgressChanged(0);
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.isShowing()) dialog.dismiss();
		// This is how closing the dialog opens the downloaded item, unless setAutoApply(false) was
		// called.
		if (autoApply) callback.apply();
	}

	public void setAutoApply(boolean autoApply)
	{
		this.autoApply = autoApply;
	}
}
