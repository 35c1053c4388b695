/*
 * Connects to Play Billing as one shared instance, then loads product details and current
 * purchases into per-product state flows that screens observe. Data enters three ways: the setup
 * callback starts the first queries, onResume and refreshPurchases read owned purchases again, and
 * onPurchasesUpdated receives the result of launchBillingFlow. Every purchase passes the signature
 * check before it changes any state, and handlePurchase consumes or acknowledges the valid ones.
 * Details must have loaded before a purchase flow can start, and a lost connection is retried
 * after a doubling delay.
 */
package com.aldatra.billing

import android.app.Activity
import android.app.Application
import android.util.Base64
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import product.ProductEntry

/**
 * Play Billing client wrapper: keeps the product details and the purchased state of every known
 * product, acknowledges and consumes purchases, and runs the purchase flow. A product counts as
 * purchased only while the client reports a purchased, correctly signed purchase of it.
 */
class BillingDataSource private constructor(
    application: Application,
    private val base64PublicKey: String,
    private val scope: CoroutineScope,
    knownProducts: Array<ProductEntry>,
    onboardingProducts: Array<ProductEntry>,
    private val consumableProducts: Array<ProductEntry>,
    private val onError: (tag: String, responseCode: Int, message: String) -> Unit,
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /** Update of the purchase flow: the products of one purchase the client reported. */
    class PurchaseUpdate(val productIds: List<String>, val details: Purchase)

    /**
     * distinctBy keeps the first entry per id, so a product in both arrays takes its settings,
     * including its type, from knownProducts.
     */
    private val products = (knownProducts + onboardingProducts).distinctBy { it.id }
    /**
     * One flow per known id, null until the details query answers; ids outside products never get
     * an entry.
     */
    private val productDetails = products.associate { it.id to MutableStateFlow<ProductDetails?>(null) }
    /**
     * Starts false for each product and changes only on a purchases query, a purchase update or a
     * consume.
     */
    private val purchasedState = products.associate { it.id to MutableStateFlow(false) }
    /**
     * Keyed by INAPP or SUBS; each query replaces only its own type's list.
     */
    private val purchasesByType = MutableStateFlow<Map<String, List<Purchase>>>(emptyMap())
    /**
     * The extra buffer lets tryEmit from the client's callback hand over up to 8 updates without
     * suspending; with no collector, updates are dropped, as with any SharedFlow without replay.
     */
    private val purchaseUpdates = MutableSharedFlow<PurchaseUpdate>(extraBufferCapacity = 8)

    /**
     * Read before each reconnect attempt and doubled after it; reset once setup succeeds.
     */
    private var reconnectDelayMs = RECONNECT_START_MS

    /**
     * The client reports purchase results to this object; pending one-time purchases are allowed,
     * and isValid keeps them out of the state until they are purchased.
     */
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        // No query can run until onBillingSetupFinished reports OK, so the constructor only starts
        // the connection.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On success the backoff restarts at one second and both details and purchases are loaded;
        // a failed setup is only reported and is not retried here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectDelayMs = RECONNECT_START_MS
            queryProductDetails()
            refreshPurchases()
        } else {
            report("onBillingSetupFinished", billingResult)
        }
    }

    override fun onBillingServiceDisconnected() {
        // The first loss waits 1 s, then 2 s, 4 s and so on up to 512 s on the tenth; the eleventh
        // and later wait the 900 s cap.
        scope.launch {
            delay(reconnectDelayMs)
            reconnectDelayMs = (reconnectDelayMs * 2).coerceAtMost(RECONNECT_MAX_MS)
            billingClient.startConnection(this@BillingDataSource)
        }
    }

    /** Purchases can change outside the app, so they are read again whenever it comes back. */
    override fun onResume(owner: LifecycleOwner) {
        // Skipped while disconnected; a later successful setup refreshes anyway.
        if (billingClient.isReady) refreshPurchases()
    }

    fun billingFlow(): SharedFlow<PurchaseUpdate> = purchaseUpdates

    /**
     * The merged, de-duplicated list; it is never null despite the type.
     */
    fun getSkuList(): List<ProductEntry>? = products

    /** Consumables: bought again and again, so the purchases are read again after each one. */
    fun getFreeSkuList(): List<ProductEntry>? = consumableProducts.toList()

    /**
     * An unknown id gets a new flow that stays false.
     */
    fun isPurchased(productId: String): Flow<Boolean> =
        purchasedState[productId] ?: MutableStateFlow(false)

    /**
     * Emits once the details arrive; for an unknown id the flow never emits.
     */
    fun observeProductInfo(productId: String): Flow<ProductDetails> =
        (productDetails[productId] ?: MutableStateFlow(null)).filterNotNull()

    /** The purchases the client reported last, one by one. */
    fun observePurchases(): Flow<Purchase> = flow { purchasesByType.value.values.flatten().forEach { emit(it) } }

    fun refreshPurchases() {
        // One query per product type; the two callbacks arrive independently and each updates only
        // its type.
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            billingClient.queryPurchasesAsync(params) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    onPurchasesQueried(type, list)
                } else {
                    report("refreshPurchases", result)
                }
            }
        }
    }

    fun launchBillingFlow(activity: Activity, productId: String) {
        // Details come only from queryProductDetails, so before it answers, or for an unknown id,
        // the call reports ITEM_UNAVAILABLE and shows nothing.
        val details = productDetails[productId]?.value
        if (details == null) {
            onError(TAG, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No product details for $productId")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions take the token of their first offer; one-time products have no
        // subscription offers, so no token is set.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        // OK here only means the flow opened; the purchase itself arrives in onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) report("launchBillingFlow", result)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // Pending and badly signed purchases are dropped; each valid one updates state before
            // its update is emitted.
            BillingClient.BillingResponseCode.OK -> list?.filter { it.isValid() }?.forEach { purchase ->
                handlePurchase(purchase)
                purchaseUpdates.tryEmit(PurchaseUpdate(purchase.products, purchase))
            }
            // A cancel is logged but not sent to onError.
            BillingClient.BillingResponseCode.USER_CANCELED -> Log.d(TAG, "Purchase flow cancelled")
            else -> report("onPurchasesUpdated", billingResult)
        }
    }

    private fun queryProductDetails() {
        // Products are queried in one request per billing type, as mapped by billingType.
        products.groupBy { it.type.billingType() }.forEach { (type, entries) ->
            val params = QueryProductDetailsParams.newBuilder().setProductList(entries.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it.id).setProductType(type).build()
            }).build()
            billingClient.queryProductDetailsAsync(params) { result, detailsList ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Details for ids that are not known products are ignored.
                    detailsList.forEach { productDetails[it.productId]?.value = it }
                } else {
                    report("queryProductDetails", result)
                }
            }
        }
    }

    /** A product of this type missing from the list is no longer purchased. */
    private fun onPurchasesQueried(type: String, list: List<Purchase>) {
        // Replacing only this type's entry leaves the other type's purchases as they were.
        purchasesByType.value += type to list
        // Example: a SUBS list with one valid purchase of "a" and one pending purchase of "b"
        // gives owned = {a}, so "a" turns true and "b" and every other subscription false.
        val owned = list.filter { it.isValid() }.flatMap { it.products }.toSet()
        products.filter { it.type.billingType() == type }.forEach {
            purchasedState.getValue(it.id).value = it.id in owned
        }
        // Each queried purchase is also handled, so a valid purchase not yet acknowledged or
        // consumed is finished on the next query.
        list.forEach { handlePurchase(it) }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Invalid purchases change nothing and are neither acknowledged nor consumed.
        if (!purchase.isValid()) return
        // One consumable product among a purchase's products makes the whole purchase consumed.
        val consumable = purchase.products.any { id -> consumableProducts.any { it.id == id } }
        if (consumable) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(params) { result, _ ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // After a successful consume the products read as not purchased, ready to be
                    // bought again; a failed consume is reported and the state stays as it was.
                    purchase.products.forEach { purchasedState[it]?.value = false }
                } else {
                    report("consumeAsync", result)
                }
            }
            return
        }
        // Non-consumables count as purchased at once, before the acknowledgement returns, and a
        // failed acknowledgement does not undo that.
        purchase.products.forEach { purchasedState[it]?.value = true }
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) report("acknowledgePurchase", result)
            }
        }
    }

    /**
     * Only PURCHASED passes; a PENDING purchase fails before its signature is checked.
     */
    private fun Purchase.isValid() =
        purchaseState == Purchase.PurchaseState.PURCHASED && isSignatureValid(originalJson, signature)

    /** Checks the purchase data against the app's public key (SHA1withRSA, as Play signs it). */
    private fun isSignatureValid(data: String, signature: String): Boolean = runCatching {
        // The key is decoded and parsed again on every call.
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(data.toByteArray())
            // A mismatch returns false quietly; a bad key or bad Base64 throws, which getOrElse
            // turns into a DEVELOPER_ERROR report and false.
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    }.getOrElse {
        onError(TAG, BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Purchase signature check failed: $it")
        false
    }

    private fun report(step: String, result: BillingResult) {
        // Every failure reaches onError with the client's response code and a message of the step
        // name plus the client's debug message.
        onError(TAG, result.responseCode, "$step: ${result.debugMessage}")
    }

    /**
     * Only SUBSCRIPTION_PURCHASE maps to SUBS; any other type is queried as INAPP.
     */
    private fun ProductType.billingType() =
        if (this == ProductType.SUBSCRIPTION_PURCHASE) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

    companion object {
        private const val TAG = "BillingDataSource"
        private const val RECONNECT_START_MS = 1_000L
        /**
         * 15 minutes, that is 900,000 ms.
         */
        private const val RECONNECT_MAX_MS = 15 * 60 * 1_000L

        /**
         * Volatile, so a thread reading instance outside the lock sees a fully built object.
         */
        @Volatile
        private var instance: BillingDataSource? = null

        /**
         * The arguments count only on the first call; later calls return the existing instance and
         * ignore them.
         */
        fun getInstance(
            application: Application,
            base64PublicKey: String,
            scope: CoroutineScope,
            knownProducts: Array<ProductEntry>,
            onboardingProducts: Array<ProductEntry>,
            consumableProducts: Array<ProductEntry>,
            onError: (tag: String, responseCode: Int, message: String) -> Unit,
        ): BillingDataSource = instance ?: synchronized(this) {
            // Checked again inside the lock, so two threads that both passed the first check still
            // build one instance.
            instance ?: BillingDataSource(
                application, base64PublicKey, scope, knownProducts, onboardingProducts,
                consumableProducts, onError
            ).also { instance = it }
        }
    }
}
