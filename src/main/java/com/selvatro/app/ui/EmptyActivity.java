/*
 * Shows an empty layout. After 100 ms it passes the command string from its intent to
 * AppJumpUtils.jumpToOtherApp and then finishes. If the command is missing or empty, no jump
 * happens and the activity stays open.
 */
package com.selvatro.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.app_jump.AppJumpUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.StringUtil;

public class EmptyActivity extends BaseSupportActivity {

    private String TAG = "EmptyActivity";

    /**
     * NEW_TASK lets a service or other non-Activity context start this screen.
     */
    public static void startThisAct(Context context, String intentCmd) {
        Intent intent = new Intent();

        intent.putExtra("intentCmd", intentCmd);
        intent.setClass(context, EmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_act);

        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                String intentCmd = getIntent().getStringExtra("intentCmd");

                Log.e(TAG, "hw, start Act, EmptyActivity2 22....intentCmd = " + intentCmd);
                // finish sits inside the check, so an empty or missing intentCmd leaves this blank
                // screen on top.
                if (StringUtil.isNotEmpty(intentCmd)) {
                    AppJumpUtils.jumpToOtherApp(EmptyActivity.this, intentCmd);

                    EmptyActivity.this.finish();
                }
            }
        }, 100);
    }

    private String debug() {
        return "{\"appName\":\"com.leimu.sdk.leimudemo\",\"className\":\"com.leimu.sdk.leimudemo.TestActivity\",\"propertys\":{\"parm\":\"www.baidu.com\",\"parm1\":\"1111\",\"parm2\":\"22222222\"}}";
    }
}
