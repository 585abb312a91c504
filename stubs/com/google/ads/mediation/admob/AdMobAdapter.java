// Stand-in for Google Mobile Ads' AdMobAdapter (only its class is used, as the key of a network extras bundle).
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
