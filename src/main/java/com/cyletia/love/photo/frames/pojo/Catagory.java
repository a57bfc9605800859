package com.cyletia.love.photo.frames.pojo;

import java.util.List;

/**
 * One category of the catalogue: its key (single, dual, triple, locket, rings, cups, templates,
 * pip) and its frames in order.
 */
public class Catagory {
    private String category;
    private List<Datum> data;

    public String getCategory() {
        return category;
    }

    public List<Datum> getData() {
        return data;
    }
}
