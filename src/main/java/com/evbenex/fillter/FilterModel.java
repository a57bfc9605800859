package com.evbenex.fillter;

import com.evbenex.fillter.library.filter.FilterManager;

/**
 * One entry of the filter list: the filter and the drawable that previews it.
 */
public class FilterModel {
    private final FilterManager.FilterType type;
    private final int drawable;

    public FilterModel(FilterManager.FilterType type, int drawable) {
        this.type = type;
        this.drawable = drawable;
    }

    public FilterManager.FilterType getType() {
        return type;
    }

    public int getDrawable() {
        return drawable;
    }
}
