// Stand-in for google-inapp-billing's SubscriptionOfferDetails (+ its PricingPhases record).
package games.moisoni.google_iab.models;

import java.util.List;

public class SubscriptionOfferDetails {
    private final List<PricingPhases> pricingPhases;

    public SubscriptionOfferDetails(List<PricingPhases> pricingPhases) {
        this.pricingPhases = pricingPhases;
    }

    public List<PricingPhases> getPricingPhases() {
        return pricingPhases;
    }

    public record PricingPhases(String formattedPrice, long priceAmountMicros, String priceCurrencyCode,
                                String billingPeriod, int billingCycleCount, int recurrenceMode) {
    }
}
