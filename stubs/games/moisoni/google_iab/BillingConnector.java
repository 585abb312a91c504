// Stand-in for moisoni97's google-inapp-billing BillingConnector: no store here, so nothing is bought
// (purchased-products callback with an empty list); only a test's own setTestPurchases call makes a product owned.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

public class BillingConnector implements DefaultLifecycleObserver {
    private static final int BILLING_UNAVAILABLE = 3;
    /** Products a test has marked as bought; empty unless a test calls setTestPurchases. */
    private static final Set<String> testPurchases = new LinkedHashSet<>();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private BillingEventListener billingEventListener;
    private List<String> consumableIds;
    private List<String> nonConsumableIds;
    private List<String> subscriptionIds;

    /**
     * The context and key are ignored; the library uses the key to verify purchase signatures and
     * the context to connect to Play billing.
     */
    public BillingConnector(@NonNull Context context, String base64Key, @Nullable Lifecycle lifecycle) {
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /** For tests only: the given product ids count as bought (no arguments: nothing is bought again). */
    public static void setTestPurchases(String... productIds) {
        synchronized (testPurchases) {
            testPurchases.clear();
            testPurchases.addAll(Arrays.asList(productIds));
        }
    }

    public final void setBillingEventListener(BillingEventListener billingEventListener) {
        this.billingEventListener = billingEventListener;
    }

    public final BillingConnector setConsumableIds(List<String> consumableIds) {
        this.consumableIds = consumableIds;
        return this;
    }

    public final BillingConnector setNonConsumableIds(List<String> nonConsumableIds) {
        this.nonConsumableIds = nonConsumableIds;
        return this;
    }

    public final BillingConnector setSubscriptionIds(List<String> subscriptionIds) {
        this.subscriptionIds = subscriptionIds;
        return this;
    }

    /**
     * Does nothing here; in the library this turns on automatic acknowledging, as autoConsume does
     * for consuming and enableLogging for log output.
     */
    public final BillingConnector autoAcknowledge() {
        return this;
    }

    public final BillingConnector autoConsume() {
        return this;
    }

    public final BillingConnector enableLogging() {
        return this;
    }

    /** The library is ready only once product details were fetched; the stand-in fetches none. */
    public final boolean isReady() {
        return false;
    }

    /**
     * Reports (later, on the main looper) the product details (none) and, per product type asked for,
     * the owned purchases: empty unless a test set some.
     */
    public final BillingConnector connect() {
        post(new Runnable() {
            @Override
            public void run() {
                if (billingEventListener != null) {
                    billingEventListener.onProductsFetched(Collections.<ProductInfo>emptyList());
                }
            }
        });
        if (hasIds(consumableIds) || hasIds(nonConsumableIds)) {
            postPurchased(ProductType.INAPP, owned(ProductType.INAPP, consumableIds, nonConsumableIds));
        }
        if (hasIds(subscriptionIds)) {
            postPurchased(ProductType.SUBS, owned(ProductType.SUBS, subscriptionIds));
        }
        return this;
    }

    /**
     * No purchase screen opens here; the library launches the Play billing flow with the activity,
     * while buy only posts an owned or error result.
     */
    public final void purchase(Activity activity, String productId) {
        buy(productId, ProductType.INAPP);
    }

    public final void subscribe(Activity activity, String productId) {
        buy(productId, ProductType.SUBS);
    }

    /**
     * Clears the listener and drops every pending post, so no callback follows; the library ends
     * its Play billing connection here.
     */
    public void release() {
        billingEventListener = null;
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    private void buy(final String productId, final ProductType type) {
        final boolean owned;
        synchronized (testPurchases) {
            owned = testPurchases.contains(productId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (billingEventListener == null) {
                    return;
                }
                if (owned) {
                    List<PurchaseInfo> bought = new ArrayList<>();
                    bought.add(new PurchaseInfo(productId, type));
                    billingEventListener.onProductsPurchased(bought);
                } else {
                    billingEventListener.onBillingError(BillingConnector.this, new BillingResponse(ErrorType.BILLING_UNAVAILABLE,
                            "Google Play billing is not available in this build (billing stand-in)", BILLING_UNAVAILABLE));
                }
            }
        });
    }

    private void postPurchased(final ProductType type, final List<PurchaseInfo> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                if (billingEventListener != null) {
                    billingEventListener.onPurchasedProductsFetched(type, purchases);
                }
            }
        });
    }

    @SafeVarargs
    private static List<PurchaseInfo> owned(ProductType type, List<String>... idLists) {
        List<PurchaseInfo> result = new ArrayList<>();
        synchronized (testPurchases) {
            for (List<String> ids : idLists) {
                if (ids == null) {
                    continue;
                }
                for (String id : ids) {
                    if (testPurchases.contains(id)) {
                        result.add(new PurchaseInfo(id, type));
                    }
                }
            }
        }
        return result;
    }

    private static boolean hasIds(List<String> ids) {
        return ids != null && !ids.isEmpty();
    }

    private void post(Runnable task) {
        uiHandler.post(task);
    }
}
