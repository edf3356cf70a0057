/*
 * Vendor widget that binds, in its constructor, to the com.yw.serviceapp system service. Once
 * connected, it copies the serial number and IMEI from that service into the application and
 * reports success through initCb. Later calls use the bound interface for silent installs, push
 * the current ad list into OppoR5AdDataHelper for the content provider's next image query, and
 * request the unlock screen through a provider notification. initCb receives false when a remote
 * call fails, the binding dies, or the service returns a null binder.
 */
package com.selvatro.app.core.vendor.opop_r5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;
import com.yw.serviceapp.IYouweiSystemInterface;

import java.util.List;

public class OppoR5MagazineWidget extends BaseVendorWidget {

    private final String TAG =  "OppoR5MagazineWidget";
    /**
     * This stays null until onServiceConnected runs. While it is null, silentInstallPackage
     * returns false.
     */
    private IYouweiSystemInterface mIYouweiSystemInterface;

    public OppoR5MagazineWidget(Context context, onAdvertClickListen mOnAdvertClickListen, onVendorSdkInitCb initCb) {
        super(context,mOnAdvertClickListen);
        MyLog.i(TAG,"init, bindService begin");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.YouweiSystemService");
        intent.setPackage("com.yw.serviceapp");
        // bindService is asynchronous, so the constructor returns before any callback. Callers
        // learn that the widget is ready only through initCb.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The interface is stored before the remote reads. If getSn or getImei throws,
                // initCb reports false, but this field stays set and later install calls still go
                // to the service.
                mIYouweiSystemInterface = IYouweiSystemInterface.Stub.asInterface(service);
                try {
                    String sn = mIYouweiSystemInterface.getSn();
                    String imei = mIYouweiSystemInterface.getImei();
                    MyLog.e(TAG,"init, onServiceConnected ok, sn = " + sn + "; imei = " + imei);
                    YouweiApplication.getInstance().setSnAndImei(sn, imei);
                    initCb.onInit(true, OppoR5MagazineWidget.this);
                } catch (Exception e) {
                    MyLog.e(TAG,"init, onServiceConnected error");
                    e.printStackTrace();
                    initCb.onInit(false, null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect neither clears the interface nor calls initCb.
                MyLog.e(TAG,"init, onServiceDisconnected name = " + name.toString());
            }

            @Override
            public void onBindingDied(ComponentName name) {
                MyLog.e(TAG,"init, onBindingDied name = " + name.toString());
                initCb.onInit(false, null);
            }

            @Override
            public void onNullBinding(ComponentName name) {
                MyLog.e(TAG,"init, onNullBinding name = " + name.toString());
                initCb.onInit(false, null);
            }
        }, Context.BIND_AUTO_CREATE);

        MyLog.i(TAG,"init, bindService end");
    }

    /**
     * Returns the remote result. It returns false when the service is not connected or the call
     * throws RemoteException.
     */
    @Override
    public  boolean silentInstallPackage(String packagePath){
        if (mIYouweiSystemInterface!=null){
            try {
                MyLog.e("OppoR5MagazineWidget","remote - silentInstallPackage packagePath = " + packagePath);
                return mIYouweiSystemInterface.silentInstallPackage(packagePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isCanUpdataWithService() {
        return false;
    }

    @Override
    public boolean isCommonPhone() {
        return false;
    }


    @Override
    public void showScreenLockPIN() {
        OppoR5AdContentProvider.callUnlockScreen(mContext);
    }

    /**
     * Reads every ad with readAll(false) and replaces the helper's list. The provider's next
     * image-list query rotates through this list.
     */
    @Override
    public void setAdvertToVendor() {
        List<TheAdvertData> list = AdvertDataProvider.getInstance().readAll(false);
        OppoR5AdDataHelper.getInstance().setData(list);
    }



    /**
     * The serial number and IMEI reach the application in onServiceConnected, and these overrides
     * return null.
     */
    @Override
    protected String getSerialNumber() {
        return null;
    }

    @Override
    protected List<String> getImei() {
        return null;
    }
}
