package app.ads.sdk.view;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * AdOpenActivity 的根布局
 */
public class RootView extends RelativeLayout {

    public RootView(Activity activity) {
        super(activity);
    }
}
