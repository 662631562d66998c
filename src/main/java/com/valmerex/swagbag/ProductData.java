/*
 * Carries one wishlist product between screens, mostly as strings plus one java.net.URL. Every
 * field is public, so code can read or write it directly as well as through the setters. Only the
 * description, merchant name, retail price and both image fields have getters; the other fields
 * are read directly. Prices and the discount are strings, so any arithmetic on them needs parsing
 * first.
 */
package com.valmerex.swagbag;

import java.net.URL;

/**
 * A wishlist product as the screens show it. imgUrl is the path of a local picture file and
 * imageURL the picture's address on the web.
 */
public class ProductData {
    public String productName;
    public String productDescription;
    public String productURL;
    public String productBrand;
    public String merchantName;
    public String productColour;
    public String productID;
    public String productRetailPrice;
    public String productSellingPrice;
    public String productDiscount;
    /**
     * A local file path kept as a plain string; nothing here checks that the file exists.
     */
    public String imgUrl;
    /**
     * Held as a parsed URL, so code that builds it from text must handle the MalformedURLException
     * that new URL(String) can throw.
     */
    public URL imageURL;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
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

    public void setProductColour(String productColour) {
        this.productColour = productColour;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductRetailPrice() {
        return productRetailPrice;
    }

    public void setProductRetailPrice(String productRetailPrice) {
        this.productRetailPrice = productRetailPrice;
    }

    public void setProductSellingPrice(String productSellingPrice) {
        this.productSellingPrice = productSellingPrice;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public URL getImageURL() {
        return imageURL;
    }

    public void setImageURL(URL imageURL) {
        this.imageURL = imageURL;
    }
}
