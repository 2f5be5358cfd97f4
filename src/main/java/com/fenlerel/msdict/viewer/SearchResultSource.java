/*
 * Indexed entries a search filters, plus the engine and query that definition matching needs.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.engine.core.DictionaryEngine;

public interface SearchResultSource {
    String getTitle(int index);
    String getQuery();
    DictionaryEngine getDictionary();
    int getCount();
    String getHeadword(int index);
}
