package com.drabevia.sdk.mduisdk;

import com.drabevia.sdk.mduisdk.common.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前应用体验任务的状态；无参构造的是“没有任务”
 */
public class AppInfo {
    private final String id;
    private final String packageName;
    private final String price;
    private final String exdw;
    boolean success;

    public AppInfo() {
        this(null);
    }

    AppInfo(AdInfo.AdItem item) {
        id = item == null ? "" : item.getId();
        packageName = item == null ? "" : item.getPackageName();
        price = item == null ? "" : item.getPrice();
        exdw = item == null ? "" : item.getExdw();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPrice() {
        return price;
    }

    public String getExdw() {
        return exdw;
    }

    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("packageName", packageName).put("price", price)
                    .put("exdw", exdw).put("success", success).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
