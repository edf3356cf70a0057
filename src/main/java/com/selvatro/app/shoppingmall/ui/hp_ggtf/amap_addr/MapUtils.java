/*
 * Animates an AMap marker with a drop-and-bounce effect and geocodes a place name into a
 * coordinate. jumpPoint bumps the shared static counter hdLockIndex and creates a MapHandler
 * tagged with the new value. That handler then reposts a frame Runnable every 16 ms. Each frame
 * compares its tag with hdLockIndex under the LOCK_STR monitor, so a later jumpPoint or
 * jumpPointRelease makes older animations stop at their next frame. doGeocodeSearch starts an
 * asynchronous geocode query and passes the first match to a doGeocodeSearchCb.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

public class MapUtils {
    /**
     * String literals are interned, so every block that synchronizes on this constant, in
     * jumpPoint and in each frame, shares one monitor.
     */
    private static final String LOCK_STR = "LOCK_STR";
    //当前有效的跳动动画序号, 自增后旧动画失效
    private static byte hdLockIndex = 0;

    /**
     * 模拟点标记跳动效果
     *
     * @param amap
     * @param marker
     */
    public static void jumpPoint(final AMap amap, final Marker marker) {
        MapHandler mapMarkerHandler;
        // As a byte, the counter wraps from 127 to -128, and validity only tests equality with a
        // handler's stored value.
        hdLockIndex++;
        // Handler() with no Looper argument binds to the calling thread's Looper. This must
        // therefore run on a thread that has one, normally the main thread, and every frame runs
        // on that thread.
        mapMarkerHandler = new MapHandler(hdLockIndex);
        final long start = SystemClock.uptimeMillis();
        final Projection proj = amap.getProjection();
        final long duration = 800;
        final Interpolator interpolator = new BounceInterpolator();
        synchronized (LOCK_STR) {//保证不会并发
            if (!mapMarkerHandler.isValid(hdLockIndex)) {
                return;
            }
            LatLng markerLatlng = marker.getPosition();
            Point markerPoint = proj.toScreenLocation(markerLatlng);
            // Negative y is up on screen, so the start point sits 80 pixels above the marker.
            // Converted back to map coordinates, it is where the animation begins before falling
            // onto the marker's real position.
            markerPoint.offset(0, -80);
            final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
            final LatLng markerLatlng2 = markerLatlng;
            final MapHandler mapMarkerHandler2 = mapMarkerHandler;
            mapMarkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // t follows the bounce curve across the 800 ms duration; for example, 400 ms
                    // elapsed feeds 0.5 into the interpolator.
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);

                    // Linear blend: t = 0 gives the lifted start point, t = 1 gives the marker's
                    // original coordinate, and values in between lie on the line joining them.
                    double curLongitude = t * markerLatlng2.longitude + (1 - t)
                            * startLatLng.longitude;
                    double curLatitude = t * markerLatlng2.latitude + (1 - t)
                            * startLatLng.latitude;

                    synchronized (LOCK_STR) {//保证不会并发
                        // Stops once a newer jumpPoint or jumpPointRelease has changed
                        // hdLockIndex, leaving the marker wherever the last frame put it.
                        if (!mapMarkerHandler2.isValid(hdLockIndex)) {
                            return;
                        }

                        marker.setPosition(new LatLng(curLatitude, curLongitude));
                        // Reposts roughly every 16 ms until the curve reaches 1, by which point
                        // the marker is back on its original coordinate.
                        if (t < 1.0) {
                            mapMarkerHandler2.postDelayed(this, 16);
                        }
                    }
                }
            });
        }
    }

    /**
     * 模拟点标记跳动效果 释放资源 使与点标记相关的动画都停止运行
     */
    public static void jumpPointRelease() {
        // Incrementing is enough to stop every running animation, because each frame compares its
        // handler's stored index against this value.
        hdLockIndex++;
    }

    /**
     * 根据关键字搜索位置信息
     */
    public static void doGeocodeSearch(Context context, String search, final doGeocodeSearchCb cb) {
        // The search string is passed as both constructor arguments.
        GeocodeQuery query = new GeocodeQuery(search, search);
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rcode) {
                // rcode is not checked, and only a null or empty address list stops the callback.
                // A failed search or a search with no match therefore produces no call at all.
                if (result == null || result.getGeocodeAddressList() == null
                        || result.getGeocodeAddressList().isEmpty()) {
                    return;
                }
                // Only the first address is used; any further matches are dropped.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                cb.onResult(address.getLatLonPoint());
            }
        });
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Receives the coordinate of the first geocode match, called from the geocode listener.
     */
    public interface doGeocodeSearchCb {
        void onResult(LatLonPoint point);
    }

    /**
     * 用于地图标记跳动的 Handler, 使动画能正常关闭
     */
    private static class MapHandler extends Handler {
        /**
         * Animation sequence number this handler was created for, compared against the shared
         * counter on every frame.
         */
        byte mHdLockIndex = 0;

        public MapHandler(byte index) {
            mHdLockIndex = index;
        }

        public boolean isValid(byte index) {
            return (index == mHdLockIndex);
        }
    }
}
