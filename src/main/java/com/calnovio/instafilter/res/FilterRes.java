/*
 * An immutable pair of a shown name and the GPUFilterType that FilterUtil.createFilter turns into
 * a drawing filter.
 */
package com.calnovio.instafilter.res;

import org.ixvoro.sys.filter.gpu.GPUFilterType;

/**
 * One colour filter offered by a filter bar: its shown name and type.
 */
public class FilterRes {
    private final String name;
    private final GPUFilterType filterType;

    public FilterRes(String name, GPUFilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }

    public GPUFilterType getFilterType() {
        return filterType;
    }
}
