/*
 * Callbacks reporting progress, index changes, a filter name and completion.
 */
package com.calnovio.videoeffect.widget;

public interface EffectResultListener {

    void onProgressChanged(int progress);

    void onIndexChanged(int index);

    void onFilterNamed(String filterName);

    void onFinished();
}
