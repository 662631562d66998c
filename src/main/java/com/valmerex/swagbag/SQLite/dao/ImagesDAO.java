/*
 * Reads and writes the images table through a writable database that the constructor opens
 * immediately. If the open throws SQLException, the error is only logged. createImages builds its
 * own key from the clock, deleteImage removes a row by id, and getAllImages maps every row to an
 * Images object through cursorToImage. close releases the helper's connection, which all the other
 * methods use.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.Images;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImagesDAO {

    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    private Context mContext;

    /**
     * The order of this projection fixes the indexes read in cursorToImage: index 0 is the id and
     * index 1 is the url.
     */
    private String[] mAllColumns = {
            DatabaseHelper.IMAGE_ID,
            DatabaseHelper.IMAGE_URL
    };

    public static final String TAG = "ImagesDAO";


    public ImagesDAO(Context context) {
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
    * Table image
     */


    public void createImages(String imgUrl) {
        ContentValues values = new ContentValues();
        // The key is "IMG" plus the current time in milliseconds, so 1234 ms gives "IMG1234". Two
        // calls in the same millisecond produce the same primary key. insert then rejects the
        // second row and returns -1, which this method does not check.
        Long id = Calendar.getInstance().getTimeInMillis();
        values.put(DatabaseHelper.IMAGE_ID, "IMG"+id);
        values.put(DatabaseHelper.IMAGE_URL, imgUrl);
        mDatabase.insert(DatabaseHelper.TABLE_IMAGES, null, values);
    }
    // Remove single image
    public void deleteImage(Images images) {
        String id = images.getId();
        System.out.println("the deleted Wish has the id: " + id);
        // The id is passed as a bound argument. If no row matches, nothing is deleted.
        mDatabase.delete(DatabaseHelper.TABLE_IMAGES, DatabaseHelper.IMAGE_ID + " = ?", new String[]{id});
    }

    // Get all the Records using cursor and populate into a list of Images object
    public List<Images> getAllImages() {

        List<Images> listImages = new ArrayList<>();

        Cursor cursor = mDatabase.query(DatabaseHelper.TABLE_IMAGES, mAllColumns, null,
                null, null, null, null);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Images images = cursorToImage(cursor);
                listImages.add(images);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }
        return listImages;
    }
    // populate the images property into the parameter object
    protected Images cursorToImage(Cursor cursor) {
        // Reads columns by position, so this depends on the order of mAllColumns.
        Images images = new Images();
        images.setId(cursor.getString(0));
        images.setImageUrl(cursor.getString(1));
        return images;
    }


}
