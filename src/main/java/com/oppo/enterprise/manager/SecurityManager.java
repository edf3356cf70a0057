/*
 * Exposes screen capture through the security-manager interface by delegating to
 * CustomizeServiceManager's static captureScreen.
 */
package com.oppo.enterprise.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.oppo.enterprise.interfaces.ISecurityManager;
import com.oppo.enterprise.util.CustomizeServiceManager;

public class SecurityManager implements ISecurityManager {

    Context mContext;

    public SecurityManager(Context context) {
        mContext = context;
    }

    @Override
    public Bitmap captureScreen() {
        // Returns the helper's bitmap as is, with no handling here.
        return CustomizeServiceManager.captureScreen();
    }
}
