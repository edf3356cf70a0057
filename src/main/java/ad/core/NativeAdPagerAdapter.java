/*
 * PagerAdapter that uses each NativeExpressADView in the list directly as its page.
 * instantiateItem adds the view at a position to the container and returns that view as the page
 * key. isViewFromObject compares by identity and destroyItem removes the view. The list is held by
 * reference, so the carousel and this adapter share it.
 */
package ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class NativeAdPagerAdapter extends PagerAdapter {

    public NativeAdPagerAdapter(Context context, List<NativeExpressADView> list) {
        this.ads = list;
    }

    private List<NativeExpressADView> ads;


    @Override
    public int getCount() {
        // A null list gives zero pages.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NativeExpressADView view = ads.get(position);
        container.addView(view);
        return view;
    }
}
