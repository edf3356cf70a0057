package com.altania.devicemanager;

import android.content.Context;

public class DevicePolicyManager {

    /**
     * Always throws RuntimeException, so no instance is ever returned.
     */
    public static DevicePolicyManager getInstance(Context context) {
        throw new RuntimeException("erro");
    }

    public MaintenancePolicy getMaintenancePolicy() {
        throw new RuntimeException("erro");

    }
}
