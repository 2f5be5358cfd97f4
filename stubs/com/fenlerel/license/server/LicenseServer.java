// Stand-in for the vendor's licence and registration-key server, which no registry serves: it
// refuses every key and every licence request.
package com.fenlerel.license.server;

public class LicenseServer {
    public static boolean verify(String packageName, String deviceId, String key) {
        return false;
    }
}
