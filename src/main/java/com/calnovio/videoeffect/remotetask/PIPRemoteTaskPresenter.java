/*
 * Loads the PIP resource list on start and hands it to the view in pages of 25. A tap sets
 * selectedIndex; a downloaded item opens at once, otherwise the view's dialog is shown and this
 * object takes the downloader's progress, completion and failure callbacks. Success prepares and
 * registers the resource and tells the view to drop its row; failure is posted to the UI thread.
 * resetList clears pipList, pageOffset and selectedIndex.
 */
package com.calnovio.videoeffect.remotetask;

import android.content.Context;
import android.view.ViewGroup;

import com.calnovio.mvp.util.FragmentUtils;
import com.calnovio.videoeffect.pip.PIPRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PIPRemoteTaskPresenter extends BasePIPRemoteTaskPresenter implements com.calnovio.mvp.data.ResDataSource.LoadCallback, org.ixvoro.sys.onlinestore.download.ResDownloader.Listener
{
	/**
	 * Index of the first item not yet handed to the view; advanced by 25 per page.
	 */
	private int pageOffset;
	private List<PIPRes> pipList = new ArrayList<PIPRes>();
	/**
	 * -1 means nothing is selected; downloadSelectedPip checks the range before use.
	 */
	private int selectedIndex = -1;
	private com.calnovio.mvp.data.AdLoader resourceManager;
	private com.calnovio.mvp.data.ResDataSource downloader;
	private Context context;

	public PIPRemoteTaskPresenter(com.calnovio.mvp.data.ResDataSource downloader, PIPRemoteTaskView view)
	{
		this.downloader = downloader;
		// Shared ad loader whose content is placed into the download dialog's ad area by
		// attachContainer.
		resourceManager = com.calnovio.mvp.data.AdLoader.Holder.getInstance();
		// setPresenter attaches the view here, so isViewAttached already holds when the
		// constructor returns.
		view.setPresenter(this);
		context = view.getContext();
	}

	@Override
	public void onLoaded(final List<PIPRes> newItems)
	{
		if (!isViewAttached()) return;
		pipList.clear();
		pageOffset = 0;
		getView().reset();
		pipList.addAll(newItems);

		// Example: 20 items are shown in one call marked as the end. 40 items are paged: items
		// 0–24 first, then 25–39 on load-more, marked as the end.
		if (pipList.size() <= 25)
		{
			getView().showPipList(newItems, 0, newItems.size(), true);
		}
		else
		{
			loadNextPage();
		}
	}

	@Override
	public void start()
	{
		if (!isViewAttached()) return;
		getView().showLoading();
		downloader.loadResources(getView().getContext(), 64, this);
		// The ad loader is asked to load only when it has not loaded yet.
		if (!resourceManager.isLoaded()) resourceManager.load(getView().getContext());
	}

	@Override
	public void openSelectedPip()
	{
		if (isViewAttached())
		{
			getView().openPip(pipList.get(selectedIndex));
		}
	}

	@Override
	public void loadNextPage()
	{
		if (!isViewAttached()) return;
		PIPRemoteTaskView view = getView();
		view.showPipList(
				pipList, pageOffset,
				Math.min(pipList.size() - pageOffset, 25), pipList.size()
						- pageOffset <= 25);
		pageOffset += 25;
	}

	@Override
	public void resetList()
	{
		selectedIndex = -1;
		pageOffset = 0;
		pipList.clear();
		if (isViewAttached()) getView().reset();
	}

	public void downloadSelectedPip()
	{
		if (!isViewAttached()) return;

		org.ixvoro.sys.onlinestore.res.OnlineRes pipRes = null;
		if (selectedIndex > -1 && selectedIndex < pipList.size())
			pipRes = (org.ixvoro.sys.onlinestore.res.OnlineRes) pipList.get(selectedIndex);

		if (pipRes == null) return;

		// An already downloaded resource skips the dialog and opens straight away.
		if (pipRes.isDownloaded())
		{
			openSelectedPip();
		}
		else
		{
			// The dialog is shown before the download starts, so progress callbacks find it on
			// screen.
			getView().onFilterNamed(pipRes.getIconUrl());
			pipRes.download(getView().getContext(), this);
		}
	}

	@Override
	public void selectItem(int index)
	{
		// Negative positions, such as a tap that has no adapter position, are ignored.
		if (index < 0) return;
		selectedIndex = index;
		downloadSelectedPip();
	}

	@Override
	public void attachContainer(ViewGroup container)
	{
		resourceManager.show(container);
	}

	@Override
	public void onProgress(Integer... values)
	{
		if (isViewAttached()) getView().onIndexChanged(values[0]);
	}

	@Override
	public void onComplete(Object result)
	{
		try
		{
			// Only a true result counts as success; a false result changes nothing.
			if ((Boolean) result)
			{
				if (selectedIndex < 0) return;

				PIPRes res = pipList.get(selectedIndex);
				res.prepare();
				res.loadInfo();
				PIPRes.register(res);
				// Passing selectedIndex lets the view remove that row and finish the dialog's
				// progress animation.
				if (isViewAttached()) getView().onProgressChanged(selectedIndex);
				com.calnovio.mvp.data.LocalResSource.notifyChanged(context);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A failure while preparing the resource takes the same path as a failed download.
			onFailed();
		}
	}

	@Override
	public void onFailed()
	{
		// Failure callbacks may arrive off the UI thread, so the view update is posted there.
		FragmentUtils.runOnUiThread(new PresenterRetryTask(this));
	}
}
