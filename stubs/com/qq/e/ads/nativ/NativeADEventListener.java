// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): NativeADEventListener, a bound native ad's events.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
