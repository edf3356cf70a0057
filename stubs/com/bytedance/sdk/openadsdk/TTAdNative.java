// Stand-in for the Pangle/CSJ ad SDK (not served): TTAdNative, loads ads built from the AdSlot and answers on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NOT_INIT = 4000, ERROR_NO_CODE_ID = 40004;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> {
            int error = check(slot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot, i));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        main.post(() -> {
            int error = check(slot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTDrawFeedAd(context, slot, i));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    /** Answers onRewardVideoAdLoad, then onRewardVideoCached in a later message, as the SDK does. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            int error = check(slot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            main.post(listener::onRewardVideoCached);
        });
    }

    private static int check(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) return ERROR_NOT_INIT;
        return slot == null || TextUtils.isEmpty(slot.codeId) ? ERROR_NO_CODE_ID : 0;
    }

    private static String message(int error) {
        return error == ERROR_NOT_INIT ? "SDK未初始化" : "代码位不能为空";
    }

    static String title(AdSlot slot, int index) {
        return "广告 " + slot.codeId + "-" + (index + 1);
    }

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Accepted size in dp to a layout size in px; an unset width fills the parent, an unset height wraps. */
    static int px(Context context, float dp, boolean width) {
        if (dp > 0) return Math.round(dp * context.getResources().getDisplayMetrics().density);
        return width ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Runs action once the view is on screen: View.post holds it until the view is attached to a window. */
    static void whenShown(View view, Runnable action) {
        view.post(action);
    }
}
