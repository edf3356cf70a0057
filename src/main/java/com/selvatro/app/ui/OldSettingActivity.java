/*
 * Settings screen whose entries open ChannelActivity and AbortActivity. The "getNewPush" and
 * "toTest1" entries are hidden when the screen is created.
 */
package com.selvatro.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

public class OldSettingActivity extends BaseSupportActivity {

    public static void startThisAct(Activity context) {
        Intent intent = new Intent();

        intent.setClass(context, OldSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adv_setting_act);

        //设置top
        initHeadView("设置");

        View toAbortView = findViewById(R.id.toAbort);

        View toChannelView = findViewById(R.id.toChannel);
        toChannelView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ChannelActivity.startThisAct(OldSettingActivity.this);
            }
        });

        toAbortView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AbortActivity.startThisAct(OldSettingActivity.this);
            }
        });

        View getNewPushView = findViewById(R.id.getNewPush);
        // Hidden and given no listener, so this entry has no action.
        getNewPushView.setVisibility(View.GONE);


        View toTest1View = findViewById(R.id.toTest1);
        // Hidden, so the listener below fires only if the view is made visible again.
        toTest1View.setVisibility(View.GONE);

        toTest1View.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A tap schedules EmptyActivity with the command "debug" 10,000 ms later, rather
                // than at once.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        EmptyActivity.startThisAct(OldSettingActivity.this, "debug");
                    }
                }, 10000);
            }
        });
    }
}
