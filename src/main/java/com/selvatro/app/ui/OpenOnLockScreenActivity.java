/*
 * Blank-layout activity that starts YouweiShowActivity 100 ms after creation, with lock-screen
 * mode true and false as the third argument. It does not finish itself, so it stays beneath the
 * next screen.
 */
package com.selvatro.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;

public class OpenOnLockScreenActivity extends BaseSupportActivity {

    private String TAG = "OpenOnLockScreenActivity";

    /**
     * NEW_TASK lets a non-Activity context, such as a service or receiver, start this screen.
     */
    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OpenOnLockScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_act);

        MyLog.e(TAG, TAG + ", 执行onCreate（）");
        // The hand-off runs 100 ms after onCreate rather than inside it.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                YouweiShowActivity.startThisAct(OpenOnLockScreenActivity.this, true, false);
            }
        },100);
    }

    private String debug() {
        return "{\"appName\":\"com.leimu.sdk.leimudemo\",\"className\":\"com.leimu.sdk.leimudemo.TestActivity\",\"propertys\":{\"parm\":\"www.baidu.com\",\"parm1\":\"1111\",\"parm2\":\"22222222\"}}";
    }
}
