/*
 * A named set of cells and a ratio. TemplateView puts image i into cell i and sizes itself from
 * ratio. The fields are final, but the list is not copied.
 */
package com.zenritec.collage.template;

import android.graphics.RectF;

import java.util.List;

import org.ixvoro.sys.resource.WBRes;

/**
 * A collage layout: one cell per image, each a rectangle in fractions (0..1) of the collage,
 * and the collage's width-to-height ratio.
 */
public class TemplateRes extends WBRes {
    public final List<RectF> cells;
    public final float ratio;

    public TemplateRes(String name, List<RectF> cells, float ratio) {
        setName(name);
        this.cells = cells;
        this.ratio = ratio;
    }
}
