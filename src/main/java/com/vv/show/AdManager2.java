/*
 * Contract for an ad manager: load an AdData by scene and id, show it with cache, orientation and
 * duration options, and store, read or flag cached entries by id.
 */
package com.vv.show;

import android.content.Context;

import ad.core.AdData;

public interface AdManager2 {
    public AdData loadAd(Context context, String scene,String id, int ct);

    public Object getCachedAd(Context context, String id);

    public void showAd(Context context, AdData ad,String scene,boolean supportCache, String orientation, int duration);

    public void cacheAd(Context context, String id, Object cacheInfo);

    public void setAdFlag(Context context, String id, boolean needDeleteAfterShow);

    public void setDebug(boolean debug);
}
