// Stand-in for Google Mobile Ads' AdView: an empty view; loadAd() reports onAdFailedToLoad (no fill) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Setters only store values and pause and resume do nothing; isLoading stays false even while the
 * queued failure is pending, unlike the SDK, which reports true while a request is in flight.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    @Nullable
    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** The listener is read when the failure is delivered, so one set right after loadAd still hears it. */
    public void loadAd(AdRequest adRequest) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(StandIn.noFill());
                }
            }
        });
    }

    public boolean isLoading() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
