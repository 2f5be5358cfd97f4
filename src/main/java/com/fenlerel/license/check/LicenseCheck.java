package com.fenlerel.license.check;

import android.content.Context;

import com.fenlerel.license.server.LicenseServer;
import com.fenlerel.msdict.viewer.engine.LicenseManager;

/**
 * Asks the licence server whether this installation is licensed.
 */
public class LicenseCheck {
    public boolean isLicensed(Context context) {
        return LicenseServer.verify(context.getPackageName(), LicenseManager.getDeviceId(context), null);
    }
}
