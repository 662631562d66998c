/*
 * Keeps string key and value preference pairs in the "userprefs" table. The constructor opens a
 * writable handle shared by every method until close(). The three write methods differ for a key
 * that already exists: insert adds a row, replace swaps the row, and update changes only the value
 * of rows already there. Reads look up one key at a time.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.UserPrefs;

public class UserPrefsDAO {
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    /**
     * cursorToUserPrefs reads key at index 0 and value at 1, so this order must match.
     */
    private String[] mAllColumns = {"key", "value"};
    public static final String TAG = "UserPrefsDAO";
    private Context mContext = null;

    public UserPrefsDAO(Context mContext) {
        this.mContext = mContext;
        mDatabaseHelper = new DatabaseHelper(this.mContext);
        try {
            open();
        } catch (SQLException e) {
            Log.e(TAG, "SQLException on opening database" + e.getMessage());
        }
    }

    public void open() throws SQLException {
        mDatabase = mDatabaseHelper.getWritableDatabase();
    }

    public void close() {
        mDatabaseHelper.close();
    }

    public void createUserPref(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        mDatabase.insert("userprefs", null, values);
    }

    /**
     * replace runs INSERT OR REPLACE, so when the key clashes with an existing row on a unique or
     * primary key that row is replaced; otherwise a new row is added.
     */
    public void replaceUserPref(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        mDatabase.replace("userprefs", null, values);
    }

    public void deleteUserPref(UserPrefs userPrefs) {
        String id = userPrefs.getKey();
        System.out.println("the deleted Wish has the id: " + id);
        mDatabase.delete("userprefs", "key = ?", new String[]{id});
    }

    /**
     * Changes the value on every row with this key; with no such row nothing is written and no row
     * is added, unlike replaceUserPref.
     */
    public void updateUserPref(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("value", value);
        mDatabase.update("userprefs", cv, "key= ?", new String[]{key});
    }

    /**
     * With no matching key an empty UserPrefs is returned.
     */
    public UserPrefs getUserPrefById(String key) {
        UserPrefs userPrefs = new UserPrefs();
        Cursor cursor = mDatabase.query("userprefs",
                mAllColumns, "key = ?", new String[]{String.valueOf(key)}, null, null, null);
        if (cursor != null) {
            // moveToFirst returns false when nothing matches, which leaves the empty UserPrefs
            // made above as the result.
            if (cursor.moveToFirst())
                userPrefs = cursorToUserPrefs(cursor);
            cursor.close();
        }
        return userPrefs;
    }

    /**
     * True when at least one row has this key.
     */
    public boolean verificationOfUserPrefs(String key) throws SQLException {
        Cursor cursor = mDatabase.query("userprefs",
                mAllColumns, "key = ?", new String[]{String.valueOf(key)}, null, null, null);
        // getCount gives the number of matching rows, so any count above zero means the key
        // exists.
        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null)
            cursor.close();
        return found;
    }

    protected UserPrefs cursorToUserPrefs(Cursor cursor) {
        UserPrefs userPrefs = new UserPrefs();
        userPrefs.setKey(cursor.getString(0));
        userPrefs.setValue(cursor.getString(1));
        return userPrefs;
    }
}
