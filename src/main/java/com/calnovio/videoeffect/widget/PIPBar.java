/*
 * Lays out a store TextView two sub-button sizes wide, followed by a horizontal PIPListView over a
 * BottomBarAdapter. As a PIPView it is driven by the PIPPresenterBase given to setPresenter, which
 * also attaches this view to that presenter; list edits go straight to the adapter. The download
 * callbacks feed one DownloadDialogHelper. The downloaded flag is cleared when a download is named
 * and set on progress, and at onFinished it decides whether the dialog hears the end. Item taps
 * reach the listener through a RecyclerTouchInterceptor, which is replaced, not stacked, on each
 * setOnItemClickListener.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.remotetask.DownloadDialogHelper;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

/**
 * The effects screen's PIP panel: a store button and a row of the PIP frames, the last cell
 * opening the online store. A frame's download runs in the download dialog.
 */
public class PIPBar extends LinearLayout implements PIPView {

    /** The row of frames; refresh shows the adapter's items as they stand. */
    static class PIPListView extends RecyclerView {
        PIPListView(Context context) {
            super(context);
        }

        void refresh() {
            // Needs an adapter; the PIPBar constructor sets one before any refresh can run.
            getAdapter().notifyDataSetChanged();
        }
    }

    final PIPListView listView;
    final BottomBarAdapter pipAdapter = new BottomBarAdapter(null);
    private final TextView storeButton;
    private final DownloadDialogHelper downloadDialog = new DownloadDialogHelper(this);
    private PIPPresenterBase presenter;
    private RecyclerTouchInterceptor itemTouchListener;
    private boolean downloaded;

    public PIPBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.color_main_background));
        storeButton = new TextView(context);
        storeButton.setGravity(Gravity.CENTER);
        storeButton.setText(R.string.effect_pip_store);
        storeButton.setTextColor(getResources().getColor(R.color.white));
        addView(storeButton, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.item_sub_button_size) * 2, ViewGroup.LayoutParams.MATCH_PARENT));
        listView = new PIPListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(pipAdapter);
        // Width 0 with weight 1 gives the list all the width the store button leaves.
        addView(listView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void setPresenter(PIPPresenterBase presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void setOnItemClickListener(ItemActionListener listener) {
        // The old interceptor is removed first; otherwise each call would add one more, and a tap
        // would reach every listener set so far.
        if (itemTouchListener != null) {
            listView.removeOnItemTouchListener(itemTouchListener);
        }
        itemTouchListener = new RecyclerTouchInterceptor(getContext(), new PIPBarItemListener(this, listener));
        listView.addOnItemTouchListener(itemTouchListener);
    }

    @Override
    public void setOnStoreClickListener(View.OnClickListener listener) {
        storeButton.setOnClickListener(listener);
    }

    @Override
    public void setSelected(int index) {
        pipAdapter.setSelectedPosition(null, index);
    }

    @Override
    public void clearView() {
        pipAdapter.clearItems();
    }

    @Override
    public void appendItems(List<PIPRes> items) {
        pipAdapter.addItems(items);
    }

    @Override
    public void reset() {
        // Same effect as clearView: the adapter's items are emptied.
        pipAdapter.clearItems();
    }

    /** The download of a frame is done: the dialog finishes its bar. */
    @Override
    public void onProgressChanged(int index) {
        // Recorded so that onFinished does not also call the dialog's onFinished for this
        // download.
        downloaded = true;
        downloadDialog.onProgressChanged(index);
    }

    @Override
    public void onIndexChanged(int percent) {
        downloadDialog.onIndexChanged(percent);
    }

    /** A frame's download starts: the download dialog opens. */
    @Override
    public void onFilterNamed(String iconUrl) {
        // Each new download starts unmarked; only a later onProgressChanged marks it.
        downloaded = false;
        downloadDialog.onFilterNamed(iconUrl);
    }

    /** The download has ended: the row shows the frames' states; without success the dialog says so. */
    @Override
    public void onFinished() {
        // Posted, so the row refresh runs on the view's thread after the current message,
        // whichever thread calls onFinished.
        post(new PIPBarRefreshRunnable(this));
        if (!downloaded) {
            downloadDialog.onFinished();
        }
    }

    @Override
    public void addTo(ViewGroup parent) {
        // Before setPresenter, addTo and apply do nothing.
        if (presenter != null) {
            presenter.attachStoreView(parent);
        }
    }

    @Override
    public void apply() {
        if (presenter != null) {
            presenter.notifySelected();
        }
    }
}
