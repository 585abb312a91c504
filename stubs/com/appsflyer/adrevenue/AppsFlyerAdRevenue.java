// Stand-in for AppsFlyer's ad revenue SDK: logAdRevenue does nothing.
package com.appsflyer.adrevenue;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

/**
 * Unlike the SDK, which reports the revenue event, logAdRevenue here ignores every argument.
 */
public final class AppsFlyerAdRevenue {
    private AppsFlyerAdRevenue() {
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                    Currency eventRevenueCurrency, Double eventRevenue, Map<String, String> nonMandatory) {
    }
}
