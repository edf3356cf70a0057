package ad.core;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class AdTracker {
    private static AdTracker instance;

    public static synchronized AdTracker getInstance() {
        if (instance == null)
            instance = new AdTracker();
        return instance;
    }

    /** Puts the ad mark in the bottom left corner of the ad's image view. */
    public void track(Context context, RelativeLayout container, AdInfo2 adInfo, TextView label, int viewId) {
        label.setText("广告");
        label.setTextSize(10);
        label.setTextColor(0xffffffff);
        label.setBackgroundColor(0x66000000);
        int pad = ClickUrlUtil.getInstance().dpToPx(2, context);
        label.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, viewId);
        params.addRule(RelativeLayout.ALIGN_LEFT, viewId);
        container.addView(label, params);
    }

    /** Local path of an ad's material of the given tag. */
    public String resolve(Context context, String tag, String key) {
        return new File(context.getFilesDir(), tag + "/" + key).getAbsolutePath();
    }
}
