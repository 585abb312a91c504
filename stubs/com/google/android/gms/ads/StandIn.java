// Stand-in helper for Google Mobile Ads (not part of the real SDK): no ads are served in this build,
// so every load reports "no fill" asynchronously on the main looper, as the SDK reports a failed load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    public static final String NO_FILL_MESSAGE = "No ads are served in this build (Google Mobile Ads stand-in).";

    private StandIn() {
    }

    /** Runs the task later on the main looper. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The error every load reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, NO_FILL_MESSAGE, MobileAds.ERROR_DOMAIN);
    }

    /** Reports a failed load to the callback on the main looper. */
    public static void failLoad(final AdLoadCallback<?> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdFailedToLoad(noFill());
                }
            }
        });
    }
}
