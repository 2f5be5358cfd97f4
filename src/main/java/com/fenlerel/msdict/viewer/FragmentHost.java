/*
 * Lets fragments hand URLs to their host; by default openLink just forwards to handleUrl.
 */
package com.fenlerel.msdict.viewer;

import android.support.v4.app.Fragment;

public interface FragmentHost {
    void handleUrl(Fragment fragment, String url);

    default void openLink(Fragment fragment, String url) {
        handleUrl(fragment, url);
    }
}
