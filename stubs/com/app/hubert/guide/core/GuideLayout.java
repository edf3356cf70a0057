// NewbieGuide stand-in: the full-window layer of one guide page: dim background with the highlights cut out, the page layout on top
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

class GuideLayout extends FrameLayout {
    private final GuidePage mPage;
    private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        mPage = page;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
            addView(view);
            if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB2000000);
        for (HighLight h : mPage.getHighLights()) {
            RectF r = h.getRectF();
            canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, mClear);
        }
    }
}
