package com.selvatro.app.framework_util.common;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 沉浸式状态栏（ImmersionBar）
 */
public class ImmersionBarUtils {

    /**
     * 透明状态栏，statusBar 占位；lightStatus 为 true 时状态栏文字为深色
     */
    public static void changeStatusBarForce(Activity activity, View statusBar, boolean lightStatus) {
        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarView(statusBar)
                .statusBarDarkFont(lightStatus)
                .init();
    }

    /**
     * 状态栏与导航栏都透明（全屏展示页）
     */
    public static void changeStatusBarForce2(Activity activity, View statusBar, boolean lightStatus) {
        ImmersionBar.with(activity)
                .transparentBar()
                .statusBarView(statusBar)
                .statusBarDarkFont(lightStatus)
                .init();
    }

    /**
     * 状态栏设为指定颜色；autoDarkFont 为 true 时按颜色深浅自动选择文字颜色
     */
    public static void setStatusBarColorIntAndFit(Activity activity, View statusBar, int color, boolean autoDarkFont) {
        ImmersionBar.with(activity)
                .statusBarView(statusBar)
                .statusBarColorInt(color)
                .autoStatusBarDarkModeEnable(autoDarkFont)
                .init();
    }
}
