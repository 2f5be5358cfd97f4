/*
 * Converts URL text to and from UTF-8 percent encoding.
 */
package com.fenlerel.msdict.dictionary.format.links;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Percent-encodes the words and anchors put into dictionary URLs (UTF-8).
 */
public class UrlCodec {
    /**
     * URLEncoder writes spaces as '+', but here they become %20; a literal '+' is already %2B.
     * Example: "ice cream" becomes "ice%20cream".
     */
    public static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    /**
     * Decoding turns both '+' and %20 into a space.
     */
    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
