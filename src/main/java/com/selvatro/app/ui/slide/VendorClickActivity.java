/*
 * Handles a click delivered as an intent data URI. It logs the parts of the URI, takes the imageId
 * query parameter as the advert id and starts the click flow through
 * AdvertClickFactory.startThisAct, using the base context. When the intent has no URI it only
 * closes.
 */
package com.selvatro.app.ui.slide;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import java.util.List;

public class VendorClickActivity extends BaseSupportActivity {

    private final String TAG = "VendorClickActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("---VendorClickActivity","执行锁屏点击");
        Uri uri = getIntent().getData();
        if (uri != null) {
            String url = uri.toString();
            Log.i(TAG, TAG+", url:" + url);
            String scheme = uri.getScheme();
            Log.i(TAG, TAG+", scheme:" + scheme);
            String schemeSpecificPart = uri.getHost();
            Log.i(TAG, TAG+", host:" + schemeSpecificPart);
            int port = uri.getPort();
            Log.i(TAG, TAG+", port:" + port);
            String path = uri.getPath();
            Log.i(TAG, TAG+", path:" + path);
            List<String> params = uri.getPathSegments();
            Log.i(TAG, TAG+", query:" + uri.getQuery());
            // Read from the query string, not the path segments; a URI without imageId yields
            // null, which is passed on as the id.
            String adId = uri.getQueryParameter("imageId");
            Log.i(TAG, TAG+", adId" +":" + adId);
            // The provider's shared type field is set to 0 before the click flow starts.
            AdvertDataProvider.type = 0;
            AdvertClickFactory.startThisAct(getBaseContext(), adId, true, true);
        }
        // Finishes whether or not a URI was present, so the activity never stays on screen.
        finish();
    }


}
