package com.altania.devicemanager;

import android.content.Context;

public class DevicePolicyManager {

    /**
     * Null: the vendor device-policy service is not on this device (TdMagazineManager then runs without it).
     */
    public static DevicePolicyManager getInstance(Context context) {
        return null;
    }

    public MaintenancePolicy getMaintenancePolicy() {
        throw new RuntimeException("erro");

    }
}
