/*
 * Holds one merchant's identity, address, position and icon, all as strings, so latitude and
 * longitude must be parsed before any map or distance use. The DAO test stores all six fields and
 * reads them back unchanged, and a second save with the same merchantId replaces the earlier name.
 */
package com.valmerex.swagbag.SQLite.model;

/**
 * One row of the merchant table; every field is kept as a string.
 */
public class Merchant {
    public String merchantId;
    public String merchantName;
    public String addressLine;
    public String latitude;
    public String longitude;
    /**
     * A plain string such as a file name; nothing here loads it.
     */
    public String icon;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
