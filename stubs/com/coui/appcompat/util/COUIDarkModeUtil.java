// OPPO COUI stand-in: tells whether the context's configuration is in night (dark) mode
package com.coui.appcompat.util;

import android.content.Context;
import android.content.res.Configuration;

public class COUIDarkModeUtil {

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
