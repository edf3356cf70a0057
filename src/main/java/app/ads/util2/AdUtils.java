/*
 * Static helpers for the ad code: pixel and hash conversions, checks of whether an ad view is
 * really on screen, device identifiers and user-agent lookup, storage permission and directory
 * checks, resource lookup by name, and finding and installing a downloaded APK. isViewShown chains
 * cheap view-state tests, then isCoveredByLaterView for sibling overlap, then overlapArea against
 * the screen rectangle, and finally the screen power state; isViewObscured reuses the same sibling
 * walk. The class holds no state. Several helpers catch exceptions and fall back to an empty,
 * null, false or default value, while requireNonNull, checkArgument and createDirs throw on bad
 * input.
 */
package app.ads.util2;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.ads.util.AdLog;

public class AdUtils {
    /**
     * The int cast rounds toward zero: 10 dp at density 2.75 gives 27.5 and returns 27.
     */
    public static int dpToPx(Context mContext, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }


    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            // Signum 1 makes BigInteger read the 16 digest bytes as unsigned, and %032x left-pads
            // with zeros, so leading zero bytes still give 32 hex digits.
            BigInteger bi = new BigInteger(1, digest.digest());
            return String.format("%1$032x", bi);
        } catch (Exception e) {

            // Any failure, including a null input string, yields the empty string rather than an
            // exception.
            return "";
        }

    }


    //gif图片
    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The match is case-sensitive and covers the whole string, so "a.GIF" or "a.gif?x=1"
        // return false.
        if (url.endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }


    public static <T> T requireNonNull(T input, String message) {
        // Returns the same reference so the check can be used inline in an assignment or argument.
        if (input == null) {
            throw new NullPointerException(message);
        } else {
            return input;
        }
    }

    /**
     * 验证当前view是否在用户指定的最小显示比例范围内
     *
     * @param context
     * @param adView
     * @param minPrecent 最小的显示比例
     * @return
     */
    public static boolean isViewShown(Context context, View adView, int minPrecent) {
        // Checks run from cheapest to costliest, and the first failing one returns false; any
        // unexpected exception also yields false through the outer catch. minPrecent is a whole
        // percentage of the view's width times height.
        try {
            if (adView == null) {
                AdLog.logDebug("adView is null.");
                return false;
            }
            if (adView.getParent() == null) {
                AdLog.logDebug("adView has no parent.");
                return false;
            }
            if (adView.getWindowVisibility() != View.VISIBLE) {
                AdLog.logDebug("adView window is not set to VISIBLE.");
                return false;
            }
            if (adView.getVisibility() != View.VISIBLE) {
                AdLog.logDebug("adView is not set to VISIBLE.");
                return false;
            }
            if (adView.getMeasuredWidth() <= 0 || adView.getMeasuredHeight() <= 0) {
                AdLog.logDebug("adView has invisible dimensions (w=" + adView.getMeasuredWidth() + ", h="
                        + adView.getMeasuredHeight());
                return false;
            }
            // Only the view's own alpha is read; views at least 90% opaque pass, and the alpha of
            // ancestors is not consulted here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && adView.getAlpha() < 0.9f) {
                AdLog.logDebug("adView is too transparent.");
                return false;
            }

            Rect globalRect = new Rect();
            // globalRect is filled now and used further down for the second area check; the
            // boolean result is not needed because isCoveredByLaterView repeats the visibility
            // test.
            adView.getGlobalVisibleRect(globalRect);

            if (isCoveredByLaterView(adView)) {
                AdLog.logDebug("adView is obscured by another view.");
                return false;
            }

            // if some part of the ad view is cut off the screen, we
            // only consider it visible if the visible part is at least
            // the given minimum percentage
            int width = adView.getWidth();
            int height = adView.getHeight();

            // the ad's view left-top point is 0,0 in its own coordinate space,
            // so we'll
            // get its on-screen coordinates and use that to see how much of the
            // ad view is off the screen
            int offsetCoordinates[] = new int[2];

            try {
                adView.getLocationOnScreen(offsetCoordinates);
            } catch (Exception e) {
                AdLog.logDebug("Cannot get location on screen.");
                return false;
            }

            // screen area
            DisplayMetrics m = context.getResources().getDisplayMetrics();
            // The screen is a rectangle at the origin sized from the display metrics; the view's
            // on-screen coordinates are compared against it.
            Rect screenRect = new Rect(0, 0, m.widthPixels, m.heightPixels);

            // ad's view area
            Rect adViewOnScreenRect = new Rect(offsetCoordinates[0],
                    offsetCoordinates[1], offsetCoordinates[0] + width,
                    offsetCoordinates[1] + height);


            // Rejects a view lying wholly left of, above, right of or below the screen, which also
            // ensures the two rectangles overlap before overlapArea is called.
            if (offsetCoordinates[0] + width <= 0
                    || offsetCoordinates[1] + height <= 0
                    || screenRect.right <= offsetCoordinates[0]
                    || screenRect.bottom <= offsetCoordinates[1]) {
                return false;
            }

            //验证view至少有多少内容显示在可见区域
            double adSizeInPixels = (double) (width * height) * minPrecent / 100.0;
            double intersectArea = overlapArea(screenRect, adViewOnScreenRect);
            if (intersectArea < adSizeInPixels) {
                return false;
            }


            // The global visible rect excludes parts clipped by ancestors, so this second pass
            // catches a view whose raw position is on screen but which is hidden inside a scrolled
            // or clipped parent.
            if (globalRect.left >= screenRect.right
                    || globalRect.right <= screenRect.left
                    || globalRect.top >= screenRect.bottom
                    || globalRect.bottom <= screenRect.top) {
                AdLog.logDebug("adView is not fully on screen horizontally.");
                return false;
            }

            //验证view至少有多少内容显示在全局可见view上
            intersectArea = overlapArea(screenRect, globalRect);
            // Same threshold as before, now measured on the clipped rect, so a view half cut off
            // by a container's edge fails here even if its raw position passed.
            if (intersectArea < adSizeInPixels) {
                AdLog.logDebug("adView is not fully on screen horizontally.");
                return false;
            }

            // check if the device screen is turned on
            try {
                // A view that passes every geometric test still counts as not shown while the
                // display is off; failing to read the power state also returns false.
                PowerManager pm = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                if (!pm.isScreenOn()) {
                    return false;
                }
            } catch (Exception e) {
                AdLog.logDebug("adView exception:" + e.getMessage());
                e.printStackTrace();
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Computes the intersection from the inner edges of the two rects. The height term is an
     * absolute value and the width term is signed, so the figure is a true area only when the
     * rects overlap; isViewShown checks overlap before each call. Example: (0,0,1080,1920) with
     * (0,-150,100,50) gives width 100, height 50, area 5000.
     */
    public static int overlapArea(Rect rectOne, Rect rectTwo) {
        // horizontal/vertical limits
        int minRight = Math.min(rectOne.right, rectTwo.right);
        int maxLeft = Math.max(rectOne.left, rectTwo.left);
        int minBottom = Math.min(rectOne.bottom, rectTwo.bottom);
        int maxTop = Math.max(rectOne.top, rectTwo.top);

        return Math.abs(maxTop - minBottom) * (minRight - maxLeft);
    }

    public static boolean isViewObscured(final View view) {
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        // visible is false when no part is on screen; otherwise the visible rect must span at
        // least the measured width and height, so any clipping at all counts as obscured.
        boolean actualyVisible = visible && (rect.bottom - rect.top) >= view.getMeasuredHeight() && (rect.right - rect.left) >= view.getMeasuredWidth();
        if (!actualyVisible) {
            return true;
        }
        // A fully visible view is still obscured when a later sibling of it or of any ancestor
        // overlaps it.
        return isCoveredByLaterView(view);
    }

    /**
     * True if the view is wholly clipped, an ancestor is hidden, or a later-drawn sibling of it or
     * of any ancestor intersects it; a partly clipped view is not by itself covered.
     */
    private static boolean isCoveredByLaterView(final View view) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        // walk up the parents and check whether any later sibling overlaps the view
        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup fixViewGroup = (ViewGroup) current.getParent();
            if (fixViewGroup.getVisibility() != View.VISIBLE) {
                return true;
            }
            int i = 0;
            // Finds the index of current among its parent's children; children after it come later
            // in the default drawing order and so may cover it. If current is not found, i ends at
            // the child count and no sibling is tested.
            while (i < fixViewGroup.getChildCount() && fixViewGroup.getChildAt(i) != current) {
                i++;
            }
            for (int j = i + 1; j < fixViewGroup.getChildCount(); j++) {
                Rect widgetRect = new Rect();
                // Each sibling is tested against the original view's visible rect, not the
                // ancestor's, so a later sibling of an ancestor counts only if it overlaps the
                // view itself. Rect.intersects needs an overlap of positive area, so rects that
                // merely share an edge do not count.
                view.getGlobalVisibleRect(widgetRect);
                View anotherView = fixViewGroup.getChildAt(j);
                Rect anotherViewRect = new Rect();
                anotherView.getGlobalVisibleRect(anotherViewRect);
                if (Rect.intersects(widgetRect, anotherViewRect)) {
                    return true;
                }
            }
            // Climbs one level; the loop ends at the root, whose parent is not a ViewGroup.
            current = fixViewGroup;
        }
        return false;
    }

    public static String getSubscriberId2(Context context){
        try {
            // Any exception, such as a missing phone permission, returns the empty string;
            // otherwise the result is whatever TelephonyManager reports.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        }catch (Exception e){
            return "";
        }
    }

    public static String buildDeviceId(String imei){
        // A non-empty imei is returned unchanged; otherwise a 15-character fallback is built from
        // a fixed two-digit prefix and 13 digits.
        if(!TextUtils.isEmpty(imei)){
            return imei;
        }else{
            try {
                StringBuffer bf = new StringBuffer();
                //设备ID号前缀
                bf.append("35");
                // Each of the 13 Build fields adds one digit, its length mod 10: a BRAND of
                // "google" (6 letters) adds 6. Devices whose fields have the same lengths get the
                // same id.
                bf.append(Build.BOARD.length()%10);       //主板
                bf.append(Build.BRAND.length()%10);       //品牌
                bf.append(Build.CPU_ABI.length()%10);     //cpu指令集
                bf.append(Build.DEVICE.length()%10);      //设备
                bf.append(Build.DISPLAY.length()%10);     //构建显示ID
                bf.append(Build.HOST.length()%10);        //HOST
                bf.append(Build.ID.length()%10);          //构建ID
                bf.append(Build.MANUFACTURER.length()%10);//硬件制造商
                bf.append(Build.MODEL.length()%10);       //型号
                bf.append(Build.PRODUCT.length()%10);     //产品名
                bf.append(Build.TAGS.length()%10);        //描述Build的标签
                bf.append(Build.TYPE.length()%10);        //Build类型
                bf.append(Build.USER.length()%10);        //构建用户
                return bf.toString();
            }catch (Exception e){
                // Any exception while reading the Build fields gives the empty string.
                return "";
            }
        }
    }

    /**
     * 文件权限是否已经授权
     *
     * @param context
     * @return 1已授权、0未授权（API 19及以上）、-1外部存储未挂载或未授权（API 19以下）
     */
    public static byte getStoragePermissionState(Context context) {
        String sdState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdState)) {
            // A value of 0 is PackageManager.PERMISSION_GRANTED.
            int state = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (state == 0) {
                return 1;
            }
            // Below API 19 an ungranted permission falls through to -1, the same code as unmounted
            // storage, so on those devices callers cannot tell the two apart.
            if (Build.VERSION.SDK_INT >= 19) {//4.4
                return 0;
            }
        }
        return -1;
    }


    public static void createDirs(File dir) {
        try {
            // An existing directory is left as it is; an existing regular file or a failed mkdirs
            // raises IOException.
            if (dir.exists()) {
                if (!dir.isDirectory()) {
                    throw new IOException("File " + dir + " is not directory!");
                }
            } else if (!dir.mkdirs()) {
                throw new IOException(String.format("Directory %s can't be created", dir.getAbsolutePath()));
            }
        } catch (Throwable e) {
            // The IOException leaves through sneakyThrow unchecked, so callers receive it although
            // createDirs declares no throws clause.
            throw sneakyThrow(e);
        }

    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * 获取布局ID
     *
     * @param context
     * @param resourceName
     * @return
     */
    public static int getLayoutId(Context context, String resourceName) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's own
        // package; the id and drawable lookups below behave the same way.
        return context.getResources().getIdentifier(resourceName, "layout", context.getPackageName());
    }

    /**
     * 获取view的ID
     *
     * @param context
     * @param name
     * @return
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 获取drawable ID
     *
     * @param context
     * @param name
     * @return
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getUserAgent(Context context) {
        String user_agent = "";
        // API 17 and later use the public static getter; API 16 and older build a settings object
        // through hidden constructors by reflection. Each branch returns on success and falls
        // through to the WebView fallback on failure.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                user_agent = WebSettings.getDefaultUserAgent(context);
                return user_agent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT == 16) {
            try {
                Class<?> webSettings = Class.forName("android.webkit.WebSettingsClassic");
                Class<?> webView = Class.forName("android.webkit.WebViewClassic");
                Constructor<?> constructor =
                        webSettings.getDeclaredConstructor(Context.class,webView);
                constructor.setAccessible(true);

                // The WebView argument is passed as null because only the settings object's
                // user-agent string is needed.
                Object mWebSettings = constructor.newInstance(context,null);
                Method getUserAgent = webSettings.getMethod("getUserAgentString");
                user_agent = (String)getUserAgent.invoke(mWebSettings);
                return user_agent;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            try {
                Constructor<WebSettings> constructor =
                        WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                constructor.setAccessible(true);
                user_agent = constructor.newInstance(context,null).getUserAgentString();
                return user_agent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Last resort: create a real WebView and read its agent; if that also throws, use the JVM
        // http.agent property instead.
        try {
            WebView webView = new WebView(context);
            user_agent = webView.getSettings().getUserAgentString();
        }catch (Exception e){
            e.printStackTrace();
            user_agent = System.getProperty("http.agent");
        }
        return user_agent;
    }

    /**
     * 使用DownloadManager获取downloadId url指代的文件
     *
     * @param context
     * @param downloadId id
     * @return Uri 是file:// 或者content://
     */
    public static Uri getDownloadedFileUri(Context context, long downloadId) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return null;
            }
            // Below API 23 DownloadManager resolves the URI directly; from 23 on, the local URI
            // column of a successful download is read instead.
            if (Build.VERSION.SDK_INT < 23) {
                return manager.getUriForDownloadedFile(downloadId);
            } else {
                //查询下载成功的任务，取其本地uri
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                // Filtering by STATUS_SUCCESSFUL means a pending, paused or failed download yields
                // no row, and the method returns null.
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor cursor = null;//获取下载队列
                try {
                    cursor = manager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        String strUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(strUri)) {
                            return Uri.parse(strUri);
                        }
                    }
                } finally {
                    // The cursor is closed on every path, including the early return of a parsed
                    // URI.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        // null covers a missing DownloadManager, an unknown or unfinished download, an empty local
        // URI, and any exception.
        return null;
    }

    /**
     * 安装APK
     *
     * @param context
     * @param uri
     */
    public static boolean installApk(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= 24) {//7.0及以上授予读取权限
                // The read grant lets the installer open a content URI passed in.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NEW_TASK allows starting the installer from a non-Activity context; if startActivity
            // throws, the method returns false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original checked throwable is thrown unchanged; the RuntimeException return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
