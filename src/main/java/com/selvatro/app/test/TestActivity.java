/*
 * A test screen that logs its creation, inflates R.layout.layout and then binds ButterKnife views,
 * which must come after setContentView. onDestroy only defers to the base class.
 */
package com.selvatro.app.test;

import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseRxSupportActivity;

/**
 * 测试activity
 */

public class TestActivity extends BaseRxSupportActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private static  final String TAG = "TestActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG," ---onCreate22---  ");
        setContentView(R.layout.layout);
        ButterKnife.bind(this);
    }

}
