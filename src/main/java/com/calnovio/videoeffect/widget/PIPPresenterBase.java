/*
 * Presenter contract for the PIP picker. It covers attaching the store view, setting the selection
 * listener, selecting by unique name, reporting the current selection again, releasing resources
 * and exposing the view. PIPSelectListener receives the resource the user chose.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;
import android.view.ViewGroup;

import com.calnovio.common.BasePresenter;
import com.calnovio.videoeffect.pip.PIPRes;

public abstract class PIPPresenterBase extends BasePresenter<PIPView> {
    public abstract void attachStoreView(ViewGroup parent);
    public abstract void setOnPipSelectListener(PIPSelectListener listener);
    public abstract void selectByName(String filename);
    public abstract void notifySelected();
    public abstract void release();
    public abstract View getView();


    public interface PIPSelectListener {
        void onPipSelected(PIPRes pip);
    }
}
