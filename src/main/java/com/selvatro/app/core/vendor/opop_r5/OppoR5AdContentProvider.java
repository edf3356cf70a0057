/*
 * Answers lock-screen queries under the com.mashanghui.app.data.provider authority. query picks
 * its response by checking whether the URI string contains one of three paths. The switch and
 * auto-play paths return a one-row cursor read from shared preferences, and the image-list path
 * returns ad rows built by fillNextGroupData through OppoR5AdColumn. update writes the switch and
 * auto-play values back to preferences. insert on the buried-point path logs an ad-shown event,
 * and both methods notify observers of the URI. readIndex and mLastJump live in the provider
 * instance and carry the ad rotation from one query to the next.
 */
package com.selvatro.app.core.vendor.opop_r5;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import java.util.List;

public class OppoR5AdContentProvider extends ContentProvider {


    public static final String AUTHORITY = "com.mashanghui.app.data.provider";
    private static final String AUTHORITY_READ_AD = "keyguard_image_list";
    private static final String AUTHORITY_RECORD = "keyguard_buried_point";
    public static final String SWITCH_OPEN = "keyguard_pictorial_main_switch_uri";
    public static final String SWITCH_OPEN_KEY = "oppo_pictorial_apply";
    public static final String AUTO_PLAY = "keyguard_oppo_pictorial_auto_play_uri";
    public static final String AUTO_PLAY_KEY = "oppo_pictorial_auto_play";

    private static final int MATCH_ALL_CODE = 0;
    private static final int GET_IMAGE_LIST_CODE = 1;


    private static final String POP_BACK = "keyguard_popback_animation_show";

    private final String TAG = OppoR5AdContentProvider.class.getSimpleName();

    private static UriMatcher uriMatcher;
    private static final int RECORD_CODE = 2;


    private final static int OPEN_SWITCH_CODE = 3;
    private final static int AUTO_PLAY_CODE = 5;

    private final static int POP_BACK_CODE = 6;

    /**
     * Holds the jumpWhich value of the previous fill and starts as true. Together with the next
     * request, it decides how far readIndex advances.
     */
    private boolean mLastJump = true;


    /**
     * The base position in the ad list. It only grows and is wrapped to the list size in getTheAd,
     * never stored wrapped.
     */
    private int readIndex = 0;

    static {
        // The matcher is filled here, but query, insert and update choose their branch with
        // String.contains on the whole URI instead.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, AUTHORITY_READ_AD, MATCH_ALL_CODE);
        uriMatcher.addURI(AUTHORITY, "keyguard_image_list" + "/#", GET_IMAGE_LIST_CODE);
        uriMatcher.addURI(AUTHORITY, AUTHORITY_RECORD, RECORD_CODE);
        uriMatcher.addURI(AUTHORITY, SWITCH_OPEN, OPEN_SWITCH_CODE);
        uriMatcher.addURI(AUTHORITY, AUTO_PLAY, AUTO_PLAY_CODE);
        uriMatcher.addURI(AUTHORITY, POP_BACK, POP_BACK_CODE);
    }

