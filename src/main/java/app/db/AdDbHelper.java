/*
 * Opens the local SQLite database mobi_ad_sdk.db at schema version 3 and creates a push_event
 * table that records ad events with position, network, result code, message and timing columns.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentalix.core.utils.LogUtils;

public class AdDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mobi_ad_sdk.db";
    private static final int DB_VERSION = 3;

    public AdDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE "+ "push_event" + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event INTEGER, postid TEXT, style_type INTEGER, sort_type INTEGER, " +
                "network TEXT, nt_name TEXT, md5" +
                " TEXT, type INTEGER, code INTEGER, message TEXT, debug TEXT, bundle TEXT, appId TEXT, " +
                "day TEXT, time TEXT, isPushSuccess INTEGER, timestamp BIGINT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // SQLiteOpenHelper calls onUpgrade only when the stored version is below DB_VERSION, so
       // this branch adds nt_name, typed INTEGER with default '', on every upgrade.
       if(newVersion>oldVersion){
           String sql ="ALTER TABLE "+"push_event"+" ADD COLUMN nt_name INTEGER DEFAULT ''";
           db.execSQL(sql);
       }

        LogUtils.e("");

    }
}
