/*
 * Shows the remote PIP list and acts as both the presenter's view and the download dialog's panel.
 * The presenter pushes pages through showPipList, which appends rows and signals the pull-up
 * footer through RefreshHandler. Taps reach selectItem through ItemClickListener, and pull-ups
 * reach loadNextPage through RefreshListener. During a download, progress calls pass to
 * DownloadDialogHelper, whose dialog calls back addTo, to run queued tasks and fill its ad area,
 * and apply, to open the selection. presenter must be set before onStart and before any user
 * action, because each of those uses it directly.
 */
package com.calnovio.videoeffect.remotetask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeffect.activity.VideoSelectorActivity2;
import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.widget.EffectPanel;
import com.calnovio.videoeffect.widget.RecyclerTouchInterceptor;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.ixvoro.slideshow.widget.ItemListAdapter;
import org.ixvoro.slideshow.widget.ItemSpacingDecoration;
import org.ixvoro.sys.activity.ProgressDialogFragment;

public class PIPRemoteTaskFragment extends Fragment implements PIPRemoteTaskView<BasePIPRemoteTaskPresenter>, EffectPanel
{
	/**
	 * Set through setPresenter from the presenter's constructor; read directly by
	 * ItemClickListener and RefreshListener.
	 */
	BasePIPRemoteTaskPresenter presenter;
	private PIPOnlineAdapter adapter;

	private ProgressDialogFragment loadingDialog;
	/**
	 * Created on the first download start and kept for later downloads; ShowDownloadDialogTask
	 * reads it directly.
	 */
	DownloadDialogHelper downloadDialog;

	private RecyclerView recyclerView;
	private XRefreshView refreshView;
	private RefreshHandler refreshHandler;
	/**
	 * Tasks deferred until the next addTo, which runs them first-in first-out.
	 */
	private LinkedList<Runnable> pendingTasks = new LinkedList<>();


	@Override
	public void apply()
	{
		presenter.openSelectedPip();
	}

	/**
	 * Failure reported while no dialog is visible is queued to run at the next addTo.
	 */
	@Override
	public void onFinished()
	{
		if (downloadDialog != null && downloadDialog.isDialogShowing())
		{
			downloadDialog.onFinished();
		}
		else
			addPendingTask(new ShowDownloadDialogTask(this));
	}

	@Override
	public void showLoading()
	{
		// Any earlier loading dialog is dismissed before showing, so only one is up; the "loading"
		// tag lets onDestroy find it.
		if (loadingDialog != null) loadingDialog.dismissAllowingStateLoss();

		if (loadingDialog == null)
		{
			loadingDialog = ProgressDialogFragment.newInstance("Loading...");
			loadingDialog.setProgressStyle(1);
		}
		loadingDialog.show(getFragmentManager(), "loading");
	}

	@Override
	public void onProgressChanged(int index)
	{
		// index is the position of the item that finished downloading; its row is removed before
		// the dialog animates to completion.
		getAdapter().replaceItem(index, null);
		if (downloadDialog != null) downloadDialog.onProgressChanged(index);
	}

