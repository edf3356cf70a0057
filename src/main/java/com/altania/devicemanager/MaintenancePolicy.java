/*
 * Declares IMEI listing, silent package install by file path and serial-number lookup; each of the
 * three methods throws RuntimeException when called.
 */
package com.altania.devicemanager;

import java.util.List;

public class MaintenancePolicy {

    public List<String> listImei() {
        throw new RuntimeException("erro");
    }

    public boolean silentInstallPackage(String filePath) {
        throw new RuntimeException("erro");
    }

    public String getSerialNumber() {
        throw new RuntimeException("erro");
    }
}
