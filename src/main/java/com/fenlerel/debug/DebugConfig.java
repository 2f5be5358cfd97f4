package com.fenlerel.debug;

/**
 * Process-wide switch for debug behaviour. MSDictApp turns it off at start.
 */
public final class DebugConfig {
    private static boolean enabled = false;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
