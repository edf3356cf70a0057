package com.galrenex.leto.game.base.utils.notch.core;

import android.view.Window;

/**
 * 各厂商刘海屏检测的基类
 */
public abstract class NotchCheckerBase {

    public abstract boolean isSupported(Window window);

    public abstract boolean hasCutout(Window window);

    public abstract int getCutoutHeight(Window window);
}
