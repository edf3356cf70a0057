package com.oppo.enterprise.manager;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.oppo.enterprise.interfaces.IContactsManager;
import com.oppo.enterprise.util.CustomizeServiceManager;

/**
 * The enterprise data manager class, support system application authority management such as
 * changing unknown call's hidden contact number mode
 */
public class ContactsManager implements IContactsManager {
    private static final String AUTHORITY = "com.coloros.provider.BlackListProvider";

    private static final String BLACKLIST_TABLE = "bl_list";


    private static final String NUMBER = "number";

    private static final String LIST_TYPE = "list_type";

    private static final String BLOCK_TYPE = "block_type";

    private static final String CONTACTID = "contactID";


    private static final int ZHENGQI_LIST_TYPE_BLACK = 10;

    private static final int ZHENGQI_LIST_TYPE_WHITE = 20;

    private static final int BLOCK_TYPE_BOTH = 3;

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private static final Uri BLACKLIST_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, BLACKLIST_TABLE);

    private static final String ZHENGQI_BLACKWHITE_PATTERN = "zhengqi_blackwhite_pattern";
    /**
     * Hide-mode values documented for setContactNumberHideMode and getContactNumberHideMode.
     */
    private static final int NORMAL_MODE = 0;
    private static final int BLACKLIST_MODE = 1;
    private static final int WHITELIST_MODE = 2;
    private static final String TAG = "ContactsManager";
    private Context mContext;
    private int mPattern = 0;
    private boolean DEBUG = true;

    public ContactsManager(Context context) {
        this.mContext = context;
    }

    /**
     * Api to set ContactsProvider white list.
     *
     * @param who admin
     * @param whiteList whiteList for ContactsProvider
     * @return true indicate set success
     */
    @Override
    public boolean setContactsProviderWhiteList(ComponentName who,
                                                String whiteList) {
        boolean result = true;
        try {
            // Exceptions never reach the caller; they are logged and turned into false, and the
            // initial true is always overwritten.
            result = CustomizeServiceManager.setContactsProviderWhiteList(who, whiteList);
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "setContactsProviderWhiteList error: " + e.getMessage());
        }
        // Logged on both paths, so the log shows the final result whether or not an exception
        // occurred.
        Log.d(TAG, "setContactsProviderWhiteList, result:" + result);
        return result;
    }


    /**
     * Setup hide phone number policy for unknown numbers.
     *
     * @param who admin
     * @param mode NORMAL_MODE, BLACKLIST_MODE or WHITELIST_MODE
     * @return true if set success. A return value of false indicate set failed
     */
    @Override
    public boolean setContactNumberHideMode(ComponentName who, int mode) {
        boolean result = true;
        // Logged before the call so the requested mode is recorded even when the service throws.
        Log.d(TAG, "setContactNumberHideMode, The mode is " + mode);
        try {
            // Mode is passed through unchecked; only the service decides whether values outside 0
            // to 2 are accepted.
            result = CustomizeServiceManager.setContactNumberHideMode(who, mode);
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "setContactNumberHideMode error: " + e.getMessage());
        }
        Log.d(TAG, "setContactNumberHideMode, result:" + result);
        return result;
    }

    /**
     * Retrieve the current unknown call's hidden contact number policy.
     *
     * @param who admin
     * @return  NORMAL_MODE, BLACKLIST_MODE or WHITELIST_MODE; BLACKLIST_MODE if the query fails
     */
    @Override
    public int getContactNumberHideMode(ComponentName who) {
        // A failed query also returns BLACKLIST_MODE, so callers cannot tell a failure from a real
        // blacklist setting.
        int result = BLACKLIST_MODE;

        Log.d(TAG, "getContactNumberHideMode");
        try {
            result = CustomizeServiceManager.getContactNumberHideMode(who);
        } catch (Exception e) {
            result = BLACKLIST_MODE;
            Log.e(TAG, "getContactNumberHideMode error: " + e.getMessage());
        }
        Log.d(TAG, "getContactNumberHideMode, result:" + result);
        return result;
    }

    /**
     * Setup dynamic desensetization for phone number policy, such as 136****1234
     *
     * @param who admin
     * @param switcher desensetization switch value
     * @return true if set success. A return value of false indicate set failed
     */
    @Override
    public boolean setContactNumberMaskEnable(ComponentName who, int switcher) {
        boolean result = true;
        Log.d(TAG, "setContactNumberMaskEnable, The switcher is " + switcher);
        try {
            // Switcher is forwarded as given; any exception becomes false.
            result = CustomizeServiceManager.setContactNumberMaskEnable(who, switcher);
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "setContactNumberMaskEnable error: " + e.getMessage());
        }
        Log.d(TAG, "setContactNumberMaskEnable, result:" + result);
        return result;
    }

    /**
     * Retrieve the current unknown call phone number desensetization policy.
     *
     * @param who admin
     * @return the current desensetization switch value; 0 if the query fails
     */
    @Override
    public int getContactNumberMaskEnable(ComponentName who) {
        // A failed query returns 0, indistinguishable from a stored switch value of 0.
        int result = 0;
        Log.d(TAG, "getContactNumberMaskEnable");
        try {
            result = CustomizeServiceManager.getContactNumberMaskEnable(who);
        } catch (Exception e) {
            result = 0;
            Log.e(TAG, "getContactNumberMaskEnable error: " + e.getMessage());
        }
        Log.d(TAG, "getContactNumberMaskEnable, result:" + result);
        return result;
    }
}
