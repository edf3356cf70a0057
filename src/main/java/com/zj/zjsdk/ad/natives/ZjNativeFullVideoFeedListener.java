package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

public interface ZjNativeFullVideoFeedListener {
    void onZjNativeFullVideoFeedAdDataLoaded(List<ZjNativeFullVideoFeedAd> ads);

    void onZjAdError(ZjAdError error);
}
