// Stand-in for the Alibaba cloudcode ad SDK (not served): AdLoadListener, result of a load.
package com.alibaba.sdk.android.cloudcode;

public interface AdLoadListener {
    void loadFail(String errorId, String errorMsg);

    void loadSuccess();
}