    @Override
    public boolean onCreate() {
        Log.e(TAG, "OppoR5AdContentProvider, init, OppoR5AdContentProvider  --- onCreate");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Log.e(TAG, "OppoR5AdContentProvider, fillNextGroupData query = " + uri);
        Log.e(TAG, "OppoR5AdContentProvider, fillNextGroupData selection = " + selection);
        MatrixCursor matrixCursor = null;
        // Because the match is a substring test, a URI with extra path segments or query text
        // still takes the branch. The second MatrixCursor argument is only the initial capacity,
        // which is 1.
        if (uri.toString().contains(SWITCH_OPEN)) {
            matrixCursor = new MatrixCursor(new String[]{SWITCH_OPEN_KEY}, GET_IMAGE_LIST_CODE);
            // When the key was never stored, the value defaults to 0.
            int appStatus = SharePreferenceUtils.getInt(getContext(), SWITCH_OPEN_KEY, 0);
            matrixCursor.newRow().add(SWITCH_OPEN_KEY, appStatus);
        } else if (uri.toString().contains(AUTO_PLAY)) {
            matrixCursor = new MatrixCursor(new String[]{AUTO_PLAY_KEY}, GET_IMAGE_LIST_CODE);
            int i = SharePreferenceUtils.getInt(getContext(), AUTO_PLAY_KEY, 0);
            matrixCursor.newRow().add(AUTO_PLAY_KEY, i);
        } else if (uri.toString().contains(AUTHORITY_READ_AD)) {
            matrixCursor = new MatrixCursor(OppoR5AdColumn.getColumn(), GET_IMAGE_LIST_CODE);
            // Rows are added only for the exact selection "isLightFetch=?" with at least one
            // argument. Any other query on this path returns a cursor that has the columns but no
            // rows. An argument of "1" means jumpWhich is true, and any other value means false.
            if ("isLightFetch=?".equals(selection) && null != selectionArgs && selectionArgs.length > 0) {
                if ("1".equals(selectionArgs[0])) {
                    fillNextGroupData(matrixCursor, true);
                } else {
                    fillNextGroupData(matrixCursor, false);
                }
            }
        }
        if (null != matrixCursor) {
            Log.e(TAG, "OppoR5AdContentProvider, fillNextGroupData result = " + matrixCursor.getCount());
        } else {
            Log.e(TAG, "OppoR5AdContentProvider, fillNextGroupData result = 0???");
        }
        // This is null for a URI that contains none of the three paths.
        return matrixCursor;
    }

    /**
     * Synchronized because queries can arrive on several binder threads at once, and each call
     * reads and advances readIndex and mLastJump. The advance table is: previous true with current
     * true adds 1, previous false with current false adds 1, previous false with current true adds
     * 2, and previous true with current false adds 0. For example, with three ads, readIndex 0 and
     * a first light fetch, readIndex becomes 1. The rows then come from ads 1, 1, 2, 2, 0 and 1,
     * the last two wrapped by modulo.
     */
    private synchronized void fillNextGroupData(MatrixCursor matrixCursor, boolean jumpWhich) {
        List<TheAdvertData> allAdvertData = OppoR5AdDataHelper.getInstance().getData();
        // The fallback runs only when the helper has never received a list (null), not when it
        // holds an empty list.
        if (null == allAdvertData) {
            allAdvertData = AdvertDataProvider.getInstance().readAll(false);
        }
        Log.e(TAG, "OppoR5AdContentProvider, fillNextGroupData allAdvertData = " + allAdvertData.toString());
        if (mLastJump && jumpWhich) {                       // 广告位置0 -》1
            readIndex = readIndex + 1;
        } else if (!mLastJump && !jumpWhich) {               // 广告位置1 -》1
            readIndex = readIndex + 1;
        } else if (!mLastJump && jumpWhich) {                // 广告位置已经到当前的，要拿第二个广告了
            readIndex = readIndex + 1;
            readIndex = readIndex + 1;
        }

        // Each of the first two ads is added twice, so a fill gives up to six rows. An empty or
        // missing list gives no rows.
        TheAdvertData adAd = getTheAd(allAdvertData, readIndex);               // 第一个广告
        if (null != adAd) {
            Log.i("---fillNextGroupData", adAd.adId + "");
            OppoR5AdColumn.builderRow(this.getContext(), matrixCursor, adAd.adId + "", adAd.getImagePath(YouweiApplication.getInstance()), adAd.title);
            OppoR5AdColumn.builderRow(this.getContext(), matrixCursor, adAd.adId + "", adAd.getImagePath(YouweiApplication.getInstance()), adAd.title);
        }

        adAd = getTheAd(allAdvertData, readIndex + 1);               // 第二个广告
        if (null != adAd) {
            OppoR5AdColumn.builderRow(this.getContext(), matrixCursor, adAd.adId + "", adAd.getImagePath(YouweiApplication.getInstance()), adAd.title);
            OppoR5AdColumn.builderRow(this.getContext(), matrixCursor, adAd.adId + "", adAd.getImagePath(YouweiApplication.getInstance()), adAd.title);
        }

        adAd = getTheAd(allAdvertData, readIndex + 2);               // 第三个广告
        if (null != adAd) {
            OppoR5AdColumn.builderRow(this.getContext(), matrixCursor, adAd.adId + "", adAd.getImagePath(YouweiApplication.getInstance()), adAd.title);
        }

        adAd = getTheAd(allAdvertData, readIndex + 3);               // 第四个广告
        if (null != adAd) {
            OppoR5AdColumn.builderRow(this.getContext(), matrixCursor, adAd.adId + "", adAd.getImagePath(YouweiApplication.getInstance()), adAd.title);
        }
        // This is saved last, so the next call compares against this request.
        mLastJump = jumpWhich;
    }

