/*
 * Operations the PIP presenter calls on its view; download progress and result callbacks are
 * inherited from EffectResultListener.
 */
package com.calnovio.videoeffect.remotetask;

import android.content.Context;

import com.calnovio.mvp.BaseView;
import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.widget.EffectResultListener;

import java.util.List;

public interface PIPRemoteTaskView<T> extends BaseView<T>, EffectResultListener
{
	void openPip(PIPRes pip);

	void showPipList(List<PIPRes> pipList, int startPos, int count, boolean end);

	void showLoading();

	Context getContext();

	void reset();
}
