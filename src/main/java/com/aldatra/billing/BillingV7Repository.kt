/*
 * Wraps a billing data source: it starts purchases, exposes purchase and product flows, and
 * derives a premium flag from the premium SKUs. On construction it collects the data source's
 * billing flow in the given scope. Each product id it recognises is republished as a
 * PurchaseResult on messageEvents.
 */
package com.aldatra.billing

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import purchase.PurchaseResult

class BillingV7Repository(

    private val dataSource: BillingDataSource,
    private val scope: CoroutineScope,

    ) {
    private val purchaseEvents = MutableSharedFlow<PurchaseResult>()

    val messageEvents = MutableSharedFlow<PurchaseResult>()

    val purchases get() = dataSource.observePurchases()

    companion object {
        val TAG = BillingV7Repository::class.simpleName
    }

    init {
        postMessagesFromBillingFlow()
    }


    fun launchPurchase(activity: Activity, productId: String) {

        dataSource.launchBillingFlow(activity, productId)

    }

    fun observeProductPurchase(itemKey: String) = dataSource.observeProductInfo(itemKey)

    fun isPremium(): Flow<Boolean> {

        // The SKU list is read once per call, so the returned flow covers only the premium SKUs
        // known at that moment.
        val combination = dataSource.getSkuList()?.filter { it.isPremium }?.map {

            observeProduct(it.id)

        } ?: emptyList()

        // Emits true when any premium product reports purchased, and only after every product flow
        // has emitted once.
        return combine(combination) { arr ->

            arr.any { it }

        }
    }

    fun observeProduct(itemKey: String) = dataSource.isPurchased(itemKey)

    private fun postMessagesFromBillingFlow() {

        scope.launch {

            try {

                dataSource.billingFlow().collect { value ->

                    value.productIds.forEach {

                        val allSkuKeys: List<String> =
                            dataSource.getSkuList()?.map { it.id } ?: emptyList()

                        val allFreeSkuKeys: List<String> =
                            dataSource.getFreeSkuList()?.map { it.id } ?: emptyList()

                        // For productIds ["a","b"], with "a" a paid SKU and "b" a free one, both
                        // are emitted and only "b" triggers refreshPurchases. Ids in neither list
                        // are ignored.
                        if (allSkuKeys.contains(it)) {

                            messageEvents.emit(PurchaseResult(it, value.details))

                        } else if (allFreeSkuKeys.contains(it)) {

                            messageEvents.emit(PurchaseResult(it, value.details))

                            dataSource.refreshPurchases()

                        }

                    }

                }

            } catch (error: Throwable) {

            }

            // Reached whether the billing flow completes or throws, since the catch above takes
            // any exception.
            Log.d(TAG, "Collection complete")

            Log.d(TAG, "Collection Coroutine Scope Exited")


        }


    }


}
