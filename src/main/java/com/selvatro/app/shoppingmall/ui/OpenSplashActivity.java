/*
 * Shows a splash ad at startup and then opens the main activity. onCreate sets the layout, starts
 * a background service, the analytics service and an SDK, and one second later asks ZjSplashAd to
 * fetch and show an ad in the container. The ZjSplashAdListener callbacks decide when jumpHome
 * runs; it starts AppMainActivity and finishes this one. isAdClick and isPause work together:
 * after an ad click, pausing sets isPause, which stops tick-over and dismissal from navigating,
 * and the next onResume navigates instead. dealRegeist registers a mobile number over the network
 * and stores the returned session data.
 */
package com.selvatro.app.shoppingmall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.dreamfly.AdViewData;
import com.dreamfly.st;
import com.google.gson.Gson;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.base.rx.DialogBaseView;
import com.selvatro.app.base.view.BaseView;
import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.data_center.ImeiSnData;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.shoppingmall.LoginHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationPostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;
import com.selvatro.app.thread_sdk.jpush.MyJPushHolder;
import com.selvatro.app.thread_sdk.leto.LetoHolder;
import com.vv.show.XXListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

/**
 * 开屏广告
 */
public class OpenSplashActivity extends BaseSupportActivity implements ZjSplashAdListener {

    @BindView(R.id.fry_contain)
    FrameLayout fmContainer;
    @BindView(R.id.img_logo)
    ImageView ivLogo;
    /**
     * Created while the activity is built, so the delayed runnable runs on that thread's looper.
     * onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    /**
     * isAdClick is set only by onZjAdClicked and is never reset. isPause is set only in onPause,
     * once a click has happened.
     */
    private boolean isAdClick;
    private boolean isPause;

    private ZjSplashAd splashAd;
    /**
     * The dialog view is passed to the observer in dealRegeist and destroyed in onDestroy.
     */
    public BaseView baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_play);
        ButterKnife.bind(this);
        initHeadView("");
        baseView = new DialogBaseView(this);
        //存储标识 (false)智加正常展示服务
        CacheShowOnLockScreen.setIsShowLockScreen(false);
        YouweiService.startThisService(this, true);
        // 智加
        intSdk();

        //百度api服务
        StatService.start(YouweiApplication.getInstance());

        // The delay holds back the ad request for one second. Clearing the handler in onDestroy
        // stops it from firing after the activity is gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSplashAD();
            }
        }, 1000);

    }

    private void loadSplashAD() {
        // This activity is both the context and the listener, so the callbacks below drive all
        // navigation. The ad object is kept in a field for the life of the activity.
        splashAd = new ZjSplashAd(this, this, "YOUR_ZJ_SPLASH_AD_ID", 3);
        splashAd.fetchAndShowIn(fmContainer);
    }

    private void intSdk() {
        st st = com.dreamfly.st.getInstance();
        // The init result is only logged, and nothing here waits for completeHandle before the ad
        // load is posted.
        st.initSDK(this.getApplication(), "YOUR_ST_APP_ID", "", new XXListener() {
            public void completeHandle(int result, int reason, AdViewData viewData, String message) {
                Log.i("---intSdk", "init->completeHandle:" + result);
            }
        });
    }

    /**
     * Registers with an empty SMS code and an empty share code. On success it stores the token,
     * its expiry and the push token, sets push alias and tags, caches the whole response as user
     * info, and then syncs the account. On failure it shows a toast.
     */
    private void dealRegeist(String mobile, String source) {
        LoginHttpService loginHttpService = RetrofitHttpServiceImpl.getLoginHttpService();
        VerificationPostBean bean = new VerificationPostBean();
        bean.common = YouweiApplication.getInstance().YouweiCommon;
        bean.mobile = mobile;
        bean.source = source;
        bean.smsCode = "";
        bean.shareCode = "";
        // The IMEI text is treated like a printed list: brackets and spaces are stripped, it is
        // split on commas, and the first entry is kept. For example, "[111, 222]" becomes
        // "111,222" and then "111".
        bean.deviceNo = ImeiSnData.readRealImei(getBaseContext()).replace("[", "").replace("]", "").replace(" ", "").split(",")[0];
        String s = new Gson().toJson(bean);
        MyLog.e(TAG, s);

        // AutoDispose disposes the request at the lifecycle event opposite to the one at
        // subscription, so the callbacks do not run on a destroyed activity.
        BaseObservable.getNetSingle(loginHttpService.register(bean))
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<VerificationResultBean>(baseView, false) {
                    @Override
                    public void success(VerificationResultBean bean1) {
                        MyLog.e(OpenSplashActivity.this.TAG, "register onSuccess  ----verificationResultBean=" + bean1);
                        TokenData.updateToken(bean1.token);
                        TokenData.updateTokenExpiredTime(bean1.tokenExpire);
                        TokenData.updateJgtoken(bean1.user.jgtoken);
                        MyJPushHolder.setAliasAndTags();
                        UserInfoData.updateUserInfo(JSON.toJSONString(bean1));
                        //同步同孚乐账号
                        LetoHolder.syncAccount(OpenSplashActivity.this.getBaseContext());//填充uid
                    }

                    @Override
                    public void error(Throwable e) {
                        ToastUtil.showLongToast("注册失败,请重新再试");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume has isPause false. After an ad click took the user elsewhere, coming
        // back lands here and navigates.
        if (isPause) {
            jumpHome();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once an ad has been clicked, any later pause sets isPause. Pauses before a click leave
        // it false.
        if (isAdClick) {
            isPause = true;
        }
    }

    @Override
    public void onZjAdLoaded() {
        // The logo shows only after an ad has loaded.
        ivLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onZjAdLoadTimeOut() {
        Log.i("---OpenPlayActivity", "加载超时");
        // A timeout goes straight to the main screen so the user is not left on the splash.
        jumpHome();
    }

    @Override
    public void onZjAdClicked() {
        isAdClick = true;
    }

    @Override
    public void onZjAdTickOver() {
        // This is skipped while paused after a click, so the main screen is not started behind the
        // page the click opened. onResume handles it instead.
        if (!isPause) {
            jumpHome();
        }
    }

    @Override
    public void onZjAdDismissed() {
        // This follows the same pause rule as tick-over.
        if (!isPause) {
            jumpHome();
        }
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        Log.i("---OpenPlayActivity", zjAdError.getErrorMsg());
        jumpHome();
    }

    @Override
    public void onZjAdShow() {

    }

    private void jumpHome() {
        AppMainActivity.startThisAct(this);
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        baseView.destroy();
    }

}
