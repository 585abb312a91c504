// Stand-in for Firebase Analytics' KTX ParametersBuilder (collects event parameters into a Bundle).
package com.google.firebase.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    @NonNull
    public Bundle getBundle() {
        return bundle;
    }

    public void param(@NonNull String key, @NonNull String value) {
        bundle.putString(key, value);
    }

    public void param(@NonNull String key, long value) {
        bundle.putLong(key, value);
    }

    public void param(@NonNull String key, double value) {
        bundle.putDouble(key, value);
    }
}
