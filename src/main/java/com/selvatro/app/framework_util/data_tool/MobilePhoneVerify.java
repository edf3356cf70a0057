package com.selvatro.app.framework_util.data_tool;

public class MobilePhoneVerify {

    /**
     * Accepts exactly 11 characters starting with "1", with no digit check; a null argument throws
     * from length().
     */
    public static boolean mobileVerify(String str) {
        boolean verifyStatus = true;
        if (str.length() != 11)
            return false;
        if (str.startsWith("1")) {
            verifyStatus = true;
        } else {
            verifyStatus = false;
        }

        return verifyStatus;
    }
}
