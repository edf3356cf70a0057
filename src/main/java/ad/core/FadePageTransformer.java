package ad.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades the leaving page out and the coming page in.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
