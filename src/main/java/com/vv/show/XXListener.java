package com.vv.show;

import com.dreamfly.AdViewData;

/**
 * Status of the SDK and its ads: 1000 loaded, 2000 shown, 2100 reward, 3000 click, 4000-4004
 * errors, 5000 closed.
 */
public interface XXListener {
    void completeHandle(int code, int subCode, AdViewData adViewData, String message);
}
