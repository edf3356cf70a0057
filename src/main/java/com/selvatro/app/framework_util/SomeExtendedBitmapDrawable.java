package com.selvatro.app.framework_util;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

public class SomeExtendedBitmapDrawable extends BitmapDrawable {

    @Override
    protected boolean onStateChange(int[] state) {
        // Changing a drawable's state should not require a repaint in versions prior to Lollipop
        final boolean result = super.onStateChange(state);
        // Repaint only when the state change altered the drawable, and only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && result) {
            invalidateSelf();
        }
        return result;
    }
}
