package com.selvatro.app.core.vendor.opop_r5.settings;

import android.content.Context;

import com.selvatro.app.R;

public class ThemeBundleUtils {
    public static boolean getImmersiveTheme(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }

        return context.getResources().getBoolean(R.bool.is_immsersive_theme);
    }
}
