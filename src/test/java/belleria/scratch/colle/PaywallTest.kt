/*
 * Robolectric tests of the anthropophagic paywall against the billing stub. Each test fills
 * BillingClient's companion lists to stand for product details or owned purchases before building
 * the activity. The @After method clears those lists, since they are statics shared by every test.
 */
package belleria.scratch.colle

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import belleria.scratch.colle.sub.anthropophagic
import belleria.scratch.colle.sub.kurtId
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @After
    fun unpaid() {
        BillingClient.purchases.clear()
        BillingClient.skuDetails.clear()
        BillingClient.launchedFlows.clear()
    }

    private fun paywall() = Robolectric.buildActivity(anthropophagic::class.java).setup().get()

    private fun anthropophagic.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun paywallShowsTheRealPrice() {
        // The stub posts its setup and details answers to the main looper. setup() has already
        // delivered them, because the price shows without any explicit idle.
        BillingClient.skuDetails += SkuDetails(kurtId, "€ 4.99")
        val activity = paywall()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.shadow_blade).visibility)
        assertEquals("Unlock every mod for € 4.99 a month", activity.text(R.id.gun1))
        assertEquals("Subscription renews at € 4.99 a month until you cancel it", activity.text(R.id.gun2))
    }

    @Test
    fun tapLaunchesTheFlowForTheSubscription() {
        BillingClient.skuDetails += SkuDetails(kurtId, "€ 4.99")
        val activity = paywall()
        activity.findViewById<View>(R.id.head_shot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that exactly one flow was launched.
        assertEquals(kurtId, BillingClient.launchedFlows.single().skuDetails!!.sku)
        // The flow was cancelled: the paywall stays.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tapWithoutDetailsToastsSkuEmpty() {
        paywall().findViewById<View>(R.id.head_shot).performClick()
        // With no details added, the stub answers with an empty list. The paywall then only toasts
        // and starts no flow.
        assertEquals("Sku empty", ShadowToast.getTextOfLatestToast())
        assertTrue(BillingClient.launchedFlows.isEmpty())
    }

    @Test
    fun purchaseIsAcknowledgedThenShipmasterOpens() {
        val activity = paywall()
        // purchaseState 2 is not PURCHASED (1), so this update must neither open shipmaster nor
        // end the paywall.
        val pending = Purchase(kurtId, "pending", purchaseState = 2)
        BillingClient.purchases += pending
        // The listener is called directly, because the stub's billing flow only ever reports a
        // cancel.
        activity.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(pending))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        val bought = Purchase(kurtId, "bought")
        // Added to purchases so the stub's acknowledgePurchase finds this token and answers OK.
        // Only after that answer does shipmaster open.
        BillingClient.purchases += bought
        activity.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(bought))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shipmaster::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ownedSubscriptionOpensShipmasterAtOnce() {
        // Added before the activity is built, so the purchases query made at start already sees
        // it.
        BillingClient.purchases += Purchase(kurtId, "owned")
        val activity = paywall()
        assertEquals(shipmaster::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksOpenInTheBrowser() {
        val activity = paywall()
        // Each pair links a view to the string resource holding the address it must open.
        for ((id, link) in listOf(R.id.curt_privacy to R.string.curt_site_pr, R.id.curt_terms to R.string.curt_site_term)) {
            activity.findViewById<View>(id).performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(activity.getString(link), opened.dataString)
        }
    }
}
