package com.selvatro.app.advertse.douquan;

import android.app.Activity;
import android.content.Intent;

import com.selvatro.app.ui.img_click.WebDetailActivity;

/**
 * 没有安装淘宝/天猫时在应用内打开领券链接（网页容器同 WebDetailActivity）
 */
public class DouQuanWebViewAct extends WebDetailActivity {

    public static void startThisAct(Activity activity, String url) {
        Intent intent = new Intent(activity, DouQuanWebViewAct.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
