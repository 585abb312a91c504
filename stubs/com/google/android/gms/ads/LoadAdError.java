// Stand-in for Google Mobile Ads' LoadAdError.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        // This always returns null, unlike the SDK's error, which can carry the failed request's
        // info.
        return null;
    }
}
