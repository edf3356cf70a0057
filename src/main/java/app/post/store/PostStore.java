/*
 * Static helpers that read and write PostRecord rows through the ContentResolver at PostTable's
 * content URI, with PostTable converting between records and ContentValues or cursors. A row is
 * identified by its timestamp together with its postid. The isPushSuccess column holds a delivery
 * status, which selects rows to delete or resend.
 */
package app.post.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.data.post.PostRecord;

public class PostStore {

    public static void insertPost(Context context, PostRecord post) {
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(PostTable.getContentUri(), PostTable.toContentValues(post));
    }

    public static void updatePost(Context context, PostRecord post) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = PostTable.toContentValues(post);
        // Both values must match, so a record whose timestamp or id has changed updates no row.
        String selection = "timestamp=? AND postid=?";
        String[] selectionArgs = {String.valueOf(post.getTimestamp()), post.getPostId()};
        resolver.update(PostTable.getContentUri(), values, selection, selectionArgs);
    }

    public static int deleteByPushStatus(Context context, int status) {
        ContentResolver resolver = context.getContentResolver();
        String selection = "isPushSuccess=?";
        String[] selectionArgs = {String.valueOf(status)};
        int deletedCount = resolver.delete(PostTable.getContentUri(), selection, selectionArgs);
        // The number of rows removed, 0 when no row had this status.
        return deletedCount;
    }

    public static List<PostRecord> queryUnsentPosts(Context context, int status, PostRecord excludedPost) {
        List<PostRecord> result = new ArrayList<>();
        // Both != conditions are ANDed, so a row is dropped when either value matches: excluding
        // (timestamp 5, id "a") also drops a row with timestamp 5 and id "b". excludedPost must be
        // non-null.
        Cursor cursor = context.getContentResolver().query(PostTable.getContentUri(), null, "isPushSuccess=? AND timestamp!=? AND postid!=?", new String[]{String.valueOf(status), String.valueOf(excludedPost.getTimestamp()), excludedPost.getPostId()}, null);
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(PostTable.fromCursor(cursor));
            }
            cursor.close();
        }
        return result;
    }

    public static void updateAll(Context context, List<PostRecord> posts) {
        for (PostRecord post : posts) {
            // Issues one provider update per record, with no transaction spanning them.
            PostStore.updatePost(context, post);
        }
    }
}
