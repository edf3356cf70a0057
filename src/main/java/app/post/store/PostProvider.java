package app.post.store;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.db.AdDbHelper;

/**
 * push_event 表的 ContentProvider（authority：包名 + ".mobipost"），条件和参数原样交给 SQLite
 */
public class PostProvider extends ContentProvider {
    private AdDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new AdDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbHelper.getReadableDatabase().query(PostTable.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + PostTable.TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(PostTable.TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(PostTable.TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(PostTable.TABLE, values, selection, selectionArgs);
    }
}
