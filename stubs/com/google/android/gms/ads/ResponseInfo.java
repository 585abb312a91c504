// Stand-in for Google Mobile Ads' ResponseInfo.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

/**
 * Unlike the SDK's, this keeps only the loaded adapter's info.
 */
public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(@Nullable AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    @Nullable
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
