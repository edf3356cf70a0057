/*
 * Turns a file path into a MediaStore image content URI, decodes bitmaps from a URI or a path, and
 * pulls an .apk file name from a URL. getImageContentUri first looks the path up in the external
 * images table and builds a URI from the row's _ID. If no row exists but the file does, it inserts
 * a row with that path and returns the inserted URI; otherwise it returns null.
 */
package com.selvatro.app.framework_util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriUtils {
    public static Uri getImageContentUri(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // The row id is appended as the last path segment, so id 42 ends the URI with /42.
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(path).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public static Bitmap getBitmap(ContentResolver cr, Uri url) throws FileNotFoundException, IOException {
        // Throws FileNotFoundException when the resolver cannot open url; decodeStream returns
        // null for data it cannot decode.
        InputStream input = cr.openInputStream(url);
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        return bitmap;
    }

    public static Bitmap getBitmap(ContentResolver cr, String url) {
        // url is read as a file path; decodeFile returns null when it is missing or not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        return bitmap;
    }

    /**
     * 获取URL中的apk文件名
     */
    public static String getApkName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Takes the last slash segment; a/b/app.apk?x=1 gives app.apk?x=1 since contains only
        // looks for .apk anywhere, and a URL with no slash gives null.
        String[] split = url.split("/");
        if (split.length > 1) {
            String name = split[split.length - 1];
            if (name.contains(".apk")) {
                return name;
            }
        }
        return null;
    }
}
