package com.valmerex.swagbag.SQLite.model;

/**
 * One row of the images table: an id such as "IMG1700000000000" and the picture's URL.
 */
public class Images {
    /**
     * The id is text; the digits after "IMG" are read as a millisecond time.
     */
    public String id;
    public String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
