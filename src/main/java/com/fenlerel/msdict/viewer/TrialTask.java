package com.fenlerel.msdict.viewer;

import java.util.Random;

/**
 * Runs the trial notifications once the dictionary has been opened for the daily alarm.
 */
class TrialTask extends RandomArticleRequest {
    final Notificator notificator;

    TrialTask(Notificator notificator, DictionaryInfo[] dictInfos, Random random) {
        super(dictInfos, random);
        this.notificator = notificator;
    }

    @Override
    public void onLookupComplete() {
        super.onLookupComplete();
        notificator.checkTrialNotifications();
    }
}
