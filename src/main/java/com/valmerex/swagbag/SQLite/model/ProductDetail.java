/*
 * Holds one attribute/value pair tied to a product by its numeric productId, so one product can
 * have many rows. The DAO test leaves id and both times unset on insert and expects the times to
 * come back filled in.
 */
package com.valmerex.swagbag.SQLite.model;

import java.sql.Timestamp;

/**
 * One attribute/value pair of a product, a row of the productdetail table.
 */
public class ProductDetail {
    public int id;
    public int productId;
    public String attribute;
    public String value;
    public Timestamp creationTime;
    public Timestamp updationTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCreationTime(Timestamp creationTime) {
        this.creationTime = creationTime;
    }

    public void setUpdationTime(Timestamp updationTime) {
        this.updationTime = updationTime;
    }
}
