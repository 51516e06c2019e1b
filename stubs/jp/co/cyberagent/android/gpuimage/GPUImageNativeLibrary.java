package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

/**
 * Stand-in for the native GPU image helper library that the screens load at start. The served
 * jp.co.cyberagent.android:gpuimage has this class without initGpuNativeLibrary, and the device
 * library it loads is not rebuilt here: there is nothing to load, so the call returns.
 */
public class GPUImageNativeLibrary {
    public static void initGpuNativeLibrary(Context context) {
    }
}
