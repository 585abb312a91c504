// Stand-in for Google Mobile Ads' MediaContent.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();

    @Nullable
    Drawable getMainImage();
}
