// Stand-in for the old InMobi SDK's banner view (used in layout ad_bar_inmobi): shows no ad;
// every request reports "no fill" to the listener on the main thread.
package com.inmobi.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IMAdView extends FrameLayout {
    private String appId;
    private IMAdListener listener;

    public IMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIMAdListener(IMAdListener listener) {
        this.listener = listener;
    }

    public void loadNewAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null)
                    listener.onAdRequestFailed(IMAdView.this, IMAdRequest.ErrorCode.NO_FILL);
            }
        });
    }
}
