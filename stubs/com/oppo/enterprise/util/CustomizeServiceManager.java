// OPPO enterprise SDK stand-in for the vendor's hidden "customize" system service: the contacts policies are kept in this
// process (set answers true, get answers the last value set, or the service defaults: hide mode BLACKLIST 1, mask 0);
// captureScreen answers null, as no privileged screenshot exists without the vendor service
package com.oppo.enterprise.util;

import android.content.ComponentName;
import android.graphics.Bitmap;

public class CustomizeServiceManager {
    private static int sHideMode = 1, sMaskEnable;
    private static String sContactsWhiteList;

    public static synchronized boolean setContactsProviderWhiteList(ComponentName who, String whiteList) {
        sContactsWhiteList = whiteList;
        return true;
    }

    public static synchronized boolean setContactNumberHideMode(ComponentName who, int mode) {
        sHideMode = mode;
        return true;
    }

    public static synchronized int getContactNumberHideMode(ComponentName who) {
        return sHideMode;
    }

    public static synchronized boolean setContactNumberMaskEnable(ComponentName who, int switcher) {
        sMaskEnable = switcher;
        return true;
    }

    public static synchronized int getContactNumberMaskEnable(ComponentName who) {
        return sMaskEnable;
    }

    public static Bitmap captureScreen() {
        return null;
    }
}
