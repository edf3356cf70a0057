package app;

import android.content.Context;

import app.ads.util.AdConfig;

/**
 * 聚合 SDK 的全局状态：应用 Context 和 OAID
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private Context context;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * OAID 由 OaidFetcher 取得后放在 AdConfig.oaid，未取得时为空串
     */
    public String getOaid() {
        return AdConfig.oaid;
    }
}
