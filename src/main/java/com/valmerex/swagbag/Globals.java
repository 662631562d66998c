package com.valmerex.swagbag;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ProductData list that the wishlist last published, so the details screen can find a
 * product by its position. Empty until the wishlist is shown.
 */
public class Globals {

    /**
     * Starts as an empty list, so a details screen opened before the wishlist finds no products
     * rather than null.
     */
    private static List<ProductData> productDataList = new ArrayList<ProductData>();

    public static List<ProductData> getProductDataList() {
        return productDataList;
    }

    public static void setProductDataList(List<ProductData> productDataList) {
        // Stores the caller's list itself, not a copy, so later changes to it show through here.
        Globals.productDataList = productDataList;
    }
}
