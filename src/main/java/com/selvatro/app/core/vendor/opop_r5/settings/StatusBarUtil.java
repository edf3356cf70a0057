package com.selvatro.app.core.vendor.opop_r5.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.coui.appcompat.util.COUIDarkModeUtil;
import com.selvatro.app.R;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 状态栏透明和黑色字体
     */
    public static void setStatusBarTransparentAndBlackFont(Activity activity) {
        Window window = activity.getWindow();
        final View mDecorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(activity.getResources().getColor(R.color.color_navigation_bar_color));
        }
        int statusCode = mDecorView.getSystemUiVisibility();
        int colorosBuild = RomVersionUtil.romVersionCode();
        boolean isStatusStyleWhite = activity.getResources().getBoolean(R.bool.is_status_white);
        if (colorosBuild >= 6 || colorosBuild == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (COUIDarkModeUtil.isNightMode(activity)) {
                mDecorView.setSystemUiVisibility(statusCode & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
            } else {
                int itemSdkCode = Build.VERSION.SDK_INT;
                if (itemSdkCode >= Build.VERSION_CODES.M) {
                    if (isStatusStyleWhite) {
                        statusCode = statusCode | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    } else {
                        statusCode = statusCode | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                } else {
                    statusCode = statusCode | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                mDecorView.setSystemUiVisibility(statusCode);
            }
        }
    }

    public static View getStatusBarView(Activity activity) {
        int statusBarHeight = getStatusBarHeight(activity);
        ImageView demoView = new ImageView(activity);
        if (Build.VERSION.SDK_INT >= 29) {
            demoView.setForceDarkAllowed(false);
        }
        demoView.setImageResource(R.drawable.bg_statusbar);
        if (COUIDarkModeUtil.isNightMode(activity)) {
            demoView.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.color_statusbar_bg_tint)));
        }
        demoView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        demoView.setLayoutParams(layoutParams);
        return demoView;
    }

    /**
     * 获取状态栏高度
     */
    static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height",
                        "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
