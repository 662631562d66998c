/*
 * Keeps a copy of merchant places in the merchant table through a writable database that the
 * constructor opens immediately, logging any SQLException. createSingleMerchant and createMerchant
 * write through replace, keyed on merchantId, so saving a merchant that is already stored
 * overwrites its row instead of failing. getAllMerchants and getMerchantById both query with the
 * same six-column projection and map rows through cursorToMerchant, which relies on that column
 * order. deleteMerchant removes one row by merchantId. close releases the helper's connection,
 * which all the other methods use.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.Merchant;

import java.util.ArrayList;
import java.util.List;

public class MerchantDAO {

    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    private Context mContext;

    /**
     * Positions 0 to 5 in this array match the getString indexes in cursorToMerchant.
     */
    private String[] mAllColumns = {
            DatabaseHelper.PLACE_ID,
            DatabaseHelper.PLACE_NAME,
            DatabaseHelper.PLACE_VICINITY,
            DatabaseHelper.PLACE_LATITUDE,
            DatabaseHelper.PLACE_LONGITUDE,
            DatabaseHelper.PLACE_ICON
    };

    public static final String TAG = MerchantDAO.class.getSimpleName();


    public MerchantDAO(Context context) {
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
    * Table Merchant
     */


    public void createSingleMerchant(Merchant merchant) {
        // A null merchant is skipped without writing anything.
        if (merchant != null) {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.PLACE_ID, merchant.getMerchantId());
            values.put(DatabaseHelper.PLACE_NAME, merchant.getMerchantName());
            values.put(DatabaseHelper.PLACE_VICINITY, merchant.getAddressLine());
            values.put(DatabaseHelper.PLACE_LATITUDE, merchant.getLatitude());
            values.put(DatabaseHelper.PLACE_LONGITUDE, merchant.getLongitude());
            values.put(DatabaseHelper.PLACE_ICON, merchant.getIcon());
            // replace acts as INSERT OR REPLACE on the merchantId primary key, so saving id "m1"
            // twice leaves one row holding the second call's values. Because merchantName is NOT
            // NULL, a null name is rejected and replace returns -1.
            mDatabase.replace(DatabaseHelper.TABLE_MERCHANT, null, values);
        }
    }

    /**
     * Reads the model's fields directly instead of going through its getters. Each item is written
     * on its own, with no enclosing transaction, so a rejected item does not undo earlier ones. An
     * empty list writes nothing.
     */
    public void createMerchant(List<Merchant> merchant) {
        for (int i=0; i < merchant.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.PLACE_ID, merchant.get(i).merchantId);
            values.put(DatabaseHelper.PLACE_NAME, merchant.get(i).merchantName);
            values.put(DatabaseHelper.PLACE_VICINITY, merchant.get(i).addressLine);
            values.put(DatabaseHelper.PLACE_LATITUDE, merchant.get(i).latitude);
            values.put(DatabaseHelper.PLACE_LONGITUDE, merchant.get(i).longitude);
            values.put(DatabaseHelper.PLACE_ICON, merchant.get(i).icon);
            mDatabase.replace(DatabaseHelper.TABLE_MERCHANT, null, values);
        }
    }
    // Remove single Merchant
    public void deleteMerchant(Merchant merchant) {
        String id = merchant.getMerchantId();
        System.out.println("the deleted Merchant has the id: " + id);
        // Deletes at most one row, since merchantId is the primary key. An unknown id deletes
        // nothing.
        mDatabase.delete(DatabaseHelper.TABLE_MERCHANT, DatabaseHelper.PLACE_ID + " = ?", new String[]{id});
    }

    // Get all the Records using cursor and populate into a list of Merchant object
    public List<Merchant> getAllMerchants() {

        List<Merchant> listMerchant = new ArrayList<>();

        Cursor cursor = mDatabase.query(DatabaseHelper.TABLE_MERCHANT, mAllColumns, null,
                null, null, null, null);

        if (cursor != null) {
            // On an empty table, isAfterLast is true right after moveToFirst, so an empty list is
            // returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Merchant merchant = cursorToMerchant(cursor);
                listMerchant.add(merchant);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }
        return listMerchant;
    }


    /**
     * String.valueOf turns a null id into the text "null", which is then searched for as a literal
     * merchantId. Because merchantId is the primary key, at most one row can match.
     */
    public Merchant getMerchantById(String id) {
        Cursor cursor = mDatabase.query(DatabaseHelper.TABLE_MERCHANT, mAllColumns,
                DatabaseHelper.PLACE_ID+" = ?", new String[]{String.valueOf(id)}, null,
                null, null);
        // When no row matches, moveToFirst leaves the cursor after the last row, and null is returned.
        if (cursor != null)
            cursor.moveToFirst();
        final Merchant merchant = cursor.isAfterLast() ? null : cursorToMerchant(cursor);
        cursor.close();
        return merchant;
    }

    // populate the merchant property into the parameter object
    protected Merchant cursorToMerchant(Cursor cursor) {
        // Copies columns by position in the mAllColumns order: id, name, address, latitude,
        // longitude, icon.
        Merchant merchant = new Merchant();
        merchant.setMerchantId(cursor.getString(0));
        merchant.setMerchantName(cursor.getString(1));
        merchant.setAddressLine(cursor.getString(2));
        merchant.setLatitude(cursor.getString(3));
        merchant.setLongitude(cursor.getString(4));
        merchant.setIcon(cursor.getString(5));
        return merchant;
    }
}
