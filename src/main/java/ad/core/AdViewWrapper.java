package ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dreamfly.AdViewData;
import com.dreamfly.ImageInfo;

/**
 * The AdViewData handed to the app with the events of a container.
 */
public class AdViewWrapper implements AdViewData {
    private final AdContainerView container;

    public AdViewWrapper(AdContainerView container) {
        this.container = container;
    }

    @Override
    public View getAdView() {
        return container;
    }

    @Override
    public ImageInfo getImageInfo() {
        return container.getImageInfo();
    }

    @Override
    public void showImpr(Context context) {
        container.showImpression(context);
    }

    @Override
    public void onDestory() {
        container.destroyAd();
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null)
            parent.removeView(container);
    }

    @Override
    public void pauseVideo() {
        container.onPause();
    }
}
