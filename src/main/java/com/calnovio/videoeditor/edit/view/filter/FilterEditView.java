/*
 * Adapts the slideshow's FilterView to the editor's clip type. setInputOperator hands the panel a
 * new list of the operator's clips. setFilterListener translates the panel's callbacks: close
 * becomes confirm, cancel stays cancel, and a filter result is turned back into a list of InputRes
 * before it reaches the editor's listener. setInputOperator has to be called before use, or the
 * panel has no clips to show.
 */
package com.calnovio.videoeditor.edit.view.filter;

import android.content.Context;

import com.calnovio.instafilter.filter.FilterEffect;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.view.FilterView;
import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * The editor's filter panel: the slideshow's filter panel over the editor's clips. A picked filter
 * goes to the selected clips.
 */
public class FilterEditView extends FilterView {

    public interface FilterListener {
        void onConfirm();

        void onCancel();

        void onFilterApplied(List<InputRes> clips, FilterEffect filter);
    }

    public FilterEditView(Context context) {
        super(context, 0, null);
    }

    public void setInputOperator(InputOperator operator) {
        // A new list is built, so changes to the panel's list leave the operator's list alone; the
        // clip objects themselves are shared.
        setSrcList(new ArrayList<VideoImageRes>(operator.getResList()));
    }

    /**
     * The listener must not be null, because every callback calls it without a check.
     */
    public void setFilterListener(final FilterListener listener) {
        setOnInshotSquareFilterViewListener(new FilterView.FilterListener() {
            public void onCancel() {
                listener.onCancel();
            }

            public void onClose() {
                listener.onConfirm();
            }

            public void onFilterResult(List<VideoImageRes> images, FilterEffect effect) {
                List<InputRes> clips = new ArrayList<InputRes>();
                for (VideoImageRes image : images) {
                    // The cast requires every item the panel returns to be an InputRes; any other
                    // type throws ClassCastException here.
                    clips.add((InputRes) image);
                }
                listener.onFilterApplied(clips, effect);
            }
        });
    }
}
