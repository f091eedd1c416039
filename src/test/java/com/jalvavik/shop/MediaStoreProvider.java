package com.jalvavik.shop;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The phone's media store for the tests: image rows kept in a database and queried as the platform's provider is;
 * scanning a file (what Android does with a camera's file:// output for an app of API 28) answers the file's Uri.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * An in-memory database: rows live only as long as this provider instance.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes SQLiteDatabase.create open an in-memory database.
        db = SQLiteDatabase.create(null);
        // The column names follow the MediaStore image columns that callers project and select on.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, datetaken INTEGER)");
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return answer;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // content://media/external/images/media/<id> asks for that one picture
        if (uri.getLastPathSegment().matches("\\d+")) {
            // The id is ANDed with the caller's selection, e.g. ".../media/7" with "mime_type = ?"
            // gives "(mime_type = ?) AND (_id = 7)".
            selection = DatabaseUtils.concatenateWhere(selection, "_id = " + uri.getLastPathSegment());
        }
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A failed insert returns -1, which gives a Uri ending in /-1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports image/png, whatever the row holds.
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The Uri is ignored, so only the selection limits which rows are deleted.
        return db.delete("images", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // As with delete, a per-id Uri does not narrow the update.
        return db.update("images", values, selection, args);
    }
}
