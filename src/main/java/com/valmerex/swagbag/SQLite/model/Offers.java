/*
 * Holds one offer's text fields and builds lists of them from a JSON array. getListFromJsonArray
 * makes one Offers per array element and copies only the keys that element has, so absent keys
 * stay null. A JSONException stops the loop; it is logged and the offers parsed before it are
 * still returned.
 */
package com.valmerex.swagbag.SQLite.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offers {
    public String offerId;
    public String productId;
    public String offerValue;
    public String offerDescription;
    public String coupon;
    public String validity;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOfferValue() {
        return offerValue;
    }

    public void setOfferValue(String offerValue) {
        this.offerValue = offerValue;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Element order is kept: an array of three objects gives three Offers in the same order, even
     * when some objects carry none of the keys read below.
     */
    public static List<Offers> getListFromJsonArray(JSONArray jsonArray) {
        List<Offers> offerList = new ArrayList<Offers>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException if the element is not an object, which ends
                // parsing at that index.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Offers offers = new Offers();
                if (jsonObject.has("productId"))
                    offers.setProductId(jsonObject.getString("productId"));
                if (jsonObject.has("offerValue"))
                    offers.setOfferValue(jsonObject.getString("offerValue"));
                if (jsonObject.has("offerDescription"))
                    offers.setOfferDescription(jsonObject.getString("offerDescription"));
                if (jsonObject.has("coupon"))
                    offers.setCoupon(jsonObject.getString("coupon"));
                if (jsonObject.has("validity"))
                    offers.setValidity(jsonObject.getString("validity"));
                // An element with none of the five keys is still added, with every field null.
                offerList.add(offers);
            }
        } catch (JSONException e) {
            Log.i("JSONExc Offers  ..", e.getMessage());
        }
        return offerList;
    }
}
