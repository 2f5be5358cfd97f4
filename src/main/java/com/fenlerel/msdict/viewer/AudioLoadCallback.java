/*
 * Plays loaded audio of type 2 through SpeexUtils; any other type shows an unsupported-format
 * message on the host's article view.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.SpeexUtils;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

import java.io.InputStream;

class AudioLoadCallback extends RenderTask {
    final ArticleController host;

    AudioLoadCallback(ArticleController articleController, String url) {
        super(url);
        this.host = articleController;
    }

    @Override
    public void onAudioLoaded(String url, int audioType, InputStream is) {
        // Only type 2 is playable here; every other value gets the message.
        if (audioType == 2) {
            SpeexUtils.createAudioTrack(is);
            return;
        }
        DialogUtils.showMessage(this.host.articleView.getContext(), getContext().getString(R.string.msg_unsupported_file_format), null);
    }
}
