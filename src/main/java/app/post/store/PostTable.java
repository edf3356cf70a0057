package app.post.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.SdkManager;
import app.data.post.PostRecord;

/**
 * push_event 表（AdDbHelper 建表）的列与 PostProvider 的 content uri
 */
public class PostTable {
    public static final String TABLE = "push_event";
    public static final String AUTHORITY_SUFFIX = ".mobipost";

    public static Uri getContentUri() {
        return Uri.parse("content://" + SdkManager.getInstance().getContext().getPackageName() + AUTHORITY_SUFFIX + "/" + TABLE);
    }

    public static ContentValues toContentValues(PostRecord post) {
        ContentValues values = new ContentValues();
        values.put("event", post.event);
        values.put("postid", post.postid);
        values.put("style_type", post.styleType);
        values.put("sort_type", post.sortType);
        values.put("network", post.network);
        values.put("nt_name", post.ntName);
        values.put("md5", post.md5);
        values.put("type", post.type);
        values.put("code", post.code);
        values.put("message", post.message);
        values.put("debug", post.debug);
        values.put("bundle", post.bundle);
        values.put("appId", post.appId);
        values.put("day", post.day);
        values.put("time", post.time);
        values.put("isPushSuccess", post.isPushSuccess);
        values.put("timestamp", post.timestamp);
        return values;
    }

    public static PostRecord fromCursor(Cursor cursor) {
        PostRecord post = new PostRecord();
        post.event = cursor.getInt(cursor.getColumnIndexOrThrow("event"));
        post.postid = cursor.getString(cursor.getColumnIndexOrThrow("postid"));
        post.styleType = cursor.getInt(cursor.getColumnIndexOrThrow("style_type"));
        post.sortType = cursor.getInt(cursor.getColumnIndexOrThrow("sort_type"));
        post.network = cursor.getString(cursor.getColumnIndexOrThrow("network"));
        post.ntName = cursor.getString(cursor.getColumnIndexOrThrow("nt_name"));
        post.md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        post.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        post.code = cursor.getInt(cursor.getColumnIndexOrThrow("code"));
        post.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        post.debug = cursor.getString(cursor.getColumnIndexOrThrow("debug"));
        post.bundle = cursor.getString(cursor.getColumnIndexOrThrow("bundle"));
        post.appId = cursor.getString(cursor.getColumnIndexOrThrow("appId"));
        post.day = cursor.getString(cursor.getColumnIndexOrThrow("day"));
        post.time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
        post.isPushSuccess = cursor.getInt(cursor.getColumnIndexOrThrow("isPushSuccess"));
        post.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        return post;
    }
}
