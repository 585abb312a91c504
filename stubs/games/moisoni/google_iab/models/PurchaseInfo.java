// Stand-in for google-inapp-billing's PurchaseInfo (a purchase the stand-in connector reports: only ones a test set).
package games.moisoni.google_iab.models;

import games.moisoni.google_iab.enums.ProductType;

public class PurchaseInfo {
    private final String product;
    private final ProductType productType;

    public PurchaseInfo(String product, ProductType productType) {
        this.product = product;
        this.productType = productType;
    }

    public String getProduct() {
        return product;
    }

    public ProductType getProductType() {
        return productType;
    }
}
