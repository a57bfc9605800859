package com.evbenex.fillter.library.filter;

/**
 * The filters that ImageRenderer can apply.
 */
public class FilterManager {
    public enum FilterType {
        Normal, Filter1, Filter2, Filter3, Filter4, Filter5, Filter6, Filter7, Filter8, Filter9, Filter10, Filter11
    }
}
