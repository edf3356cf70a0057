package ad.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vv.reward.RewardVideo;

/**
 * Opens the reward video activity for an ad of the cached config.
 */
public class AdLauncher {
    private static AdLauncher instance;

    public static synchronized AdLauncher getInstance() {
        if (instance == null)
            instance = new AdLauncher();
        return instance;
    }

    public void launch(Context context, AdConfig config, int adType, int count) {
        Object cached = ObjectFileCache.getInstance().getCachedAd(context.getApplicationContext(), "adinfo");
        if (!(cached instanceof AdConfig2))
            return;
        Intent intent = new Intent(context, RewardVideo.class);
        intent.putExtra("adPos", (AdConfig2) cached);
        intent.putExtra("adunitid", config.adTag);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
