/*
 * Launch screen that sets the lock-screen flag to false, starts YouweiService and usage
 * statistics, and initializes the ad SDK. After 400 ms it opens OpenSplashActivity and finishes.
 * If the timer fires while the activity is paused, the hand-off is deferred: mGotoMainActivity is
 * set and onResume performs it once the screen is visible again.
 */
package com.selvatro.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.dreamfly.AdViewData;
import com.dreamfly.st;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.shoppingmall.ui.OpenSplashActivity;
import com.vv.show.XXListener;

public class MainActivity extends BaseSupportActivity {

    private static final String TAG = "SplashActivity";

    private View splash_ad_container;

    /**
     * True from onPause until the next onResume; checked by gotoMainActivity.
     */
    private boolean mIsPaused;

    /**
     * Set when the timer fired during a pause, so onResume knows to finish the deferred
     * navigation.
     */
    private boolean mGotoMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);

        //设置top
        initHeadView("");

        // A normal launch marks later displays as not being on the lock screen.
        CacheShowOnLockScreen.setIsShowLockScreen(false);
        YouweiService.startThisService(this, true);

        StatService.start(YouweiApplication.getInstance());

        splash_ad_container = findViewById(R.id.splash_ad_container);
        intSdk();

        // This timer goes through gotoMainActivity, so the paused check in gotoMainActivity
        // applies to it.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                gotoMainActivity();
            }
        }, 400);
    }

    private void intSdk() {
        // The result is only logged; navigation does not wait for initialization to finish.
        st.getInstance().initSDK(getApplication(), "YOUR_APP_ID", "", new XXListener() {
            @Override
            public void completeHandle(int ret, int descrip, AdViewData adViewData, String s) {
                Log.i("---intSdk","init->completeHandle:"+ret);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        if (mGotoMainActivity)
            gotoMainActivity();
    }

    /**
     * Deferring keeps the next screen from opening while this one is paused.
     */
    private void gotoMainActivity() {
        // 如果开屏页面已暂停
        if (mIsPaused) {
            mGotoMainActivity = true;
        } else {
            goToMainActivity();
        }
    }

    /**
     * finish removes the launch screen, so going back from the splash screen does not return here.
     */
    void goToMainActivity() {
        startActivity(new Intent(this, OpenSplashActivity.class));
        finish();
    }

}
