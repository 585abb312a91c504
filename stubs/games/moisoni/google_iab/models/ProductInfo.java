// Stand-in for google-inapp-billing's ProductInfo (never produced by the stand-in connector; kept for the callers' types).
package games.moisoni.google_iab.models;

import java.util.List;

public class ProductInfo {
    private final String product;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductInfo(String product, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.product = product;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getProduct() {
        return product;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }
}
