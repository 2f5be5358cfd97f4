package com.fenlerel.msdict.dictionary;

/**
 * A dictionary could not be read.
 */
public class DictionaryException extends Exception {
    public DictionaryException(String message) {
        super(message);
    }

    public DictionaryException(String message, Throwable cause) {
        super(message, cause);
    }
}
