/*
 * Stores offers in the offers table through a writable database that the constructor opens
 * immediately, logging any SQLException. Both createOffers overloads insert new rows and let
 * SQLite assign offerId, so repeating an insert adds duplicates instead of updating. getAllOffers
 * and getOffersByProductId share one projection and map rows through cursorToOffers by column
 * position. deleteOffers removes one offer by id, and deleteAllOffers empties the table. close
 * releases the helper's connection, which all the other methods use.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.Offers;

import java.util.ArrayList;
import java.util.List;

public class OffersDAO {

    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private Context mContext;

    /**
     * The order here fixes the indexes read in cursorToOffers. PRODUCT_ID is the same constant the
     * product table uses.
     */
    private String[] mAllColumns = {
            DatabaseHelper.OFFER_ID,
            DatabaseHelper.PRODUCT_ID,
            DatabaseHelper.OFFER_VALUE,
            DatabaseHelper.OFFER_DESCRIPTION,
            DatabaseHelper.OFFER_COUPON,
            DatabaseHelper.OFFER_VALIDITY
    };

    public static final String TAG = "OffersDAO";


    public OffersDAO(Context context) {
        mContext = context;
        mDatabaseHelper = new DatabaseHelper(context);
        try {
            open();
        } catch (SQLException e) {
            Log.e(TAG, "SQLException on opening database" + e.getMessage());
        }
    }

    // Opens the database with given params
    public void open() throws SQLException {
        mDatabase = mDatabaseHelper.getWritableDatabase();
    }

    public void close() {
        mDatabaseHelper.close();
    }

    /*
    * Table offers
     */


    // offerId is not stored; the table assigns it
    public void createOffers(String offerId, String productId, String offerValue, String offerDesc, String coupon,
                             String validity) {
        // No uniqueness rule applies to productId, so every call adds a new row.
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.PRODUCT_ID, productId);
        values.put(DatabaseHelper.OFFER_VALUE, offerValue);
        values.put(DatabaseHelper.OFFER_DESCRIPTION, offerDesc);
        values.put(DatabaseHelper.OFFER_COUPON, coupon);
        values.put(DatabaseHelper.OFFER_VALIDITY, validity);
        mDatabase.insert(DatabaseHelper.TABLE_OFFERS, null, values);
    }

    /**
     * Any offerId set on the Offers objects is ignored. Calling this twice with the same list of 3
     * offers leaves 6 rows, each with its own new id. Each insert runs separately, with no
     * transaction.
     */
    public void createOffers(List<Offers> offersList) {
        for(Offers o: offersList) {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.PRODUCT_ID, o.getProductId());
            values.put(DatabaseHelper.OFFER_VALUE, o.getOfferValue());
            values.put(DatabaseHelper.OFFER_DESCRIPTION, o.getOfferDescription());
            values.put(DatabaseHelper.OFFER_COUPON, o.getCoupon());
            values.put(DatabaseHelper.OFFER_VALIDITY, o.getValidity());
            mDatabase.insert(DatabaseHelper.TABLE_OFFERS, null, values);
        }
    }
    // Remove single Offers
    public void deleteOffers(Offers offers) {
        String id = offers.getOfferId();
        System.out.println("the deleted offers  has the id: " + id);
        // offerId has integer affinity, so a bound text id such as "5" is converted to a number
        // before the comparison and still matches row 5.
        mDatabase.delete(DatabaseHelper.TABLE_OFFERS, DatabaseHelper.OFFER_ID + " = ?", new String[]{id});
    }

    /**
     * Removes every row. Because offerId is AUTOINCREMENT, SQLite does not reuse old ids, so new
     * offers continue numbering after the highest id ever issued.
     */
    public void deleteAllOffers() {
        mDatabase.delete(DatabaseHelper.TABLE_OFFERS, null, null);
    }
    // Get all the Records using cursor and populate into a list of Offers object
    public List<Offers> getAllOffers() {

        List<Offers> offersList = new ArrayList<>();

        Cursor cursor = mDatabase.query(DatabaseHelper.TABLE_OFFERS, mAllColumns, null,
                null, null, null, null);

        // Checking getCount first skips the loop on an empty table. The close below runs on both
        // paths.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Offers offers = cursorToOffers(cursor);
                offersList.add(offers);
                cursor.moveToNext();
            }
        }
        // make sure to close the cursor
        if (cursor != null)
            cursor.close();
        return offersList;
    }

    // Get Offers by product id
    public Offers getOffersByProductId(String id) {
        // Stays null when no offer has this productId. As with the merchant lookup, a null id
        // becomes the literal text "null".
        Offers o = null;
        Cursor cursor = mDatabase.query(DatabaseHelper.TABLE_OFFERS, mAllColumns,
                DatabaseHelper.PRODUCT_ID+" = ?", new String[]{String.valueOf(id)}, null,
                null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is returned. With no ORDER BY, which offer comes first
            // is not defined when several share a productId.
            cursor.moveToFirst();
            o = cursorToOffers(cursor);
        }
        if (cursor != null)
            cursor.close();

        return o;
    }
    // populate the offer property into the parameter object
    protected Offers cursorToOffers(Cursor cursor) {
        Offers o = new Offers();
        // The integer offerId is read back as a string, for example "5", which is the form
        // deleteOffers binds.
        o.setOfferId(cursor.getString(0));
        o.setProductId(cursor.getString(1));
        o.setOfferValue(cursor.getString(2));
        o.setOfferDescription(cursor.getString(3));
        o.setCoupon(cursor.getString(4));
        o.setValidity(cursor.getString(5));
        return o;
    }


}
