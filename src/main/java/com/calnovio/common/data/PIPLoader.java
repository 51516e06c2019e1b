/*
 * Connects the PIP bar to its data: load can call the listener more than once with successive
 * batches, and destroy stops any further deliveries.
 */
package com.calnovio.common.data;

import android.content.Context;

import com.calnovio.videoeffect.pip.PIPRes;

import java.util.List;

/** Loads the PIP frames for the PIP bar, in batches, to a listener. */
public interface PIPLoader {

    interface LoadListener {
        void onLoad(List<PIPRes> resources);
    }

    void load(Context context, int count, LoadListener listener);

    void destroy();
}
