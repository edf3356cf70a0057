/*
 * Wakes the screen and shows over the lock screen, reads the imageId extra and passes it, with
 * this activity, to the ad data helper's jumpToAdAct, then closes.
 */
package com.selvatro.app.ui.slide;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.core.vendor.opop_r5.OppoR5AdDataHelper;

public class PictorialSlideActivity extends BaseSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("PictorialSlideActivity",
                "onCreate  -b");
        // These flags let the activity open over the lock screen and switch the display on, and
        // must be added before the hand-off below.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        Log.e("PictorialSlideActivity",
                "onCreate -2 intent = " + getIntent().getExtras());


        Log.e("PictorialSlideActivity",
                "onCreate -2 intent.IMAGE_ID = "
                        + getIntent().getStringExtra("imageId"));
        String id = getIntent().getStringExtra("imageId");
        OppoR5AdDataHelper.getInstance().jumpToAdAct(this,id);
        // Finished right after the hand-off, so this activity never shows content of its own.
        finish();
    }
}