    /**
     * Returns null for a null or empty list. Otherwise an index past the end wraps by modulo; for
     * example, size 3 and index 4 give element 1.
     */
    private TheAdvertData getTheAd(List<TheAdvertData> allAdvertData, int index) {
        if (null == allAdvertData || allAdvertData.size() == 0) {
            return null;
        }
        if (index >= allAdvertData.size()) {
            index = index % allAdvertData.size();
        }
        return allAdvertData.get(index);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        Log.e(TAG, "OppoR5AdContentProvider, getType uri = " + uri.toString());
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Log.e(TAG, "OppoR5AdContentProvider, insert uri = " + uri.toString());
        Log.e(TAG, "OppoR5AdContentProvider, insert values = " + values);

        // The imageId value must be a String, or the cast throws. Observers are notified whatever
        // the path, and null is returned as the inserted URI.
        if (uri.toString().contains(AUTHORITY_RECORD) && null != values) {
            String groupId = (String) values.get("imageId");
            YwEventLog.w(getContext(), emYwEventID.YW_AD_SHOW_BY_VENDOR,groupId);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        Log.e(TAG, "OppoR5AdContentProvider, delete uri = " + uri.toString());
        Log.e(TAG, "OppoR5AdContentProvider, delete selection = " + selection);
        // Nothing is stored by this provider's delete, so it reports zero rows.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        Log.e(TAG, "OppoR5AdContentProvider, update uri = " + uri.toString());
        Log.e(TAG, "OppoR5AdContentProvider, update values = " + values.toString());
        Log.e(TAG, "OppoR5AdContentProvider, update selection = " + selection);
        // The stored value must be an Integer under the matching key: a missing key makes the
        // unboxing throw, and another type makes the cast throw. The method reports 0 even when it
        // writes the preference.
        if (uri.toString().contains(SWITCH_OPEN)) {
            int status = (int) values.get(SWITCH_OPEN_KEY);
            SharePreferenceUtils.putInt(getContext(), SWITCH_OPEN_KEY, status);
        } else if (uri.toString().contains(AUTO_PLAY)) {
            int autoPlayInt = (int) values.get(AUTO_PLAY_KEY);
            SharePreferenceUtils.putInt(getContext(), AUTO_PLAY_KEY, autoPlayInt);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return 0;
    }


    /**
     * Only observers registered on the popback path learn of this. The provider holds no data for
     * it.
     */
    public static void notifyAppClose(Context activity) {
        Uri laucherNotifyUri = Uri.parse("content://com.mashanghui.app.data.provider/keyguard_popback_animation_show");
        activity.getContentResolver().notifyChange(laucherNotifyUri, null);
    }
    /**
     * This path is not registered in the matcher. The notification only reaches observers of this
     * URI, which the widget uses to request the PIN unlock screen.
     */
    public static void callUnlockScreen(Context activity) {
        Uri laucherNotifyUri = Uri.parse("content://com.mashanghui.app.data.provider/keyguard_unlock_notification");
        activity.getContentResolver().notifyChange(laucherNotifyUri, null);
    }
}
