/*
 * Receives an input dialog's outcome, tagged with the caller's request code.
 */
package com.fenlerel.msdict.dialogs;

public interface InputCallback {
    void onInputCancelled(int requestCode);

    void onInputConfirmed(int requestCode, String text);

    void onInputNeutral(int requestCode);
}
