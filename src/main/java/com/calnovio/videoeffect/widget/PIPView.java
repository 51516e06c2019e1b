/*
 * View contract for the PIP picker. PIPPresenter calls reset before reloading, appendItems for
 * each loaded batch and setSelected with an item index. It also calls clearView on release, and
 * installs item and store click listeners.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

import com.calnovio.common.BaseView;
import com.calnovio.videoeffect.pip.PIPRes;

import java.util.List;

public interface PIPView extends BaseView<PIPPresenterBase>, EffectResultListener, EffectPanel {
    void setOnItemClickListener(ItemActionListener listener);

    void setOnStoreClickListener(View.OnClickListener listener);

    void setSelected(int index);

    void clearView();

    void appendItems(List<PIPRes> items);

    void reset();
}
