// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): NativeExpressADView, a template ad's view; render() puts the creative in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final String title;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, String title, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams(size == null || size.width < 0 ? -1 : Math.round(size.width * density),
                size == null || size.height < 0 ? -2 : Math.round(size.height * density)));
    }

    /** On the main Looper: the creative with a close mark goes in, onRenderSuccess; onADExposure once on screen. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            removeAllViews();
            TextView creative = label(title);
            TextView close = label("×");
            addView(creative, new LayoutParams(-1, -1));
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            creative.setOnClickListener(v -> { if (listener != null) listener.onADClicked(this); });
            close.setOnClickListener(v -> { if (listener != null) listener.onADClosed(this); });
            listener.onRenderSuccess(this);
            creative.post(() -> {
                if (exposed || listener == null) return;
                exposed = true;
                listener.onADExposure(this);
            });
        });
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
