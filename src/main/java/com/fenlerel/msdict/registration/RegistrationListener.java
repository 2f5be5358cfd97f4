/*
 * Receives the registration outcome and supplies the activity hosting the registration flow.
 */
package com.fenlerel.msdict.registration;

import android.app.Activity;

public interface RegistrationListener {
    void onRegistrationResult(boolean result);

    Activity getHostActivity();
}
