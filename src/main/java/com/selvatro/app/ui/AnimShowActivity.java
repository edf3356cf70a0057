/*
 * Shows a looping animation briefly, then hands off to YouweiShowActivity and passes on whether
 * the display is for the lock screen. startThisAct records that flag as an intent extra, and also
 * in CacheShowOnLockScreen when it is true. About 400 ms after each resume, onResume reads the
 * extra, starts the next screen and finishes itself.
 */
package com.selvatro.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.framework_util.MyYAnimation;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;

public class AnimShowActivity extends BaseSupportActivity {

    private static final String TAG = "AnimShowActivity";
    private View statusBar;
    private View animImg;

    /**
     * NEW_TASK lets this be called with a non-Activity context. A false argument leaves whatever
     * CacheShowOnLockScreen already holds untouched.
     */
    public static void startThisAct(Context activity, boolean isShowOnLockScreen) {
        MyLog.e(TAG, "AnimShowActivity, startThisAct(YouweiShowActivity_TAG) ");
        Intent intent = new Intent();
        if(isShowOnLockScreen){
            CacheShowOnLockScreen.setIsShowLockScreen(true);
        }
        intent.setClass(activity, AnimShowActivity.class);
        intent.putExtra("isShowLockScreen", isShowOnLockScreen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.anim_act);

        //透明状态
        statusBar = findViewById(R.id.statusBar);
        animImg = findViewById(R.id.animImg);

        ImmersionBarUtils.changeStatusBarForce(this, statusBar, false);

        MyYAnimation animation = new MyYAnimation();
        // A repeat count of -1 loops the animation without end until the view or activity goes
        // away.
        animation.setRepeatCount(-1);
        animImg.startAnimation(animation);

        MyLog.e(TAG, "AnimShowActivity, onCreate(YouweiShowActivity_TAG) ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scheduled on every resume, not only the first, so each return to this screen queues a
        // hand-off.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                MyLog.e(TAG, "AnimShowActivity, onResume(YouweiShowActivity_TAG) ");

                // Defaults to true when the extra is missing, so lock-screen mode is assumed.
                boolean isShowLockScreen = getIntent().getBooleanExtra("isShowLockScreen", true);
                YouweiShowActivity.startThisAct(AnimShowActivity.this, isShowLockScreen, false);
                AnimShowActivity.this.finish();
            }
        }, 400);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLog.e(TAG, "AnimShowActivity, onStop(YouweiShowActivity_TAG) ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.e(TAG, "AnimShowActivity, onDestroy(YouweiShowActivity_TAG) ");
    }

}
