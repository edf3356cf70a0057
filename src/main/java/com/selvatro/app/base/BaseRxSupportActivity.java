/*
 * Adds a dialog-based BaseView to the base activity, created in onCreate and destroyed in
 * onDestroy, so it is null before onCreate runs.
 */
package com.selvatro.app.base;

import android.os.Bundle;

import com.selvatro.app.base.rx.DialogBaseView;
import com.selvatro.app.base.view.BaseView;

public class BaseRxSupportActivity extends BaseSupportActivity {
    public BaseView baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = new DialogBaseView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, mirroring its creation after super.onCreate.
        baseView.destroy();
    }
}
