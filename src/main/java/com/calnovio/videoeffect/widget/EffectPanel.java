package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 提供特效的UI
 */

public interface EffectPanel {

    /**
     * 把特效面板添加到指定的父布局中
     */
    void addTo(ViewGroup parent);

    /**
     * 应用特效
     */
    void apply();

    /**
     * 提供特效面板所需的Context对象
     */
    Context getContext();

}
