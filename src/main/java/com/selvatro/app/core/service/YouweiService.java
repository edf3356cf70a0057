/*
 * Runs in the background, syncing advert data and pushing adverts to the vendor lock screen when
 * screen and network events arrive. startThisService sends the start intent once per process
 * through a static guard. onCreate initialises the advert manager, whose init callback makes the
 * first data request, and then registers the network and screen receivers. reqAdDataFromService
 * syncs adverts when an auth token is stored; otherwise it registers for a token and calls itself
 * again once one arrives. Screen-on pushes adverts at once and again 800 ms later through
 * mHandler. Unlock moves the shared page counter, starts SdClearJob's background clear, requests
 * data and calls checkUpdata ten seconds later.
 */
package com.selvatro.app.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.cache.AuthUtils;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.core.service.recv.NetworkReceiver;
import com.selvatro.app.core.service.recv.ScreenReceiver;
import com.selvatro.app.core.service.srv_task.SdClearJob;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.framework_util.NetWorkUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;

public class YouweiService extends Service {

    private static final String TAG = "YouweiService";
    /**
     * Start guard: it is 0 until startThisService first sends the intent, then 1, and nothing in
     * this class sets it back, so later calls only log.
     */
    private static byte isStart = 0;
    /**
     * Set to the base context in onCreate and null before the service is created.
     */
    public static Context mContext;
    public static boolean isNeedSetAdImage = true;

    public static void startThisService(Context context, boolean isNeedSet) {
        MyLog.i(TAG, "init, startThisService ,-1" + " isStart = " + isStart);
        // Locking on the TAG string serialises concurrent callers, so only one of them sees
        // isStart == 0 and sends the intent.
        synchronized (TAG) {
            if (isStart == 0) {
                isStart = 1;
                MyLog.i(TAG, "init, startThisService ,-2" + " isStart = " + isStart);
                isNeedSetAdImage = isNeedSet;
                Intent intent = new Intent(context, YouweiService.class);
                intent.putExtra("isNeedSetAdImage", isNeedSetAdImage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startService(intent);
            } else {
                MyLog.i(TAG, "init, startThisService ,-2 already Start ");
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.i(TAG, "init, onCreate");
        mContext = getBaseContext();
        {   //广告管理
            // The callback requests data whatever its result flag says, so the first sync waits
            // for the vendor SDK to finish initialising.
            mAdvertCoreManager.init(mContext, new BaseVendorWidget.onVendorSdkInitCb() {
                @Override
                public void onInit(boolean result, BaseVendorWidget vendorWidget) {
                    reqAdDataFromService();
                }
            });
        }

        // Assigned before registerReceiver because the onScreenOff callback reads
        // powerManager.isScreenOn().
        powerManager = (PowerManager) mContext.getSystemService(POWER_SERVICE);


        registerReceiver();

        // The content observer is registered only when the test server is enabled.
        if (AppDirConfig.isEnableTestSrv()) {
            getContentResolver().registerContentObserver(Uri.parse("content://com.mashanghui.app.data.provider"), true, new TestObserver(new Handler()));
        }




    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default restart mode that Service returns.
        int r = super.onStartCommand(intent, flags, startId);
        MyLog.i(TAG, "init, onStartCommand");
        return r;
    }

    @Override
    public IBinder onBind(Intent intent) {
        MyLog.i(TAG, "init, onBind");
        // Each bind creates a new MyBinder; clients read the version through
        // IYwSericeBinder.Stub.asInterface.
        return new MyBinder();
    }

    private ScreenReceiver mScreenReceiver;
    private NetworkReceiver mNetworkReceiver;
    private void registerReceiver() {
        // Each reconnection to a network triggers a new data request.
        mNetworkReceiver = new NetworkReceiver(mContext, new NetworkReceiver.INetworkChangeCb() {
            @Override
            public void onNetworkChange2Connect() {
                reqAdDataFromService();
            }
        });

        mScreenReceiver = new ScreenReceiver(mContext, new ScreenReceiver.IScreenChangeCb() {
            @Override
            public void onScreenOn() {
                // Pushes the adverts now, then again 800 ms later through HAND_setAdvertToVendor.
                mAdvertCoreManager.setAdvertToVendor();
                mHandler.sendEmptyMessageDelayed(HAND_setAdvertToVendor, 800);

            }

            @Override
            public void onScreenUnlock() {
                MyLog.e(TAG, "oppo, onScreenUnlock ; PictorialWallpaperHelperYouWei-->mCurrentDataInfo");
                // A hasNext of 1 means more pages remain. Example: pageNo 3 becomes 4 when hasNext
                // is 1, and becomes 1 when hasNext is 0.
                if (Constant.hasNext == 1){
                    Constant.pageNo++;
                }else {
                    Constant.pageNo=1;
                }
                SdClearJob.getInstance().clearInBack();
                reqAdDataFromService();
                // checkUpdata runs on the UI thread 10,000 ms after unlock, after the data request
                // has been issued.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        mAdvertCoreManager.checkUpdata();
                    }
                }, 10000);


            }

            @Override
            public void onScreenOff() {
                MyLog.e(TAG, "oppo, onScreenOff ; PictorialWallpaperHelperYouWei-->mCurrentDataInfo setMagazineSource:" + powerManager.isScreenOn());


                mAdvertCoreManager.getLockMagazineDatas();

            }
        });
    }
    private PowerManager powerManager;
    private void delaySetAdT0PhoneScreen() {
        MyLog.e(TAG, "oppo, initAdvertToVendor ; PictorialWallpaperHelperYouWei-->mCurrentDataInfo");
        // Removing pending messages first keeps at most one delayed push queued and restarts the
        // 60-second wait.
        mHandler.removeMessages(HAND_setAdvertToVendor);// delay update vendor
        mHandler.sendEmptyMessageDelayed(HAND_setAdvertToVendor, 60 * 1000);
    }

