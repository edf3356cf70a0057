/*
 * Ad-load callback for a video path, an error, or loaded ads of type T.
 */
package com.selvatro.app.advertse.ad;

import java.util.List;

public interface YouweiLoadAdListener<T> {

    public void onGetVideoPath(String videoPath);

    public void onError(int i, String str);

    void onDrawAdLoad(List<T> ttDrawFeedAd);
}
