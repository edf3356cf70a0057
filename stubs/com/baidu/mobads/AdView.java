// Stand-in for the Baidu mobads SDK (not served): AdView, a banner view that loads an ad built from its place id when created.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private final String adPlaceId;
    private AdViewListener listener;

    /** Like the SDK the banner loads by itself: on the main Looper onAdFailed, or onAdReady and, once on screen, onAdShow. */
    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void load() {
        if (TextUtils.isEmpty(adPlaceId)) {
            if (listener != null) listener.onAdFailed("广告位ID为空");
            return;
        }
        TextView creative = label("广告 " + adPlaceId);
        TextView close = label("×");
        addView(creative, new LayoutParams(-1, -1));
        LayoutParams closeParams = new LayoutParams(-2, -2);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_END);
        addView(close, closeParams);
        creative.setOnClickListener(v -> { if (listener != null) listener.onAdClick(info()); });
        close.setOnClickListener(v -> {
            removeAllViews();
            if (listener != null) listener.onAdClose(info());
        });
        if (listener != null) listener.onAdReady(this);
        creative.post(() -> { if (listener != null) listener.onAdShow(info()); });
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("adPlaceId", adPlaceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
