// Stand-in for Google UMP's UserMessagingPlatform: consent is not required here; loadConsentForm hands back a form that closes at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StandInConsentInformation();
        }
        return consentInformation;
    }

    /** Reports the loaded form on the main looper; showing it dismisses it at once with no error. */
    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener onSuccess,
                                       final OnConsentFormLoadFailureListener onFailure) {
        // onFailure is never called here, unlike UMP, which reports a failure when no form can be
        // loaded.
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess.onConsentFormLoadSuccess(new ConsentForm() {
                    @Override
                    public void show(Activity activity, final OnConsentFormDismissedListener onDismissed) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (onDismissed != null) {
                                    onDismissed.onConsentFormDismissed(null);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** Consent status NOT_REQUIRED; requestConsentInfoUpdate succeeds on the main looper. */
    private static final class StandInConsentInformation implements ConsentInformation {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The params and onFailure are ignored, so debug geography has no effect; in UMP an
            // EEA debug geography can make consent REQUIRED.
            post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        /**
         * Does nothing here, unlike UMP, which clears the stored consent information.
         */
        @Override
        public void reset() {
        }
    }
}
