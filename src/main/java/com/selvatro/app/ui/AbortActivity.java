package com.selvatro.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.ui.img_click.WebDetailActivity;

/**
 * 关于我们：打开 H5 的关于页（H5Config.abort()）
 */
public class AbortActivity extends WebDetailActivity {

    public static void startThisAct(Activity activity) {
        Intent intent = new Intent(activity, AbortActivity.class);
        intent.putExtra("url", H5Config.abort());
        activity.startActivity(intent);
    }
}
