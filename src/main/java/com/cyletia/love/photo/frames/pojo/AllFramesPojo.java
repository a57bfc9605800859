/*
 * Holds eight lists of ListsItem, one per frame category, and exposes them through getters only;
 * no code in the class assigns them.
 */
package com.cyletia.love.photo.frames.pojo;

import java.util.List;

/**
 * The frame catalogue as one list per category, as the Home tab reads it.
 */
public class AllFramesPojo {
    /**
     * The fields have no initializer, so a category that is never filled stays null, and its
     * getter returns null rather than an empty list.
     */
    private List<ListsItem> templates;
    private List<ListsItem> locketFrame;
    private List<ListsItem> singleFrame;
    private List<ListsItem> dualFrame;
    private List<ListsItem> tripleFrame;
    private List<ListsItem> ringsFrame;
    private List<ListsItem> cupsFrame;
    private List<ListsItem> pipEffects;

    public List<ListsItem> getTemplates() {
        return templates;
    }

    public List<ListsItem> getLocketFrame() {
        return locketFrame;
    }

    public List<ListsItem> getSingleFrame() {
        return singleFrame;
    }

    public List<ListsItem> getDualFrame() {
        return dualFrame;
    }

    public List<ListsItem> getTripleFrame() {
        return tripleFrame;
    }

    public List<ListsItem> getRingsFrame() {
        return ringsFrame;
    }

    public List<ListsItem> getCupsFrame() {
        return cupsFrame;
    }

    public List<ListsItem> getPipEffects() {
        return pipEffects;
    }
}
