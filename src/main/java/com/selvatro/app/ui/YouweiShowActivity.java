/*
 * Runs the main ad carousel screen. onCreate registers for EventBus events, then returns early
 * with an error view when offline. Otherwise it starts the ad SDK, builds the pager and its
 * adapter, registers the close broadcast receiver, starts the service and wires the red-packet and
 * reward-score views. Page selection drives showHideRedPkg. The reward callbacks record claimed
 * pages in mAlreadyGetRedPkg, and that list decides later whether a page's red packet is offered
 * again. Each lifecycle callback writes a static status code other code can poll. onResume
 * re-checks the overlay permission on every return.
 */
package com.selvatro.app.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dreamfly.AdViewData;
import com.dreamfly.st;
import com.selvatro.app.R;
import com.selvatro.app.advertse.douquan.DouQuanClickBean;
import com.selvatro.app.advertse.douquan.DouQuanShopHelper;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.NetSpeedUtils;
import com.selvatro.app.framework_util.NetWorkUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.super_viewpage.AtSuperViewPager;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfRedPkgView;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfRewardScoreView;
import com.selvatro.app.ui.dialog.CommonDialog;
import com.selvatro.app.ui.sub_preview.CardPageTransformer;
import com.selvatro.app.ui.sub_preview.YouweiShowAdapter;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;
import com.selvatro.app.yw_ad_data.ISyncDataCallback;
import com.vv.show.XXListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouweiShowActivity extends BaseSupportActivity {

    /**
     * Lifecycle code set by this class: 1 after onCreate, 2 in onResume, 3 in onPause, 4 in
     * onStop, and 0 initially and after onDestroy.
     */
    public static byte sYouweiShowActivityStatus = 0;

    private final static String TAG = "YouweiShowActivity_TAG";
    private final static String subVersion = "s007";
    /**
     * Grace period in ms used by onStop. A stop within this time after creation keeps the
     * activity; any later stop finishes it.
     */
    private static final int CREATE_DELAY_TIME = 1200;

    private AtViewPager advShowVp;
    private ImageView settingIcon,ivLoading;
    private View yw_hp_reward_view, yw_hp_main_redpkg;
    private View statusBar;
    /**
     * Pager position of the currently selected page, or -1 once a reward display has taken it
     * over.
     */
    private int mlastPos=-1;
    private View settingLayout;
    private NetSpeedUtils mNetSpeedUtils;
    private YouweiShowAdapter mYouweiShowAdapter;
    private List<TheAdvertData> listFirst, listSecond;
    /**
     * Positions whose red packet was claimed, stored as strings, such as "4".
     */
    private List<String> mAlreadyGetRedPkg=new ArrayList<>();
    private HpfRedPkgView mHpfRedPkgView;
    private HpfRewardScoreView mHpfRewardScoreView;
    private View dataErrorView;
    private ImageView ivErrorLoading;
    private TextView tv_watchNet;
    private long mCreateTime;

    private DouQuanShopHelper douQuanShopHelper;
    private CommonDialog commonDialog;
    public static final String BC_CLOSE_ACT = "youwei.broadcast.close_act";
    private BroadcastReceiver myReceiver;
    /**
     * Request code that ties the overlay-settings launch to its result in onActivityResult.
     */
    public static  int OVERLAY_PERMISSION_REQ_CODE=1234;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 101010 carries a formatted net-speed string for tv_watchNet. Any other
            // message shows the error view when the adapter holds no ad data.
            if (msg.what == 101010) {
                String threeTypeTotalAndBatteryTemperature = (String) msg.obj;
                MyLog.i(TAG, "current net speed  = " +threeTypeTotalAndBatteryTemperature );
                tv_watchNet.setText(threeTypeTotalAndBatteryTemperature);
            }else {
                if(mYouweiShowAdapter.mAllAdvertData==null||mYouweiShowAdapter.mAllAdvertData.size()==0){
                    advShowVp.setVisibility(View.GONE);
                    dataErrorView.setVisibility(View.VISIBLE);
                    GlideUtils.loadGif(ivErrorLoading,R.drawable.ad_loading_gif);
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sYouweiShowActivityStatus = 1;
        // Registration comes before the network check, so the bus is registered even on an offline
        // start, and onDestroy always unregisters it.
        Log.i("---YouweiShowActivity", "执行0");

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.adv_preview_main_act);

        statusBar = findViewById(R.id.statusBar);
        advShowVp = (AtViewPager) findViewById(R.id.advShowVp);
        settingIcon = findViewById(R.id.settingIcon);
        settingLayout = findViewById(R.id.settingLayout);
        settingLayout.setVisibility(View.GONE);   //首页屏蔽设置跳转
        yw_hp_reward_view = findViewById(R.id.yw_hp_reward_view);
        yw_hp_main_redpkg = findViewById(R.id.yw_hp_main_redpkg);
        tv_watchNet = findViewById(R.id.tv_watchNet);
        ivLoading = findViewById(R.id.ad_loading_image);
        dataErrorView = findViewById(R.id.error_view);
        ivErrorLoading = dataErrorView.findViewById(R.id.iv_loading);

        ImmersionBarUtils.changeStatusBarForce2(this,statusBar,false);

        // The early return skips everything below, so the SDK, adapter, receiver, helper and
        // red-packet views stay null, and mCreateTime stays 0, so the first onStop finishes the
        // activity.
        if (!NetWorkUtils.isNetworkConnected(this)){
            advShowVp.setVisibility(View.GONE);
            dataErrorView.setVisibility(View.VISIBLE);
            GlideUtils.loadGif(ivErrorLoading,R.drawable.ad_loading_gif);
            return;
        }

        intSdk();
        initView();
        regBrocast();

        // Asks for the listed permissions with request code 1.
        requestPermissions(new String[]{Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        YouweiService.startThisService(this, true);

        mCreateTime = System.currentTimeMillis();
        HttpConfig.isTest();

        douQuanShopHelper=new DouQuanShopHelper(this);

        mHpfRewardScoreView = new HpfRewardScoreView(this, yw_hp_reward_view);
        // The red-packet view reaches the reward-score view only through this callback.
        mHpfRedPkgView = new HpfRedPkgView(getBaseContext(), yw_hp_main_redpkg, new HpfRedPkgView.HpfRedPkgViewCb() {
            @Override
            public boolean isRewardScoreEnable() {
                return mHpfRewardScoreView.isEnable();
            }

            @Override
            public void prepareRewardScore() {
                mHpfRewardScoreView.prepare(false);
            }

            @Override
            public void showRewardScore() {
                // Each show creates a new callback with its own lastShowPos, so overlapping
                // rewards do not share the saved position.
                mHpfRewardScoreView.show(new HpfRewardScoreView.HpfRewardScoreCb() {
                    private int lastShowPos;
                    @Override
                    public void onRewardedShow() {
                        MyLog.e(TAG, "video, showHideRedPkg() -onRewardedShow() mlastPos = "+mlastPos);
                        // Example: page 4 is selected, so mlastPos is 4. When the reward shows,
                        // lastShowPos becomes 4 and mlastPos becomes -1. When it ends, "4" is
                        // added to mAlreadyGetRedPkg, and the red packet on page 4 is disabled
                        // next time unless onPageShow returns 2.
                        lastShowPos=mlastPos;
                        mlastPos=-1;
                    }

                    @Override
                    public void onRewardedOver() {
                        MyLog.e(TAG, "video, showHideRedPkg() -onRewardedOver() lastShowPos = "+lastShowPos);
                        mAlreadyGetRedPkg.add(""+lastShowPos);
                    }
                });
            }
        });
    }

    /**
     * Initializes the third-party ad SDK with the application context. The completion callback
     * only logs the result code.
     */
    private void intSdk(){
        st.getInstance().initSDK(getApplication(), "TGKCCEQWQ", "", new XXListener() {
            @Override
            public void completeHandle(int i, int i1, AdViewData adViewData, String s) {
                Log.i("---intSdk","init->completeHandle:"+i);
            }
        });
    }

    /**
     * Polls network speed, first after 1000 ms and then every 2000 ms, and posts the results to
     * mHandler.
     */
    private void watchNewWork(){
        mNetSpeedUtils = new NetSpeedUtils(this,  new NetSpeedUtils.NetSpeed(), mHandler).setDelayTime(1000).setPeriodTime(2000);
        mNetSpeedUtils.startSpeedTimer();
    }

    private void showLoadingGif(boolean show){
        if (show) {
            // The loading gif appears only after 200 ms. Hiding it acts at once and reveals the
            // pager.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    ivLoading.setVisibility(View.VISIBLE);
                    GlideUtils.loadGif(ivLoading, R.drawable.ad_loading_gif);
                }
            }, 200);
        } else {
            ivLoading.setVisibility(View.GONE);
            advShowVp.setVisibility(View.VISIBLE);
        }
    }

    public static void startThisAct(Context context, boolean bLockIsShowTimeByIgnoreHomeOrCap, boolean flag) {

        MyLog.e(TAG, "YouweiShowActivity_TAG, startThisAct()  isShowLockScreen=" + bLockIsShowTimeByIgnoreHomeOrCap + ", isNewTask = " + flag);
        Intent intent = new Intent();
        // Only a true flag writes the lock-screen cache, so a false flag leaves any earlier true
        // value in place.
        if( bLockIsShowTimeByIgnoreHomeOrCap ) {
            CacheShowOnLockScreen.setIsShowLockScreen( true );
        }
        intent.setClass(context, YouweiShowActivity.class);
        if (flag) {
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as a
            // service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void stopThisAct(Context context) {
        sendCloseBc( context );
    }
    private static void sendCloseBc( Context context ) {
        Intent intent = new Intent(BC_CLOSE_ACT);
        // setPackage keeps the close broadcast inside this app. Every live instance with a
        // registered ShowActBc receives it and finishes.
        intent.setPackage( context.getPackageName() );
        context.sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        sYouweiShowActivityStatus = 2;
        YouweiApplication.getInstance().isAdvertVisable = true;
        Constant.flag = 0;
        // Runs on every resume, so the overlay prompt comes back each time the screen returns
        // until the permission is granted.
        requestDrawOverLays();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent( intent );
        MyLog.e(TAG, "YouweiShowActivity_TAG,  onNewIntent  this="+ this);
        // The adapter is null after an offline start, so a reused instance reloads its ads only
        // when it was fully initialized.
        if( mYouweiShowAdapter != null ){
            mYouweiShowAdapter.reLoadData();
            mYouweiShowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sYouweiShowActivityStatus = 3;
        MyLog.e(TAG, "YouweiShowActivity_TAG,  onPause  ");
    }

    @Override
    public void onStop() {
        super.onStop();
        sYouweiShowActivityStatus = 4;
        MyLog.e(TAG, "YouweiShowActivity_TAG,  onStop  ");
        YouweiApplication.getInstance().isAdvertVisable = false;
        Constant.flag = 1;
        // Example: an activity created at t and stopped at t+800 stays alive, but one stopped at
        // t+5000 finishes.
        if (System.currentTimeMillis() - mCreateTime < CREATE_DELAY_TIME) {
            return;
        }
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        MyLog.e(TAG, "YouweiShowActivity_TAG,  onRestart  ");
    }

    /**
     * Finishes the activity that registered it whenever BC_CLOSE_ACT arrives.
     */
    private class ShowActBc extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private void regBrocast(){
        myReceiver = new ShowActBc();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BC_CLOSE_ACT);
        registerReceiver(myReceiver, filter);
    }

    private void unRegBrocast(){
        // the receiver is only registered when onCreate got past the network check
        if (myReceiver != null) {
            unregisterReceiver( myReceiver );
        }
    }

    private void initView() {
        listFirst = new ArrayList<TheAdvertData>();
        listSecond = new ArrayList<TheAdvertData>();

        changeImage2White( settingIcon );
        settingIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                OldSettingActivity.startThisAct(YouweiShowActivity.this);
            }
        });

        mYouweiShowAdapter = new YouweiShowAdapter(this, new YouweiShowAdapter.OnYouweiAdClick() {
            @Override
            public void onYwAdClick(String url) {
                // Sets the provider's type to 1 before opening the clicked ad's URL.
                AdvertDataProvider.type = 1;
                AdvertClickFactory.startThisAct(YouweiShowActivity.this, url, false, false);
            }
            @Override
            public void onYwAdShow(int position) {
            }
        });

        // Keeps three pages on each side of the current one alive.
        advShowVp.setOffscreenPageLimit(3);

        AtSuperViewPager.PageTransformer transformer = CardPageTransformer.getBuild()
                .setViewType(99)
                .setTranslationOffset(50)
                .setScaleOffset(100)
                .create(advShowVp);
        advShowVp.setPageTransformer(true,transformer);

        advShowVp.setAdapter(mYouweiShowAdapter);
        // When the provider reports that all items are downloaded, the adapter reloads and redraws
        // the pages.
        AdvertDataProvider.getInstance().setDataChangeListen(new ISyncDataCallback() {
            @Override
            public void allItemsDownloadComplete() {
                MyLog.e(TAG, "allItemsDownloadComplete() -b");
                mYouweiShowAdapter.reLoadData();
                mYouweiShowAdapter.notifyDataSetChanged();
            }
        });
        advShowVp.addOnPageChangeListener(new AtSuperViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyLog.e(TAG, "video, onPageScrolled() 当前索引 = " + i);
            }

            @Override
            public void onPageSelected(int i) {
               // Only positions 2 to 19 are stored. For example, 1 and 20 leave Constant.index
               // unchanged, while 5 sets it to 5. The red-packet update runs for every position.
               if (i > 1 && i < 20) {
                    Constant.index = i;
                }
                showHideRedPkg(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //显示或隐藏当前页的红包
    private void  showHideRedPkg(int position){

        mlastPos=position;
        // onPageShow's result decides the branch below. A claimed page stays disabled unless the
        // result is 2. An unclaimed page is enabled only for results above 0. Example: position 3
        // is claimed and the result is 1, so it is disabled; with a result of 2 it is enabled and
        // animated; an unclaimed page with 0 is disabled.
        int isCurrentVideo=mYouweiShowAdapter.onPageShow(position);
        boolean record=mAlreadyGetRedPkg.contains(position+"");
        MyLog.e(TAG, "video, showHideRedPkg() -position = "+position+"; record = "+record+"; isCurrentVideo = "+isCurrentVideo );
        if( record && 2 != isCurrentVideo ){  //已领取
            mHpfRedPkgView.disable();
        }else {
            if(isCurrentVideo>0){
                mHpfRedPkgView.enable();
                // The 200 ms delay lets the page settle before the red-packet animation runs.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        mHpfRedPkgView.showRedPkgWithAnim(mHpfRewardScoreView,false);
                    }
                },200);
            }else {
                mHpfRedPkgView.disable();
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == OVERLAY_PERMISSION_REQ_CODE ) {
            // Each return without the grant calls requestDrawOverLays again, so the prompt repeats
            // until the user grants it.
            if ( !Settings.canDrawOverlays(this) ) {    //多次检查 直到点 - 确定按钮
                requestDrawOverLays();
            } else {
              Toast.makeText( this, "权限设置成功", Toast.LENGTH_SHORT ).show();
            }
        }
    }
    public void requestDrawOverLays() {
        if (!Settings.canDrawOverlays(this)) {
            // The dialog is built once and reused. The isShowing check keeps onResume and
            // onActivityResult from stacking a second dialog.
            if( commonDialog == null ){
                CommonDialog.stParameter  parameter = new CommonDialog.stParameter();
                parameter.title = "提示";
                parameter.message = "请在设置内选择允许“显示在其他应用的上层”,否则无法正常使用";
                parameter.confirmText = "确定";
                parameter.cancelText = "取消";
                commonDialog = new CommonDialog( this, parameter, new CommonDialog.OnButtonListener() {
                    @Override
                    public void onConfirmClickListener(View view) {
                        // Opens the system overlay-permission page for this package. Its result
                        // comes back to onActivityResult through OVERLAY_PERMISSION_REQ_CODE.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                        commonDialog.dismiss();
                    }
                    @Override
                    public void onCancelClickListener(View view) {
                        commonDialog.dismiss();
                    }
                });
            }
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }

        }
    }
    /**
     * EventBus matches by event type, so every String posted on the default bus reaches this
     * method and forces an adapter flush.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaError(String msg) {
        if( mYouweiShowAdapter != null ){
            mYouweiShowAdapter.forceFlush();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDouQuanOnClick(DouQuanClickBean positionBean) {
       // The helper is null after an offline start. The vendor widget call below runs in either
       // case.
       if (douQuanShopHelper != null) {
           douQuanShopHelper.onDouQuanOnClick(positionBean);
       }
       AdvertCoreManager.mVendorWidget.showScreenLockPIN();
    }

    @Override
    public void onDestroy() {
        // The calls are wrapped because an offline start leaves mHpfRedPkgView null. The bus, the
        // receiver and the speed timer are released outside the try so an exception above cannot
        // skip them.
        super.onDestroy();
        // Resets the shared status to its initial value before releasing resources.
        sYouweiShowActivityStatus = 0;
        MyLog.e(TAG, "YouweiShowActivity_TAG,  onDestroy  ");
        try {
            mHpfRedPkgView.onDestroy();
            if (mYouweiShowAdapter != null) mYouweiShowAdapter.pauseVideo();
            YouweiApplication.getInstance().isAdvertVisable = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        unRegBrocast();
        if (mNetSpeedUtils != null) mNetSpeedUtils.stopSpeedTimer();
    }
}