	protected ItemListAdapter<org.ixvoro.sys.onlinestore.res.OnlineRes, PIPOnlineAdapter.PIPOnlineViewHolder> getAdapter()
	{
		if (adapter == null)
		{
			adapter = new PIPOnlineAdapter();
		}
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = View.inflate(getContext(), R.layout.fragment_pip_remote_task, null);
		// Arguments are set only by newInstance, which always stores this flag.
		fromHome = getArguments().getBoolean("is_fromhome",false);
		refreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_pip_online_list);
		refreshHandler = new RefreshHandler(refreshView);
		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(loadingDialog!=null){
			final FragmentManager fragmentManager = getFragmentManager();
			final Fragment fragment = fragmentManager.findFragmentByTag("loading");
			if(fragment!=null){
				// The removal is committed allowing state loss because the fragment manager may
				// already have saved its state during destruction.
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
		// The list is cleared while the view is still attached, so the presenter's reset also
		// clears this fragment's adapter.
		presenter.resetList();
		presenter.detachView();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		presenter.start();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Only pull-up load-more is enabled; pull-down refresh is turned off.
		refreshView.setPullLoadEnable(true);
		refreshView.setPullRefreshEnable(false);

		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.gif_item_space)));
		recyclerView.setAdapter(getAdapter());
		// The touch interceptor turns taps into onItemClick calls with the tapped position.
		recyclerView.addOnItemTouchListener(new RecyclerTouchInterceptor(getContext(), new ItemClickListener(this)));

		refreshView.setPinnedTime(1000);
		refreshView.setMoveForHorizontal(true);
		getAdapter().setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
		refreshView.setXRefreshViewListener(new RefreshListener(this));
	}

	@Override
	public void reset()
	{
		getAdapter().refresh();
		// A reloaded list pages from its start again, so load-more is opened again too.
		if (refreshView != null) refreshView.setLoadComplete(false);
	}

	private boolean fromHome = false;
	public static PIPRemoteTaskFragment newInstance(boolean fromHome) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_fromhome",fromHome);

		PIPRemoteTaskFragment pipRemoteTaskFragment = new PIPRemoteTaskFragment();
		pipRemoteTaskFragment.setArguments(bundle);
		return pipRemoteTaskFragment;
	}
	@Override
	public void setPresenter(BasePIPRemoteTaskPresenter presenter)
	{
		this.presenter = presenter;
		// Before the fragment has started, its onStart starts the presenter.
		presenter.attachView(this, isResumed());
	}

	@Override
	public void onIndexChanged(int index)
	{
		if (downloadDialog != null)
		{
			downloadDialog.onIndexChanged(index);
		}
	}

	/**
	 * Example: with 60 items, a call with offset 25 and limit 25 appends items 25–49 and sends
	 * message 1 to stop the footer spinner. The next call, with offset 50, limit 10 and end true,
	 * appends 50–59 and sends message 2 to mark loading complete.
	 */
	@Override
	public void showPipList(List<PIPRes> newItems, int offset, int limit, boolean end)
	{
		if (loadingDialog != null) loadingDialog.dismissAllowingStateLoss();

		// An empty result is treated as a load failure: no rows are added and the footer is not
		// signalled.
		if (newItems.size() == 0)
		{
			// Nothing arrived: reload the repository, then report the error
			try
			{
				new com.calnovio.mvp.data.ResRepository(com.calnovio.mvp.data.LocalResSource.getInstance(getActivity()),
								com.calnovio.mvp.data.RemoteResSource.getInstance(getActivity())).reload(getActivity());
			}
			catch (Throwable ex)
			{
			}
			ToastUtils.show(getActivity(),
					"Data Error,Please check your network and try again!", Toast.LENGTH_LONG);
			return;
		}

		// limit is the number of items to add, starting at offset
		for (int i = offset; i < offset + limit; i++)
		{
			PIPRes addItem = newItems.get(i);
			// Each item is appended at the current end of the adapter, keeping page order.
			getAdapter().addItem(addItem, getAdapter().getAdapterItemCount());
		}

		refreshHandler.sendEmptyMessage(end ? 2 : 1);
	}

	/**
	 * Called by the download dialog while it is being built, before it is shown.
	 */
	@Override
	public void addTo(ViewGroup parent)
	{
		while (!pendingTasks.isEmpty()) pendingTasks.removeFirst().run();

		presenter.attachContainer(parent);
	}

	@Override
	public void openPip(PIPRes pip)
	{
		// From the home screen a chosen pip starts the video selector and this activity closes.
		// Otherwise the pip goes back to the caller with RESULT_OK (-1).
		if (fromHome)
		{
			Intent intent = new Intent(getActivity(), VideoSelectorActivity2.class);
			intent.putExtra("pip", pip);
			startActivity(intent);
			if(!getActivity().isFinishing()) {
				getActivity().finish();
			}
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("pip", pip);
			getActivity().setResult(-1, intent);
			getActivity().finish();
		}
	}

	/**
	 * Delivers footer updates: what 1 stops the load-more spinner, and what 2 marks the list
	 * complete. It holds the view weakly, so a destroyed view is skipped.
	 */
	static class RefreshHandler extends Handler
	{
		private WeakReference<XRefreshView> refreshViewRef;

		RefreshHandler(XRefreshView view)
		{
			refreshViewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (refreshViewRef.get() == null) return;

			switch (msg.what)
			{
				case 1:
					refreshViewRef.get().stopLoadMore();
					break;
				case 2:
					refreshViewRef.get().setLoadComplete(true);
					break;
			}
		}
	}

	/**
	 * Called by the presenter when a download starts. The helper is built once, and when opened
	 * from home, closing its dialog does not apply the selection.
	 */
	@Override
	public void onFilterNamed(String item)
	{
		if (downloadDialog == null)
		{
			downloadDialog = new DownloadDialogHelper(
					this);

			if (fromHome) downloadDialog.setAutoApply(false);
		}
		downloadDialog.onFilterNamed(item);
	}

	private void addPendingTask(Runnable runnable)
	{
		pendingTasks.add(runnable);
	}
}
