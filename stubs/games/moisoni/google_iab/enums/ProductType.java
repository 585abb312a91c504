// Stand-in for google-inapp-billing's ProductType.
package games.moisoni.google_iab.enums;

public enum ProductType {
    INAPP,
    SUBS
}
