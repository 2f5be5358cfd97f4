/*
 * Declares no members; implementing it only marks a type.
 */
package com.fenlerel.msdict.registration;

public interface RegistrationPrompt {
}
