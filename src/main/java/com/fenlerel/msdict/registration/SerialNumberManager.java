package com.fenlerel.msdict.registration;

import android.content.Context;

import com.fenlerel.msdict.viewer.engine.LicenseManager;

/**
 * The serial number a trial and its registration are bound to, built once per process from the
 * product and hardware ids and the device id.
 */
public class SerialNumberManager {
    private static String serialNumber = null;

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void init(Context context, short productType, short chip, short device, short version) {
        serialNumber = String.format("%04X-%04X-%04X-%02X-%s", productType, chip, device, version, LicenseManager.getDeviceId(context));
    }
}
