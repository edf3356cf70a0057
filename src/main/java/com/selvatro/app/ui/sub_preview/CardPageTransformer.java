package com.selvatro.app.ui.sub_preview;

import android.view.View;

import com.selvatro.app.framework_util.super_viewpage.AtSuperViewPager;

/**
 * 卡片堆叠翻页效果: the current page lies on top at full size, the following pages are stacked under
 * it, each one step smaller (scaleOffset px) and shifted right (translationOffset px). Pages passed
 * to the left slide out as usual. Use with setPageTransformer(true, ...) so the current page draws
 * on top.
 */
public class CardPageTransformer implements AtSuperViewPager.PageTransformer {

    private final AtSuperViewPager mViewPager;
    //堆叠显示的最多页数
    private final int mMaxStackCount;
    private final int mTranslationOffset;
    private final int mScaleOffset;

    private CardPageTransformer(Builder builder, AtSuperViewPager viewPager) {
        mViewPager = viewPager;
        mMaxStackCount = builder.viewType;
        mTranslationOffset = builder.translationOffset;
        mScaleOffset = builder.scaleOffset;
    }

    public static Builder getBuild() {
        return new Builder();
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
            return;
        }
        int width = mViewPager.getWidth() > 0 ? mViewPager.getWidth() : page.getWidth();
        float scale = width > 0 ? Math.max(0, (width - mScaleOffset * position) / width) : 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // cancel the pager's own offset so the page stays under the current one
        page.setTranslationX(-page.getWidth() * position + mTranslationOffset * position);
        page.setAlpha(position > mMaxStackCount ? 0 : 1);
    }

    public static class Builder {
        private int viewType;
        private int translationOffset;
        private int scaleOffset;

        //堆叠显示的最多页数
        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setTranslationOffset(int translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        public Builder setScaleOffset(int scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public AtSuperViewPager.PageTransformer create(AtSuperViewPager viewPager) {
            return new CardPageTransformer(this, viewPager);
        }
    }
}
