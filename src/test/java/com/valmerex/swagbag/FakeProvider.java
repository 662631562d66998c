package com.valmerex.swagbag;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * A content provider for tests: serves fixed rows for each URI, keeping only the rows whose column
 * equals the argument of a selection "column = ?".
 */
public class FakeProvider extends ContentProvider {

    private final Map<Uri, MatrixCursor> tables = new HashMap<Uri, MatrixCursor>();

    /** Registers a provider for the authority of uri that answers it with rows. */
    public static FakeProvider serve(Uri uri, MatrixCursor rows) {
        // Robolectric creates the provider and registers it under this authority, so content
        // resolvers reach it.
        FakeProvider provider = Robolectric.setupContentProvider(FakeProvider.class, uri.getAuthority());
        provider.tables.put(uri, rows);
        return provider;
    }

    /** Registers a provider for a test authority and gives the URI of its one row set. */
    public static Uri serve(String authority, MatrixCursor rows) {
        Uri uri = Uri.parse("content://" + authority + "/1");
        serve(uri, rows);
        return uri;
    }

    public FakeProvider add(Uri uri, MatrixCursor rows) {
        tables.put(uri, rows);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor all = tables.get(uri);
        // With no selection the stored cursor itself comes back, positioned wherever the last
        // filtered query left it, after the last row.
        if (selection == null) {
            return all;
        }
        // Only "column = ?" is understood: the text before "=" is the column name and only
        // selectionArgs[0] is compared, e.g. "_data = ?" reads the "_data" column.
        int column = all.getColumnIndexOrThrow(selection.split("=")[0].trim());
        MatrixCursor kept = new MatrixCursor(all.getColumnNames());
        for (all.moveToFirst(); !all.isAfterLast(); all.moveToNext()) {
            if (selectionArgs[0].equals(all.getString(column))) {
                Object[] row = new Object[all.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every value is copied as a string, so kept rows lose their number and blob
                    // types.
                    row[i] = all.getString(i);
                }
                kept.addRow(row);
            }
        }
        return kept;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
