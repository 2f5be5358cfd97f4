/*
 * Checks dialog text for a request code; true accepts it.
 */
package com.fenlerel.msdict.dialogs;

public interface InputValidator {
    boolean validate(int requestCode, String text);
}
