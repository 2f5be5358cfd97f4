/*
 * Declares one callback, onRegistered, with no arguments or result.
 */
package com.fenlerel.msdict.viewer;

public interface RegistrationHost {
    void onRegistered();
}
