package com.selvatro.app.core.vendor.oppo;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.core.vendor.opop_r5.OppoR5AdDataHelper;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;
import com.yw.serviceapp.IYouweiSystemInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OppoMagazineWidget extends BaseVendorWidget {
    private final String TAG = "OppoMagazineWidget";
    //listen
    private final String BR_CLICK_AD = "com.youwei.screen.click";
    private final String BR_CLICK_AD_ID = "youwei_ad_id";
    private final String BR_SHOW_AD = "com.youwei.screen.show";
    private final String BR_SHOW_AD_ID = "youwei_ad_id";
    private IYouweiSystemInterface mIYouweiSystemInterface;
    private NextAdImgPickTool mNextAdImgPickTool;
    private final int maxToOppo = 20;
    private String[] mLastSetId = null;


    @Override
    public boolean isCommonPhone() {
        return false;
    }
    @Override
    public boolean isR4A72(){
        return true;

    }

    @Override
    public boolean isCanUpdataWithService() {
        return false;
    }

    public OppoMagazineWidget(Context context, onAdvertClickListen listen, OppoMagazineWidget.onVendorSdkInitCb cb) {
        super(context, listen);
        MyLog.i(TAG, "init, bindService begin");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.YouweiSystemService");
        intent.setPackage("com.yw.serviceapp");
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mIYouweiSystemInterface = IYouweiSystemInterface.Stub.asInterface(service);

                try {
                    String sn = mIYouweiSystemInterface.getSn();
                    String imei = mIYouweiSystemInterface.getImei();
                    MyLog.e(TAG, "init, onServiceConnected ok, sn = " + sn + "; imei = " + imei);
                    YouweiApplication.getInstance().setSnAndImei(sn, imei);
                    cb.onInit(true, OppoMagazineWidget.this);

                    if (mNextAdImgPickTool == null) {
                        mNextAdImgPickTool = new NextAdImgPickTool();
                        registerActionListen(context);
                    }


                } catch (Exception e) {
                    MyLog.e(TAG, "init, onServiceConnected error");
                    e.printStackTrace();
                    cb.onInit(false, null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                MyLog.e(TAG, "init, onServiceDisconnected name = " + name.toString());
            }

            @Override
            public void onBindingDied(ComponentName name) {
                MyLog.e(TAG, "init, onBindingDied name = " + name.toString());
                cb.onInit(false, null);
            }

            @Override
            public void onNullBinding(ComponentName name) {
                MyLog.e(TAG, "init, onNullBinding name = " + name.toString());
                cb.onInit(false, null);
            }
        }, Context.BIND_AUTO_CREATE);
        MyLog.i(TAG, "init, bindService end");
    }

    @Override
    public boolean silentInstallPackage(String packagePath) {
        try {
            if (mIYouweiSystemInterface != null) {
                MyLog.e(TAG, "remote - silentInstallPackage packagePath = " + packagePath);
                return mIYouweiSystemInterface.silentInstallPackage(packagePath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showScreenLockPIN() {
        if (mIYouweiSystemInterface != null) {
            try {
                mIYouweiSystemInterface.wakeUpAndUnlock();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected List<String> getImei() {
        return null;
    }

    @Override
    protected String getSerialNumber() {
        return null;
    }

    @Override
    public void setAdvertToVendor() {
        List<TheAdvertData> theAdvertData = AdvertDataProvider.getInstance().readAll(false);
        OppoR5AdDataHelper.getInstance().setData(theAdvertData);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            l_setAdvertToVendor();
        }
    };

    private void l_setAdvertToVendor() {
        try {
            //get data pack
            List<NextAdImgPickTool.stTheAdvertDataPriority> hashMap = mNextAdImgPickTool.getNextAdData(mLastSetId);
            //set to vendor
            setOppoJsonScreen(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOppoJsonScreen(List<NextAdImgPickTool.stTheAdvertDataPriority> listTheAdvertData) {
        if (listTheAdvertData == null || listTheAdvertData.size() == 0) {
            return;
        }
        JSONObject oppoJsonObject = new JSONObject();
        JSONArray mArrayObjectYouWei = new JSONArray();
        Log.i("--setOppoJsonScreen", "集合大小:" + listTheAdvertData.size());
        try {
            mLastSetId = new String[maxToOppo];
            for (int i = 0; i < maxToOppo && i < listTheAdvertData.size(); i++) {
                try {
                    TheAdvertData mTheAdvertData = listTheAdvertData.get(i).theAdvertData;
                    mLastSetId[i] = "" + mTheAdvertData.adId;
                    JSONObject oppoObject = new JSONObject();
                    oppoObject.put("youwei_ad_text", mTheAdvertData.title);
                    oppoObject.put("youwei_ad_id", "" + mTheAdvertData.adId);
                    oppoObject.put("youwei_ad_imgPath", mTheAdvertData.getImagePath(mContext));
                    mArrayObjectYouWei.put(oppoObject);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                oppoJsonObject.put("youwei_ad_data", mArrayObjectYouWei);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent updateIntent = new Intent("com.youwei.screen.set");
        updateIntent.setPackage("com.android.systemui");
        updateIntent.putExtra("youwei_ad_data", oppoJsonObject.toString());

        MyLog.e(TAG, "oppo, setOppoJsonScreen() mPictorialWallpaperInfoYouWei; send youwei_ad_data = " + oppoJsonObject.toString());

        mContext.sendBroadcast(updateIntent);
    }

    private void registerActionListen(Context context) {
        MyLog.i(TAG, "oppo, registerClickListen -b");

        MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BR_CLICK_AD);
        filter.addAction(BR_SHOW_AD);
        context.registerReceiver(myBroadcastReceiver, filter);
    }
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.e(TAG, "oppo, MyBroadcastReceiver, youwei intent = " + intent);
            if (intent == null) {
                return;
            }

            if (BR_CLICK_AD.equals(intent.getAction())) {
                //click
                String adId = intent.getStringExtra(BR_CLICK_AD_ID);
                MyLog.w(TAG, "oppo, MyBroadcastReceiver, youwei BR_CLICK_AD adId = " + adId);
                MyLog.w(TAG, "oppo, setOppoJsonScreen() mPictorialWallpaperInfoYouWei; MyBroadcastReceiver, onClick  adId = " + adId);
                if (mOnAdvertClickListen != null) {
                    mOnAdvertClickListen.onClick(adId);
                }
            } else if (BR_SHOW_AD.equals(intent.getAction())) {
                //record show
                String adId = intent.getStringExtra(BR_SHOW_AD_ID);
                if (StringUtil.isNotEmpty(adId)) {
                    YwEventLog.w(mContext, emYwEventID.YW_AD_SHOW_BY_VENDOR, adId);
                    MyLog.w(TAG, "oppo, setOppoJsonScreen() mPictorialWallpaperInfoYouWei; MyBroadcastReceiver, recordLastShow  adId = " + adId);
                    mNextAdImgPickTool.recordLastShow(adId );
                }

            }
        }
    }

}
