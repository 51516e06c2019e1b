/*
 * Presenter for the PIP picker. start resets the attached view and asks PIPLoader for resources.
 * Each onLoad batch is appended to items and to the view, the second batch is first reordered by
 * the saved order, and a remembered name is reselected from then on. Clicks come through
 * PIPItemClickListener and StoreClickListener, which read and write selectedIndex and pendingIndex
 * directly. A resource not yet downloaded is fetched by downloadPending with this object as
 * DownloadTask listener, and its callbacks move the selection and refresh the view on the UI
 * thread. Most view calls are skipped while no view is attached.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calnovio.common.data.LocalSource;
import com.calnovio.common.data.PIPLoader;
import com.calnovio.common.data.PIPLoaderImpl;
import com.calnovio.common.data.RemoteSource;
import com.calnovio.common.data.StoreManager;
import com.calnovio.common.thread.UiExecutor;
import com.calnovio.videoeffect.pip.PIPRes;
import com.weldelix.musiclibrary.utils.NetworkUtil;

import org.ixvoro.sys.onlinestore.task.DownloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PIPPresenter extends PIPPresenterBase implements PIPLoader.LoadListener,
        DownloadTask.DownloadListener {
    /**
     * Resources from every load batch in display order. Indexes here match adapter positions in
     * the attached view.
     */
    final List<PIPRes> items;
    /**
     * Index of the chosen resource in items, or -1 before any choice.
     */
    int selectedIndex = -1;
    /**
     * Index of the resource being downloaded. The download callbacks read it back.
     */
    int pendingIndex = 0;
    /**
     * Counts onLoad calls since the last start. It decides when sorting and reselection happen.
     */
    private int loadCount = 0;
    /**
     * Last non-empty name given to selectByName. It is reapplied from the second batch onward,
     * because the resource may arrive late.
     */
    private String selectedName = null;

    public PIPPresenter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        loader = new PIPLoaderImpl(LocalSource.getInstance(context), RemoteSource.getInstance(context));
        // Creates a PIPBar and registers this presenter with it.
        new PIPBar(context).setPresenter(this);
        storeManager = StoreManager.Holder.getInstance();
    }

    /**
     * Runs only with an attached view and an available network. Without a network nothing happens,
     * but pendingIndex keeps the clicked position.
     */
    final void downloadPending() {
        if (!isAttached()) return;
        if (NetworkUtil.isNetworkAvailable(getAttachedView().getContext()))
        {
            getAttachedView().onFilterNamed("");
            // pendingIndex must be inside items. This presenter receives the progress, success and
            // finish callbacks.
            items.get(pendingIndex).download(getAttachedView().getContext(), this);
        }
    }

    @Override
    public void start() {
        if (!isAttached()) return;
        // The counter resets along with the list, so the second batch after this start is the one
        // that gets sorted.
        loadCount = 0;
        getAttachedView().reset();
        items.clear();
        loader.load(getAttachedView().getContext(), 5, this);
        storeManager.load(getAttachedView().getContext());
        bindStoreClick();
    }

    @Override
    public void notifySelected() {
        if (selectListener != null) {
            // Requires selectedIndex to lie within items. It is -1 until a click or a finished
            // download sets it.
            selectListener.onPipSelected(items.get(selectedIndex));
        }
    }

    @Override
    public void release() {
        if (!isAttached()) return;
        items.clear();
        getAttachedView().clearView();
        // The loader is destroyed and dropped, so start cannot load again after this without a new
        // loader.
        loader.destroy();
        loader = null;
    }

    @Override
    public View getView() {
        return (View) getAttachedView();
    }

    public void bindStoreClick() {
        if (!isAttached()) return;
        getAttachedView().setOnStoreClickListener(new StoreClickListener(this));
    }

    private PIPSelectListener selectListener;
    private PIPLoader loader;
    private StoreManager storeManager;
    private Context context = null;

    @Override
    public void setOnPipSelectListener(PIPSelectListener listener) {
        selectListener = listener;
        if (!isAttached()) return;
        getAttachedView().setOnItemClickListener(new PIPItemClickListener(this, listener));
    }

    @Override
    public void attachStoreView(ViewGroup parent) {
        storeManager.attach(parent);

    }

    @Override
    public void selectByName(String filename) {
        int result;
        if (!TextUtils.isEmpty(filename)) {
            selectedName = filename;
            // Linear search by unique name. If nothing matches, result ends at items.size(), which
            // is the position just past the last item. For example, with 4 items and no match,
            // setSelected(4) is called.
            for (result = 0; result < items.size(); result++) {
                if (TextUtils.equals(items.get(result).getUniqueName(), filename))
                    break;
            }
            PIPView iView = getAttachedView();
            if (iView != null) {
                iView.setSelected(result);
            }
        }
    }

    @Override
    public void onLoad(List<PIPRes> resources) {
        // Counts batches. Only the second batch is sorted, and reselection by name starts at the
        // second batch.
        ++loadCount;
        Log.d("PIPPresenter", "onLoad");
        if(loadCount==2){
            sortByPersistedOrder(context, resources);
        }
        // Appended after sorting, so the saved order applies only within this batch.
        items.addAll(resources);
        if (isAttached()) {
            getAttachedView().appendItems(resources);
        }
        if (loadCount >= 2 && !TextUtils.isEmpty(selectedName)) {
            selectByName(selectedName);
        }
    }

    @Override
    public void onDownloadProgress(Integer... values) {
        if (isAttached()) {
            // The first progress value is passed to the view through onIndexChanged.
            getAttachedView().onIndexChanged(values[0]);
        }
    }

    @Override
    public void onDownloadSuccess(Object result) {
        // Download finished successfully: the pending resource becomes the selection, and its
        // index is sent to the view's onProgressChanged.
        selectedIndex = pendingIndex;
        if (isAttached()) {
            getAttachedView().onProgressChanged(pendingIndex);
        }
    }

    @Override
    public void onDownloadFinish() {
        // The pending resource refreshes its own state first. Then the view's onFinished runs on
        // the UI thread through PIPPresenterRefreshRunnable.
        items.get(pendingIndex).refreshState();
        if (isAttached()) {
            UiExecutor.runOnUi(new PIPPresenterRefreshRunnable(this));
        }
    }

    // Reorders the items by the saved order, or saves the current order when none is stored yet.
    private void sortByPersistedOrder(Context context, List<PIPRes> items){
        if(context==null){
            return;
        }
        Log.d("PIPPresenter", "sortPIP");
        String pipOrder = LocalSource.getSortOrder(context);
        if(pipOrder!=null&&pipOrder.length()>2){
            if(items==null||items.size()<=0){
                return;
            }
           pipOrder = pipOrder.substring(1,pipOrder.length()-1);
           if(pipOrder.contains(";")){
               String[] names = pipOrder.split(";");
               for(int i = 0; i< names.length; ++i){
                   if(i<items.size()){
                       for(int j = 0; j<items.size(); ++j){
                           if(items.get(j).getUniqueName().equals(names[i])){
                               if(j==i){
                                   break;
                               }else{
                                    Collections.swap(items, j, i);
                                   Log.d("PIPPresenter", "j="+j+",i="+i);
                                   break;
                               }

                           }
                       }
                   }
               }
           }


        }else {
            // With no usable saved order, the current batch order is stored, for example [a,b] as
            // ";a;b;". An empty batch stores nothing.
            if(items==null||items.size()==0){
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            for(org.ixvoro.sys.onlinestore.res.OnlineRes item:items){
            stringBuffer.append(";");
            stringBuffer.append(item.getUniqueName());
            }
            stringBuffer.append(";");
            if(stringBuffer.length()>2){
                LocalSource.saveSortOrder(context, stringBuffer.toString());
            }
        }
    }

}
