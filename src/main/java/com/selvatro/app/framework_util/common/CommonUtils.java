package com.selvatro.app.framework_util.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 通用工具：尺寸换算、屏幕尺寸、键盘、金额格式、url 参数、剪贴板
 */
public class CommonUtils {

    public static float Dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int Px2Dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return {宽, 高}（像素）
     */
    public static int[] getScreenHW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 金额保留两位小数，如 12.3 -> "12.30"
     */
    public static String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(money);
    }

    /**
     * 金额去掉多余的0，整数不带小数，如 12.0 -> "12"，12.5 -> "12.5"
     */
    public static String formatMoney2Int(double money) {
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(money);
    }

    /**
     * url 后追加参数串，如 ("a.com/p?x=1", "c=2") -> "a.com/p?x=1&c=2"
     */
    public static String addParmToUrl(String url, String param) {
        if (StringUtil.isEmpty(param)) {
            return url;
        }
        if (url == null) {
            url = "";
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }
}
