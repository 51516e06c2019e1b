/*
 * The contract the local, remote and combined PIP sources share; results arrive through onLoaded,
 * on whatever thread the source picks.
 */
package com.calnovio.mvp.data;

import android.content.Context;

import com.calnovio.videoeffect.pip.PIPRes;

import java.util.List;

/** A source of PIP frames: up to count of them go to the callback. */
public interface ResDataSource {

    interface LoadCallback {
        void onLoaded(List<PIPRes> items);
    }

    void loadResources(Context context, int count, LoadCallback callback);
}
