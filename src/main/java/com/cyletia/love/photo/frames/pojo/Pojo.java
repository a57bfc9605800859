package com.cyletia.love.photo.frames.pojo;

import java.util.List;

/**
 * The frame catalogue grouped by category: {"catagories":[{"category":..., "data":[...]}]}.
 */
public class Pojo {
    private List<Catagory> catagories;

    public List<Catagory> getCatagories() {
        return catagories;
    }
}
