package com.calnovio.common.data;

import android.content.Context;

import com.calnovio.videoeffect.pip.PIPRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIP frames of the online store that are not on the device yet. The code names no server
 * for them, so there is none to ask: the online list is empty.
 */
public class RemoteSource {
    private static RemoteSource instance;

    public static synchronized RemoteSource getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteSource();
        }
        return instance;
    }

    public List<PIPRes> list(int count) {
        return new ArrayList<PIPRes>();
    }
}