    /**
     * Created with the instance, before onCreate runs, so the init call and every callback share
     * this one manager.
     */
    private AdvertCoreManager mAdvertCoreManager = new AdvertCoreManager();
    /**
     * Synchronized on the service so that network, screen and auth callbacks cannot run the
     * check-and-sync steps at the same time.
     */
    private synchronized void reqAdDataFromService() {
        MyLog.e(TAG, "YouweiService,  reqAdDataFromService  -b");
        // Status 0 stops at once, and status 1 also needs NetWorkUtils to report a connection. Any
        // other status goes ahead without that check.
        if (NetworkReceiver.getNetworkConnectStatus(mContext) == 0) return;
        if (NetworkReceiver.getNetworkConnectStatus(mContext) == 1 && !NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        MyLog.e(TAG, "YouweiService,  reqAdDataFromService  -2");
        // With a stored token the adverts are synced; without one, auth registration runs first
        // and calls back into this method.
        if (StringUtil.isNotEmpty(AuthUtils.getInstance().getAuthToken(mContext))) {
            MyLog.e(TAG, "YouweiService,  reqAdDataFromService  -3 - sync data");
            mAdvertCoreManager.syncDataFromService();//sync data
        } else {
            MyLog.e(TAG, "YouweiService,  reqAdDataFromService  -4 init-auth");
            initAuthDataFromService();// init auth
        }
    }


    private void initAuthDataFromService() {
        AuthUtils.getInstance().regAuth(mContext, new AuthUtils.IGetTokenCb() {
            @Override
            public void onGetTokenSucess(String token) {
                MyLog.e(TAG, "YouweiService,  reqAdDataFromService  -onGetTokenSucess");
                AuthUtils.getInstance().syncConfigFromService(mContext);//同步config
                // Re-runs the request so the token is checked again; if it is still empty, regAuth
                // runs once more.
                reqAdDataFromService();
            }

            @Override
            public void onGetTokenError() {
                // When the token cannot be obtained, the sync still runs without one.
                mAdvertCoreManager.syncDataFromService();
            }
        });
    }

    /**
     * The only message code mHandler handles, used for both the 800 ms and the 60 s delayed
     * pushes.
     */
    private final int HAND_setAdvertToVendor = 0x1;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the service,
     * which for a Service is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAND_setAdvertToVendor:
                    MyLog.i("--YouweiService--handle", "HAND_setAdvertToVendor, setMagazineSource");
                    mAdvertCoreManager.setAdvertToVendor();
                    break;
            }
        }
    };

    private final class TestObserver extends ContentObserver {
        public TestObserver(Handler handler) {
            super(handler);
        }

        public void onChange(boolean selfChange) {
            // On each change it queries a switch row from the provider and only logs the column
            // value of each row.
            Cursor cursor = getContentResolver().query(
                    Uri.parse("content://com.mashanghui.app.data.provider/keyguard_pictorial_main_switch_uri"), null, null, null,
                    null);
            //循环把所有的记录读完
            while (cursor.moveToNext()) {

                Log.i("TestObserver：", "TestObserver，" + " status = " + cursor.getInt(cursor.getColumnIndex("oppo_pictorial_apply")));
            }
            cursor.close();
        }
    }
}
