/*
 * Runs one-shot AMap location requests and hands the outcome both to a callback and to threads
 * blocked on it. startLocation builds a fresh client with the default options and a listener, then
 * starts it. Each listener event writes a status and address fields into the single shared
 * stLocationData, then invokes the stored callback with it. The shared record keeps only the first
 * outcome after a reset, so cleanData must run before a new round can store anything. waitLocation
 * lets a background thread block on LOCK until setData notifies it or the timeout passes.
 */
package com.selvatro.app.framework_util.gd_location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;

public class AtLocationUtils {

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * The same object is handed to every callback, so holders see its fields change after
     * cleanData and later writes.
     */
    private stLocationData mLocationInfo = new stLocationData();
    private AtLocationCb mAtLocationCb = null;
    /**
     * String literal used as the monitor for setData and waitLocation; both must synchronize on
     * this one object for notify to reach the waiting thread.
     */
    public final static String LOCK = "stLocationDataLOCK";
    private Context mContext = YouweiApplication.getInstance();

    public static class stLocationData {
        public String lat;
        public String lon;
        public String addr;
        public String cityName;
        public String street;
        /**
         * 999 marks no result yet; setData stores 0 on success, -1 on a location error and -2 when
         * the listener receives null.
         */
        private int retCode = 999;

        public void setData(int ret, String lat1, String lon1, String addr1, String street1, String cityName1) {
            synchronized (LOCK) {
                // Only the first outcome after construction or clean() is stored and later calls
                // are ignored, so an error (-1) followed by a success in the same round leaves the
                // error in place.
                if (999 == retCode) {
                    retCode = ret;
                    lat = lat1;
                    lon = lon1;
                    addr = addr1;
                    street = street1;
                    cityName = cityName1;
                    // notify must run while LOCK is held; it wakes at most one thread parked in
                    // waitLocation.
                    LOCK.notify();
                }
            }
        }

        public boolean isHaveResult() {
            return (999 == retCode) ? false : true;
        }

        /**
         * Street and cityName are not checked, and failed outcomes store nulls, so any failure
         * reads as empty.
         */
        public boolean isEmpty() {
            if (StringUtil.isEmpty(lat)) { return true; }
            if (StringUtil.isEmpty(lon)) { return true; }
            if (StringUtil.isEmpty(addr)) { return true; }
            return false;
        }

        public void clean() {
            // Resetting retCode to 999 reopens setData and makes isHaveResult false again.
            retCode = 999;
            lat = null;
            lon = null;
            addr = null;
            street = null;
            cityName = null;
        }
    }

    public interface AtLocationCb {
        public void onLocationCb(stLocationData sinfo);
    }

    public interface AtLocationWaitCb {
        public void onWaitLockCb();
    }

    /**
     * 定制化的启动定位，结果回调
     * @param cb 定位结果回调
     */
    public void startLocation(final AtLocationCb cb) {
        mAtLocationCb = cb;
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(mContext);
        mLocationOption = getDefaultOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        String cAddress = amapLocation.getCity() +
                                amapLocation.getDistrict() +
                                amapLocation.getStreet() +
                                amapLocation.getStreetNum();
                        // Parts are joined with no separator: for city A, district B, street C and
                        // number 5, cAddress is "ABC5", street is "C5" and cityName is "A".
                        String street = amapLocation.getStreet() + amapLocation.getStreetNum();
                        MyLog.e("AmapOk", "at_location, OK, amapLocation.getCity():" + amapLocation.getCity() + ", getAddress:" + cAddress + ", street:" + street);
                        mLocationInfo.setData(0, String.valueOf(amapLocation.getLatitude()), String.valueOf(amapLocation.getLongitude()), cAddress, street, amapLocation.getCity());
                        // Stops the client after the first successful fix.
                        mlocationClient.stopLocation();
                    }
                    else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        MyLog.e("AmapError", "at_location, Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                        mLocationInfo.setData(-1, null, null, null, null, null);
                        if (amapLocation.getErrorCode() == 12) {
                            //设备没有权限，定位失败，需要提示人为处理，故退出当前定位动作
                            doStopLocation();
                        }
                    }
                }
                else {
                    mLocationInfo.setData(-2, null, null, null, null, null);
                }
                // The callback runs on every event, even when setData ignored it, so it may
                // receive the earlier stored outcome instead of this one.
                if (null != mAtLocationCb) {
                    mAtLocationCb.onLocationCb(mLocationInfo);
                }
            }
        });

        //设置定位参数
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // doStartLocation applies mLocationOption, including the mode and 2000 ms interval set
        // just above, before starting the client.
        doStartLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // setLocationProtocol below is a static call, so it is set on the option class rather than
        // on the returned mOption.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先使用gps
        mOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000L);
        //设置返回地址信息
        mOption.setNeedAddress(true);
        //设置单次定位
        mOption.setOnceLocation(true);
        //不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //不使用传感器
        mOption.setSensorEnable(false);
        //开启wifi扫描
        mOption.setWifiScan(true);
        //不使用缓存定位
        mOption.setLocationCacheEnable(false);
        //不允许模拟位置
        mOption.setMockEnable(false);
        return mOption;
    }

    /**
     * 启动定位，定位客户端不存在时先创建
     */
    public void doStartLocation() {
        MyLog.e("AmapOk", "location, doStartLocation()---b");
        // With no client yet, startLocation builds one with the stored callback; that call itself
        // reaches this method, so the option and start calls below run on the new client.
        if (null == mlocationClient) {
            startLocation(mAtLocationCb);
        }
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }
    public void doStopLocation() {
        // Stops requests but keeps the client and its listener, so doStartLocation can restart it.
        mlocationClient.stopLocation();
    }
    /**
     * Needed between rounds: until it runs, setData discards new outcomes and isHaveResult stays
     * true.
     */
    public void cleanData() {mLocationInfo.clean();}

    /**
     * 阻塞式等待定位结果，需要子线程调用
     */
    public void waitLocation(final AtLocationWaitCb cb, int timeoutS) {
        // Checking isHaveResult and waiting under the same lock setData holds means a result
        // stored just before the wait is seen, not missed.
        synchronized (LOCK) {
            try {
                if (!mLocationInfo.isHaveResult()) {
                    // timeoutS is in seconds, so 5 gives 5000 ms; 0 gives wait(0), which has no
                    // limit until notified.
                    LOCK.wait(1000 * timeoutS);
                }
                // Runs whether a result arrived or the timeout passed, so callers must tell the
                // two apart from the data; it runs while LOCK is held, so setData blocks until it
                // returns, and it is skipped if the wait is interrupted.
                if (null != cb) {
                    cb.onWaitLockCb();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy() {
        // Clearing the callback first stops further deliveries; a later doStartLocation would
        // rebuild the client with no callback.
        mAtLocationCb = null;
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
