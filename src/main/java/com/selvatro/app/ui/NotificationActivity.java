/*
 * Expects "id", "type" and "url" extras. It converts the type text to an int and passes all three
 * to AdvertClickFactory.startThisAct with a final true flag. The startThisAct launcher here adds
 * none of those extras.
 */
package com.selvatro.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.framework_util.common.StringUtil;

public class NotificationActivity extends BaseSupportActivity {

    public static void startThisAct(Activity context) {
        Intent intent = new Intent();

        intent.setClass(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adv_setting_act);

        String id = getIntent().getStringExtra("id");
        String typeText = getIntent().getStringExtra("type");
        String url = getIntent().getStringExtra("url");

        // The type arrives as text and is turned into the int that AdvertClickFactory expects.
        AdvertClickFactory.startThisAct(this, id, StringUtil.parseToInt(typeText), url, true);
    }
}
