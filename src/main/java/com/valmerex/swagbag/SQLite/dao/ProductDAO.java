/*
 * Stores and reads product rows in the "product" table of the SQLite database that DatabaseHelper
 * opens. The constructor opens one writable handle, and every insert, replace, delete and query
 * runs on it until close() is called. Writes build one ContentValues per product, while reads
 * select the columns in mAllColumns and turn each cursor row into a Product through
 * cursorToProduct, which reads them by position.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.Product;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ProductDAO {

    public static final String TAG = "ProductDAO";
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Order matters: cursorToProduct reads these by index, with productId at 0, status at 14 and
     * the two timestamps at 15 and 16, so adding or moving a name here means changing those
     * indexes too.
     */
    private String[] mAllColumns = {"productId", "diaryId", "productName", "productDesc", "productBrand",
            "merchantName", "productColour", "productUrl", "productImgUrl", "productImageUrl", "productUPC",
            "productCost", "latitude", "longitude", "status", "creationTime", "updationTime"};
    private Context mContext = null;

    /**
     * Opens the database straight away; if that throws SQLException the error is only logged and
     * mDatabase stays null until open() succeeds.
     */
    public ProductDAO(Context pContext) {
        this.mContext = pContext;
        mDatabaseHelper = new DatabaseHelper(mContext);
        try {
            this.open();
        } catch (SQLException e) {
            Log.e("ProductDAO", "SQLException on opening database" + e.getMessage());
        }
    }

    public void open() throws SQLException {

        mDatabase = mDatabaseHelper.getWritableDatabase();

    }

    /**
     * Closes the helper's database, so open() must run again before any further call on this DAO.
     */
    public void close() {
        mDatabaseHelper.close();
    }

    /**
     * Inserts one row per list entry, in list order, and an empty list writes nothing. Status is
     * always set to NEW whatever the Product holds. SQLiteDatabase.insert reports a failed row by
     * returning -1 rather than throwing, so the loop goes on with the remaining products.
     */
    public void createProduct(List<Product> product) {
        for (int i = 0; i < product.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("productId", product.get(i).getProductId());
            values.put("diaryId", product.get(i).diaryId);
            values.put("productName", product.get(i).productName);
            values.put("productDesc", product.get(i).productDesc);
            values.put("productBrand", product.get(i).productBrand);
            values.put("merchantName", product.get(i).merchantName);
            values.put("productColour", product.get(i).productColour);
            values.put("productUrl", product.get(i).productUrl);
            values.put("productImgUrl", product.get(i).productImgUrl);
            values.put("productImageUrl", product.get(i).productImageUrl);
            values.put("productUPC", product.get(i).productUPC);
            values.put("productCost", product.get(i).productCost);
            values.put("latitude", product.get(i).latitude);
            values.put("longitude", product.get(i).longitude);
            values.put("status", "NEW");
            // Timestamps are stored as their toString text, e.g. "2020-01-02 03:04:05.0". A null
            // timestamp is left out, so the column's default, the current time, is stored.
            if (product.get(i).creationTime != null)
                values.put("creationTime", String.valueOf(product.get(i).creationTime));
            if (product.get(i).updationTime != null)
                values.put("updationTime", String.valueOf(product.get(i).updationTime));
            mDatabase.insert("product", null, values);
        }
    }

    /**
     * Writes the same fields as createProduct, but SQLiteDatabase.replace runs INSERT OR REPLACE:
     * a row that clashes with an existing one on a unique or primary key is removed and this one
     * inserted in its place, so its status also goes back to NEW.
     */
    public void replaceProduct(List<Product> product) {
        for (int i = 0; i < product.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("productId", product.get(i).getProductId());
            values.put("diaryId", product.get(i).diaryId);
            values.put("productName", product.get(i).productName);
            values.put("productDesc", product.get(i).productDesc);
            values.put("productBrand", product.get(i).productBrand);
            values.put("merchantName", product.get(i).merchantName);
            values.put("productColour", product.get(i).productColour);
            values.put("productUrl", product.get(i).productUrl);
            values.put("productImgUrl", product.get(i).productImgUrl);
            values.put("productImageUrl", product.get(i).productImageUrl);
            values.put("productUPC", product.get(i).productUPC);
            values.put("productCost", product.get(i).productCost);
            values.put("latitude", product.get(i).latitude);
            values.put("longitude", product.get(i).longitude);
            values.put("status", "NEW");
            if (product.get(i).creationTime != null)
                values.put("creationTime", String.valueOf(product.get(i).creationTime));
            if (product.get(i).updationTime != null)
                values.put("updationTime", String.valueOf(product.get(i).updationTime));
            mDatabase.replace("product", null, values);
        }
    }

    /**
     * A null product does nothing; otherwise every row whose productId equals the product's id is
     * deleted, with the id bound as a parameter.
     */
    public void deleteProduct(Product product) {
        if (product != null) {
            String productId = product.getProductId();
            Log.i("PNAME", product.getProductName() + "====" + productId);
            mDatabase.delete("product", "productId = ?", new String[]{productId});
        }
    }

    public List<Product> getAllProduct() {
        List<Product> listProduct = new ArrayList<>();
        Cursor cursor = mDatabase.query("product",
                mAllColumns, null, null, null, null, null);
        if (cursor != null) {
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            // looping through all rows and adding to list
            while (!cursor.isAfterLast()) {
                Product product = cursorToProduct(cursor);
                listProduct.add(product);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return listProduct;
    }

    /**
     * Returns products created or updated after the given time. The cut-off is bound as
     * Timestamp.toString text, e.g. "2021-06-01 10:00:00.0", the same form the insert methods
     * store. A row qualifies if either of its two times is later, so a row with an old
     * creationTime but a newer updationTime is still returned.
     */
    public List<Product> getAllProduct(Timestamp updateTime) {
        List<Product> listProduct = new ArrayList<>();
        Cursor cursor = mDatabase.query("product", mAllColumns, "creationTime > ? OR updationTime > ? ", new String[]{String.valueOf(updateTime), String.valueOf(updateTime)}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // looping through all rows and adding to list
            while (!cursor.isAfterLast()) {
                Product product = cursorToProduct(cursor);
                listProduct.add(product);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return listProduct;
    }

    /**
     * Gives null when no row matches.
     */
    public Product getProductById(String id) {
        Cursor cursor = mDatabase.query("product", mAllColumns, "productId = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Only the first matching row is read: after moveToFirst a non-empty cursor sits on it,
        // while an empty one is already after the last row and gives null.
        Product product = cursor.isAfterLast() ? null : cursorToProduct(cursor);
        cursor.close();
        return product;
    }

    /**
     * Builds a Product from the cursor's current row without moving the cursor. Both timestamps
     * are parsed with Timestamp.valueOf, which needs "yyyy-mm-dd hh:mm:ss[.f...]" text like that
     * written by the insert methods and throws IllegalArgumentException for other text.
     */
    protected Product cursorToProduct(Cursor cursor) {
        Product product = new Product();
        product.setProductId(cursor.getString(0));
        product.setDiaryId(cursor.getString(1));
        product.setProductName(cursor.getString(2));
        product.setProductDesc(cursor.getString(3));
        product.setProductBrand(cursor.getString(4));
        product.setMerchantName(cursor.getString(5));
        product.setProductColour(cursor.getString(6));
        product.setProductUrl(cursor.getString(7));
        product.setProductImgUrl(cursor.getString(8));
        product.setProductImageUrl(cursor.getString(9));
        product.setProductUPC(cursor.getString(10));
        product.setProductCost(cursor.getString(11));
        product.setLatitude(cursor.getString(12));
        product.setLongitude(cursor.getString(13));
        product.setStatus(cursor.getString(14));
        product.setCreationTime(Timestamp.valueOf(cursor.getString(15)));
        product.setUpdationTime(Timestamp.valueOf(cursor.getString(16)));
        return product;
    }
}
