/*
 * Carries one stored wishlist product between the product DAO and the screens, keeping every value
 * except the two times as a string. Two picture fields sit side by side: the screens test puts a
 * local file path in productImgUrl and a web address in productImageUrl. The times are
 * java.sql.Timestamp. The DAO test expects a product saved with both times null to come back with
 * a creation time filled in, and it lists only the products whose times fall after a given cutoff.
 */
package com.valmerex.swagbag.SQLite.model;

import java.sql.Timestamp;

/**
 * One row of the product table; the two times are the row's creation and last update.
 */
public class Product {
    public String productId;
    /**
     * Set-only: there is no getter, so readers use the public field.
     */
    public String diaryId;
    public String productName;
    public String productDesc;
    public String productBrand;
    public String merchantName;
    public String productColour;
    public String productUrl;
    public String productImgUrl;
    public String productImageUrl;
    public String productUPC;
    /**
     * A string. For a cost of 2850 the screens test expects the wishlist card to show 3000 struck
     * through as the original price and 5% OFF, so any parsing happens in the screens.
     */
    public String productCost;
    public String latitude;
    public String longitude;
    /**
     * Also set-only; the DAO test expects a product saved with status BOUGHT to read back as NEW.
     */
    public String status;
    public Timestamp creationTime;
    public Timestamp updationTime;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getProductColour() {
        return productColour;
    }

    public void setProductColour(String productColour) {
        this.productColour = productColour;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductUPC(String productUPC) {
        this.productUPC = productUPC;
    }

    public String getProductCost() {
        return productCost;
    }

    public void setProductCost(String productCost) {
        this.productCost = productCost;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreationTime(Timestamp creationTime) {
        this.creationTime = creationTime;
    }

    public void setUpdationTime(Timestamp updationTime) {
        this.updationTime = updationTime;
    }
}
