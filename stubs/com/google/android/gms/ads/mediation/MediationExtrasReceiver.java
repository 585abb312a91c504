// Stand-in for Google Mobile Ads' MediationExtrasReceiver (marker for adapters that take an extras bundle).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
