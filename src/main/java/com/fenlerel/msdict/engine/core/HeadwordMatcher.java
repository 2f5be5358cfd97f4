package com.fenlerel.msdict.engine.core;

import java.util.Locale;

/**
 * The filter modes of the result list: spelling (fuzzy), definition (keyword) and wildcard.
 */
public class HeadwordMatcher {
    /** The headword is at most one edit (insert, delete, change, swap of neighbours) per 4 letters away from query. */
    public static boolean matchSpelling(String headword, String query) {
        String a = headword.toLowerCase(Locale.ROOT), b = query.toLowerCase(Locale.ROOT);
        return distance(a, b) <= Math.max(1, b.length() / 4);
    }

    static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            for (int j = 0; j <= b.length(); j++) {
                if (i == 0 || j == 0) {
                    d[i][j] = i + j;
                    continue;
                }
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1))
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
            }
        }
        return d[a.length()][b.length()];
    }

    /** The article of headword in dict contains every word of query. */
    public static boolean matchDefinition(String headword, String query, DictionaryEngine dict, String sourceQuery) {
        String text = dict.getDefinition(headword);
        if (text == null)
            return false;
        text = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+"))
            if (!text.contains(word))
                return false;
        return true;
    }

    /** '*' stands for any letters, '?' for one letter; case is ignored. */
    public static boolean matchWildcard(String headword, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray())
            regex.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.CASE_INSENSITIVE
                | java.util.regex.Pattern.UNICODE_CASE).matcher(headword).matches();
    }
}
