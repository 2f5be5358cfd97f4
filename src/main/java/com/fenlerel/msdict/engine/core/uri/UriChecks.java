package com.fenlerel.msdict.engine.core.uri;

import com.fenlerel.msdict.dictionary.format.links.UrlCodec;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

/**
 * Reads the query that UriBuilder writes, and the literal forms "special&locate&idx=0",
 * "article&open&idx=N" and "idx=N". "special" is action 1 (not an article), "article" action 0.
 */
public class UriChecks {
    int action = -1;
    int elementType = -1;
    int index = -1;
    int kind = -1;
    String word;
    String dictionaryId;
    boolean locate;
    String resource;

    public static UriChecks parse(String query) {
        UriChecks c = new UriChecks();
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            switch (key) {
                case "a": c.action = Integer.parseInt(value); break;
                case "e": c.elementType = Integer.parseInt(value); break;
                case "idx": c.index = Integer.parseInt(value); break;
                case "k": c.kind = Integer.parseInt(value); break;
                case "w": c.word = UrlCodec.decode(value); break;
                case "d": c.dictionaryId = UrlCodec.decode(value); break;
                case "special": c.action = 1; break;
                case "article": c.action = 0; break;
                case "locate": c.locate = true; break;
                case "image":
                case "audio": c.resource = UrlCodec.decode(value); break;
            }
        }
        return c;
    }

    /** A query that names no dictionary ("d=") is one of the current dictionary. */
    public static UriChecks fromQuery(String query) {
        UriChecks c = parse(query);
        if (c.dictionaryId == null)
            c.dictionaryId = DictionaryManager.getInstance(null).getPath();
        return c;
    }

    /**
     * Checks a dictionary reference "path?query" (query optional) against the installed
     * dictionaries; null when the path names none. The result describes the last query part.
     */
    public static UriChecks lookup(String dictId) {
        int q = dictId.indexOf('?');
        String path = q < 0 ? dictId : dictId.substring(0, q);
        DictionaryManager dm = DictionaryManager.getInstance(null);
        if (dm.findDictionary(path, null) == null)
            return null;
        UriChecks c = q < 0 ? new UriChecks() : parse(dictId.substring(dictId.lastIndexOf('?') + 1));
        c.dictionaryId = path;
        return c;
    }

    public static boolean isAudioUrl(String url) {
        return url != null && url.contains("audio=");
    }

    public static boolean isExternalLink(String url) {
        return url.matches("(?i)(https?|mailto|market):.*");
    }

    public static boolean isResourceLink(String url) {
        return url.contains("image=") || isAudioUrl(url);
    }

    public int getAction() {
        return action;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return index;
    }

    public int getElementType() {
        return elementType;
    }

    public int getKind() {
        return kind;
    }

    public String getWord() {
        return word;
    }

    public boolean isLocate() {
        return locate;
    }

    /** The file name of an "image=" or "audio=" link. */
    public String getResource() {
        return resource;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }
}
