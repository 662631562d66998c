/*
 * Keeps attribute and value pairs for products in the "productdetail" table, one row per
 * attribute. The constructor opens a writable handle that all methods share until close(). Reads
 * select the columns of mAllColumns and map each row into a ProductDetail through
 * cursorToProductDetail, which reads them by position.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.ProductDetail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailDAO {

    public static final String TAG = "ProductDetailDAO";
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    /**
     * cursorToProductDetail reads these by index, with id at 0 and the timestamps at 4 and 5, so
     * this order must stay in step with it.
     */
    private String[] mAllColumns = {"id", "productId", "attribute", "value", "creationTime", "updationTime"};
    private Context mContext = null;

    /**
     * If opening fails the SQLException is only logged and mDatabase stays null until open()
     * succeeds.
     */
    public ProductDetailDAO(Context pContext) {
        this.mContext = pContext;
        mDatabaseHelper = new DatabaseHelper(mContext);
        try {
            this.open();
        } catch (SQLException e) {
            Log.e("ProductDetailDAO", "SQLException on opening database" + e.getMessage());
        }
    }

    public void open() throws SQLException {

        mDatabase = mDatabaseHelper.getWritableDatabase();

    }

    public void close() {
        mDatabaseHelper.close();
    }

    /**
     * Each entry becomes one inserted row holding only productId, attribute and value; id and both
     * timestamps are left out of the insert. An empty list writes nothing.
     */
    public void createProductDetail(ArrayList<ProductDetail> productDetails) {
        for (int i = 0; i < productDetails.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("productId", productDetails.get(i).productId);
            values.put("attribute", productDetails.get(i).attribute);
            values.put("value", productDetails.get(i).value);
            mDatabase.insert("productdetail", null, values);
        }
    }

    /**
     * Deletes by the row's numeric id, e.g. id 7 gives the where clause "id = 7".
     */
    public void deleteProductDetail(ProductDetail product) {
        int id = product.getId();
        System.out.println("the deleted product has the id: " + id);
        mDatabase.delete("productdetail", "id = " + id, null);
    }

    public List<ProductDetail> getAllProductDetail() {
        List<ProductDetail> listProductDetail = new ArrayList<>();
        Cursor cursor = mDatabase.query("productdetail",
                mAllColumns, null, null, null, null, null);
        if (cursor != null) {
            // On an empty table the cursor starts after the last row, so the loop is skipped and
            // an empty list is returned.
            cursor.moveToFirst();
            // looping through all rows and adding to list
            while (!cursor.isAfterLast()) {
                ProductDetail productDetail = cursorToProductDetail(cursor);
                listProductDetail.add(productDetail);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return listProductDetail;
    }

    /**
     * Despite its name this matches on productId, not id, and returns only the first matching
     * detail. With no match it gives null.
     */
    public ProductDetail getProductDetailById(String id) {
        Cursor cursor = mDatabase.query("productdetail", mAllColumns, "productId = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        ProductDetail product = cursor.isAfterLast() ? null : cursorToProductDetail(cursor);
        cursor.close();
        return product;
    }

    /**
     * Reads id and productId as ints and parses both times with Timestamp.valueOf, which throws
     * IllegalArgumentException unless the stored text has the "yyyy-mm-dd hh:mm:ss" form.
     */
    protected ProductDetail cursorToProductDetail(Cursor cursor) {
        ProductDetail product = new ProductDetail();
        product.setId(cursor.getInt(0));
        product.setProductId(cursor.getInt(1));
        product.setAttribute(cursor.getString(2));
        product.setValue(cursor.getString(3));
        product.setCreationTime(Timestamp.valueOf(cursor.getString(4)));
        product.setUpdationTime(Timestamp.valueOf(cursor.getString(5)));
        return product;
    }
}
