/*
 * Single-method listener that AdvertDataProvider calls once a requested advert list is ready.
 */
package com.selvatro.app.yw_ad_data;

public interface ISyncDataCallback {
    void allItemsDownloadComplete();
}
