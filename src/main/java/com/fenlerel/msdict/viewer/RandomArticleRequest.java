/*
 * Render task that picks a random article from a chosen dictionary and builds its URL. Static
 * helpers give a day-based seed and check a URL's dictionary against the allow and block lists.
 * The static seed is shared by all instances. Each rejection in isAvailable raises it, which
 * shifts getSeed and todayKey. getArticleUrl returns null until prepare has built the URL.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.net.Uri;

import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

class RandomArticleRequest extends RenderTask {
    static int seed = 0;
    Random random;
    String article;

    RandomArticleRequest(DictionaryInfo[] dicts, Random random) {
        // With two or more dictionaries, a bundled second one for a non-premium user selects the
        // first one's local path. Otherwise the manager's path is used, or the first local path
        // when that is null. dicts needs at least one entry.
        super(
                dicts.length > 1 ?
               (dicts[1].isBundled() && !MSDictApp.isPremium() ? dicts[0].getLocalPath() :
                (DictionaryManager.getInstance(MSDictApp.getAppContext())).getPath() == null ?
                (dicts[0].getLocalPath()) :
                (DictionaryManager.getInstance(MSDictApp.getAppContext())).getPath()
                ) :

               (DictionaryManager.getInstance(MSDictApp.getAppContext())).getPath() == null ? dicts[0].getLocalPath()
               : (DictionaryManager.getInstance(MSDictApp.getAppContext())).getPath());
        this.random = random;
    }

    static int getSeed(Calendar calendar) {
        // With year field 3, day 2 and seed 1: 3*366 + 2*1024 + 1 = 3147.
        return calendar.get(Calendar.YEAR) * 366 + calendar.get(Calendar.DAY_OF_YEAR) * 1024 + seed;
    }

    /**
     * Checks the dictionary named in the url's query against the allow list, or the block list when no allow list is active.
     */
    static boolean isAvailable(String url, Context context) {
        UriChecks uriChecks = UriChecks.fromQuery(Uri.parse(url).getQuery());
        String title = DictionaryManager.getInstance(context).getDictionaryName(uriChecks.getDictionaryId());


        if (title == null)
            return false;

        // Lower-cased and cut before the first parenthesis, so "Spanish (Basic)" becomes "spanish
        // " with its trailing space. A name that starts with "(" is kept whole.
        title = title.toLowerCase(Locale.UK);
        int index = title.indexOf("(");
        if(index > 0)
            title = title.substring(0, index);

        DictionaryFilterList allowList = DictionaryFilterList.getAllowList(context);
        if (allowList.isActive()) {
            if (allowList.contains(title))
                return true;
            else {
                bumpCounter();
                return false;
            }
        } else {
            if (DictionaryFilterList.getBlockList(context).contains(title)) {
                bumpCounter();
                return false;
            } else {
                return true;
            }
        }
    }

    static int todayKey() {
        Calendar calendar = Calendar.getInstance();
        // Same formula as getSeed for the current time.
        return calendar.get(Calendar.YEAR) * 366 + calendar.get(Calendar.DAY_OF_YEAR) * 1024 + seed;
    }

    static void bumpCounter() {
        ++seed;
    }

    @Override
    public void prepare() {
        // The url is built only when this task's path matches the engine's. Otherwise article
        // stays null.
        if (getPath().equals(getDictionary().getPath())) {
            // nextInt needs a positive bound, so the dictionary must have at least one entry.
            int entryCount = getDictionary().getEntryCount();
            article = baseUrl
                    + "?article&open&idx="
                    + random.nextInt(entryCount);
        }
    }

    public String getArticleUrl() {
        return article;
    }
}
