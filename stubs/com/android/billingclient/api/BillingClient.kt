// Stand-in for Google Play's billing library, which can't be had here: only the classes and members that
// the app calls. It answers unpaid: it holds no purchase and no product details until a test's own call
// adds them to BillingClient.purchases or BillingClient.skuDetails. Answers come on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int)

class Purchase(val sku: String, val purchaseToken: String, val purchaseState: Int = PurchaseState.PURCHASED) {
    object PurchaseState { const val PURCHASED = 1 }
    class PurchasesResult(val purchasesList: List<Purchase>?)
}

class SkuDetails(val sku: String, val price: String)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** Its own builder, as the app only builds it and hands it on. */
class SkuDetailsParams(var skusList: List<String> = emptyList(), var skuType: String = "") {
    fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList }
    fun setType(skuType: String) = apply { this.skuType = skuType }
    fun build() = this
    companion object { fun newBuilder() = SkuDetailsParams() }
}

class BillingFlowParams(var skuDetails: SkuDetails? = null) {
    fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
    fun build() = this
    companion object { fun newBuilder() = BillingFlowParams() }
}

class AcknowledgePurchaseParams(var purchaseToken: String = "") {
    fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
    fun build() = this
    companion object { fun newBuilder() = AcknowledgePurchaseParams() }
}

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener) {
    private val main = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        // Setup always finishes OK here, and onBillingServiceDisconnected is never called. The
        // real client reports the actual state of the Play service.
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    /** Drops the answers not given yet. */
    fun endConnection() = main.removeCallbacksAndMessages(null)

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(purchases.toList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = skuDetails.filter { it.sku in params.skusList }.toMutableList()
        main.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    /** Keeps the flow asked for; no purchase is made here, so the user is taken to have cancelled it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launchedFlows.add(params)
        main.post { purchasesListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val owned = purchases.any { it.purchaseToken == params.purchaseToken }
        val code = if (owned) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        /**
         * Does nothing in this stub. The real Builder's build() throws when pending purchases were
         * not enabled.
         */
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(requireNotNull(listener) { "no purchases listener set" })
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType { const val SUBS = "subs" }

    companion object {
        val purchases = mutableListOf<Purchase>()
        val skuDetails = mutableListOf<SkuDetails>()
        val launchedFlows = mutableListOf<BillingFlowParams>()

        fun newBuilder(context: Context) = Builder()
    }
}
