/*
 * Opens a screen for choosing an advert. The caller starts it for a result, and onCreate
 * configures the AdvertseListFragment declared in the layout to list approved adverts.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.MyLog;

public class ChooseAdvertActivity extends BaseSupportActivity {
    private AdvertseListFragment advertseListFragment;

    public static void startThisAct(Activity act) {
        MyLog.e("ChooseAdvertActivity", " startThisAct()  ");
        Intent intent = new Intent();
        intent.setClass(act, ChooseAdvertActivity.class);
        // Request code 1, so the caller's onActivityResult receives the outcome under that code.
        act.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_advert_layout);
        initHeadView("选择广告");
        advertseListFragment = (AdvertseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The type is set in onCreate, before the fragment's lazy init reads it. TYPE_CHOOSE (2)
        // routes to getAdvertHouse, and TYPE_CHECKED (1) is sent as adInfoStatus.
        advertseListFragment.setType(AdvertseListFragment.TYPE_CHOOSE, AdvertseListFragment.TYPE_CHECKED);
    }
}
