/*
 * Holds one billing-related set of references in mutable fields: an analytics tracker, a billing
 * repository, three ProductDetails LiveData streams and a list of promo games. setAll fills all
 * six at once and clear nulls all six, so every getter returns null before setAll runs and again
 * after clear.
 */
package billing;

import androidx.lifecycle.LiveData;

import com.aldatra.analytics.AnalyticsTracker;
import com.aldatra.billing.BillingV7Repository;
import com.android.billingclient.api.ProductDetails;
import com.aldatra.onboarding.model.domain.OnboardingPromoGame;

import java.util.List;

public final class BillingState {
    private AnalyticsTracker analytics;
    private BillingV7Repository billing;
    private LiveData<ProductDetails> purchases;
    private LiveData<ProductDetails> entitlements;
    private LiveData<ProductDetails> productDetails;
    private List<OnboardingPromoGame> skus;

    /**
     * Drops every reference so the held objects can be released; the getters return null
     * afterwards until setAll runs again.
     */
    public final void clear() {
        analytics = null;
        billing = null;
        purchases = null;
        entitlements = null;
        productDetails = null;
        skus = null;
    }

    public final AnalyticsTracker getAnalytics() {
        return this.analytics;
    }

    public final BillingV7Repository getBilling() {
        return this.billing;
    }

    public final LiveData<ProductDetails> getEntitlements() {
        return this.entitlements;
    }

    public final List<OnboardingPromoGame> getSkus() {
        return this.skus;
    }

    public final LiveData<ProductDetails> getProductDetails() {
        return this.productDetails;
    }

    public final LiveData<ProductDetails> getPurchases() {
        return this.purchases;
    }

    /**
     * Replaces all six fields together with no null checks, so passing null for one argument
     * leaves that getter returning null.
     */
    public final void setAll(AnalyticsTracker analytics, BillingV7Repository billing, LiveData<ProductDetails> purchases,
            LiveData<ProductDetails> entitlements, LiveData<ProductDetails> productDetails, List<OnboardingPromoGame> skus) {
        this.analytics = analytics;
        this.billing = billing;
        this.purchases = purchases;
        this.entitlements = entitlements;
        this.productDetails = productDetails;
        this.skus = skus;
    }
}
