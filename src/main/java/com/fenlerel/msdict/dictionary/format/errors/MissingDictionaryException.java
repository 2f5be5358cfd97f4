package com.fenlerel.msdict.dictionary.format.errors;

import com.fenlerel.msdict.dictionary.DictionaryException;

/**
 * A URL names a dictionary that is not installed.
 */
public class MissingDictionaryException extends DictionaryException {
    public MissingDictionaryException(String path) {
        super("Dictionary not installed: " + path);
    }
}
