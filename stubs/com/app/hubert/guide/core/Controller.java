// NewbieGuide stand-in: shows a guide's pages one after another over the activity window (a tap moves on), counting the
// showings per label in SharedPreferences so setShowCounts limits them unless alwaysShow
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder mBuilder;
    private final SharedPreferences mSp;
    private GuideLayout mCurrent;
    private int mIndex = -1;

    Controller(Builder builder) {
        mBuilder = builder;
        mSp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        final int shown = mSp.getInt(mBuilder.label, 0);
        if ((!mBuilder.alwaysShow && shown >= mBuilder.showCounts) || mBuilder.guidePages.isEmpty()) return;
        decor().post(() -> {
            showPage(0);
            mSp.edit().putInt(mBuilder.label, shown + 1).apply();
            if (mBuilder.onGuideChangedListener != null) mBuilder.onGuideChangedListener.onShowed(this);
        });
    }

    private ViewGroup decor() {
        return (ViewGroup) mBuilder.activity.getWindow().getDecorView();
    }

    private void showPage(int index) {
        mIndex = index;
        GuidePage page = mBuilder.guidePages.get(index);
        mCurrent = new GuideLayout(mBuilder.activity, page, this);
        mCurrent.setOnClickListener(v -> {
            if (mIndex < mBuilder.guidePages.size() - 1) {
                removeCurrent(() -> showPage(mIndex + 1));
            } else {
                remove();
            }
        });
        decor().addView(mCurrent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (page.getEnterAnimation() != null) mCurrent.startAnimation(page.getEnterAnimation());
        if (mBuilder.onPageChangedListener != null) mBuilder.onPageChangedListener.onPageChanged(index);
    }

    /** Removes the guide (after the page's exit animation) and reports onRemoved. */
    private void remove() {
        removeCurrent(() -> {
            if (mBuilder.onGuideChangedListener != null) mBuilder.onGuideChangedListener.onRemoved(this);
        });
    }

    private void removeCurrent(Runnable after) {
        final GuideLayout layout = mCurrent;
        if (layout == null) return;
        mCurrent = null;
        Animation exit = mBuilder.guidePages.get(mIndex).getExitAnimation();
        Runnable detach = () -> {
            decor().removeView(layout);
            after.run();
        };
        if (exit == null) {
            detach.run();
            return;
        }
        layout.startAnimation(exit);
        layout.postDelayed(detach, exit.getDuration());
    }
}
