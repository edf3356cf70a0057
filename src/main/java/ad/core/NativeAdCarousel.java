/*
 * Full-size layout that pages through native express ad views inside a NoScrollViewPager on a
 * timer. setAdView fills the adViews list and sets a NativeAdPagerAdapter over that same list.
 * renderAndSchedule renders the current ad unless its tag reads true, then posts showNext after
 * intervalMs. showNext moves the index forward with wraparound and calls renderAndSchedule again.
 * One call therefore keeps the cycle running until destroyAds removes the pending runnables, or
 * until an exception stops the chain.
 */
package ad.core;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vv.show.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NativeAdCarousel extends RelativeLayout {

    /**
     * Delay between automatic page changes, in milliseconds: 6000 ms is 6 seconds.
     */
    private int intervalMs = 6000;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so showNext
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private List<NativeExpressADView> adViews = new ArrayList<NativeExpressADView>();
    private NativeAdPagerAdapter adapter;
    private boolean autoScroll;
    private int currentIndex;
    private int adCount;
    private int pendingCount;

    public interface CarouselListener {
    }

    public void setCallback(CarouselListener callback) {
    }

    public NativeAdCarousel(Context context, boolean autoScroll) {
        super(context);
        this.autoScroll = autoScroll;
        final NoScrollViewPager viewPager = new NoScrollViewPager(context);
        this.viewPager = viewPager;
        // Keeps one page on each side of the current page attached to the pager.
        viewPager.setOffscreenPageLimit(1);
        if (autoScroll) {
            viewPager.setPageTransformer(false, new FadePageTransformer());
            try {
                // replace the pager's scroller to control the page switch duration
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                DurationScroller mScroller = new DurationScroller(context, new AccelerateInterpolator());
                field.set(viewPager, mScroller);
                // Page switches animate over 500 ms. If the reflection fails, the pager keeps its
                // default scroller.
                mScroller.setDuration(500);
            } catch (Exception ignored) {
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        addView(viewPager, params);
    }

    public void showNext() {
        // Wraps at the end. With adCount 3 the index goes 0, 1, 2, 0. With adCount 0 it stays 0,
        // so the get in renderAndSchedule throws, the exception is caught, and no further step is
        // posted.
        currentIndex = currentIndex < adCount - 1 ? currentIndex + 1 : 0;
        // The page change is animated only when autoScroll is on.
        viewPager.setCurrentItem(currentIndex, autoScroll);
        renderAndSchedule();
    }


    public void destroyAds() {
        try {
            // Removes the queued showNext runnables first so that the cycle does not step onto ads
            // that are being destroyed.
            handler.removeCallbacksAndMessages(null);
            for (NativeExpressADView ad : adViews) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void renderAndSchedule() {
        try {
            NativeExpressADView ad = adViews.get(currentIndex);
            if (ad != null) {
                Object tag = ad.getTag();
                // A tag of true, as a Boolean or the string "true", counts as already rendered.
                // setAdView resets every tag to false.
                boolean rendered = tag != null && Boolean.parseBoolean(tag.toString());
                if (!rendered) {
                    Logger.log("native" + currentIndex + ": render()");
                    ad.render();
                }
            }
            // Each call posts another runnable, so a call made while a step is already queued
            // starts a second, parallel timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            }, intervalMs);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


    public boolean decrementPending() {
        // Returns true only on the call that brings the count to exactly zero.
        pendingCount -= 1;
        return pendingCount == 0;
    }

    /**
     * Appends loadedAds to adViews, sets adCount to their number, marks them as not rendered and
     * shows page 0. It does not start the timer.
     */
    public void setAdView(List<NativeExpressADView> loadedAds) {
        try {
            currentIndex = 0;
            adCount = loadedAds.size();
            adViews.addAll(loadedAds);
            for (int i = 0; i < adCount; i++) {
                if (adViews.get(i) != null) {
                    adViews.get(i).setTag(false);
                }
            }
            adapter = new NativeAdPagerAdapter(getContext(), adViews);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex, autoScroll);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public int getViewMax() {
        return adCount;
    }

    private NoScrollViewPager viewPager;
}
