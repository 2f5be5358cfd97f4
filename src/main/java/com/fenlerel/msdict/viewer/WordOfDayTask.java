package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.util.Calendar;
import java.util.Random;

/**
 * Picks the same article as WordDayFragment for the date and posts it as the daily notification,
 * whose tap opens the word of the day.
 */
class WordOfDayTask extends RandomArticleRequest {
    final Notificator notificator;
    final DictionaryManager manager;
    final Calendar date;

    WordOfDayTask(Notificator notificator, DictionaryInfo[] dictInfos, Random random, DictionaryManager manager, Calendar date) {
        super(dictInfos, random);
        this.notificator = notificator;
        this.manager = manager;
        this.date = date;
    }

    @Override
    public void onLookupComplete() {
        super.onLookupComplete();
        if (article != null) {
            // An unavailable article picks again for the same date, as WordDayPicker does.
            if (RandomArticleRequest.isAvailable(article, notificator.appContext))
                notificator.showNotification(notificator.appContext.getString(StringIds.msg_word_day_notification_title),
                        manager.getWord(article), "com.fenlerel.msdict.intent.action.WOTD");
            else
                notificator.notifyWordOfDay(date);
        }
    }
}
