package com.cyletia.love.photo.frames.pojo;

/**
 * One frame of the Home catalogue. key, key2 and key3 are JSON text of [[a, b], ...] pairs, one
 * list per photo slot.
 */
public class ListsItem {
    private String thumbnail;
    private String imageUrl;
    private String key;
    private String key2;
    private String key3;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }
}
