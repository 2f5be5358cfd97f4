/*
 * Collects the query fields and writes them in the fixed order k, a, e, idx, w. Numeric fields
 * left at -1 and a null word are omitted.
 */
package com.fenlerel.msdict.engine.core.uri;

import com.fenlerel.msdict.dictionary.format.links.UrlCodec;

import java.io.UnsupportedEncodingException;

/**
 * Writes the query part of a dictionary URL (without the leading '?'): "a=" action, "w=" word,
 * "e=" element type, "idx=" index, "k=" kind, joined by '&'.
 */
public class UriBuilder {
    /**
     * -1 means unset; toString leaves unset fields out.
     */
    int action = -1;
    int elementType = -1;
    int index = -1;
    int kind = -1;
    String word;

    /**
     * The byte is widened to int, so a negative action is omitted just like an unset one.
     */
    public void setAction(byte action) {
        this.action = action;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setElementType(byte elementType) {
        this.elementType = elementType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: with kind unset, action 2 and word "a b", the result is "a=2&w=a%20b".
        append(sb, "k", kind);
        append(sb, "a", action);
        append(sb, "e", elementType);
        append(sb, "idx", index);
        try {
            // The word always comes last and is percent-encoded, so an '&' or '=' inside it cannot
            // split a field.
            if (word != null)
                sb.append(sb.length() > 0 ? "&" : "").append("w=").append(UrlCodec.encode(word));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    static void append(StringBuilder sb, String key, int value) {
        // Only zero and positive values are written, and '&' is added only when a field already
        // comes before.
        if (value >= 0)
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(value);
    }
}
