package com.galrenex.leto.game.base.utils.notch.util;

import android.content.Context;

public class NotchUtil {

    /**
     * 刘海高度按状态栏高度算（刘海在状态栏区域内）
     */
    public static int getNotchHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
