/*
 * Robolectric tests of chancellory, the start screen. start() records the status text at each
 * polling step and which activity opens next. The billing stub's purchases list decides whether
 * that is the paywall or shipmaster.
 */
package belleria.scratch.colle

import android.widget.TextView
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import belleria.scratch.colle.package6Mods16smk.package12Mods16smk.chancellory
import belleria.scratch.colle.sub.anthropophagic
import belleria.scratch.colle.sub.kurtId
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun unpaid() = BillingClient.purchases.clear()

    /** Launches chancellory and lets its progress run: the texts it showed and the screen it opened. */
    private fun start(): Pair<List<String>, String?> {
        val activity = Robolectric.buildActivity(chancellory::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.txt_start_mods16smk)
        val shown = mutableListOf<String>()
        // Each polling step samples the status text, so shown is the progress history as seen
        // every 20 ms or so.
        val next = nextScreen(activity) { shown += status.text.toString() }
        return shown to next?.component?.className
    }

    @Test
    fun unpaidStartShowsProgressAndOpensPaywall() {
        val (shown, next) = start()
        // At least one value between 1% and 99% must have been seen, meaning the progress moved
        // between its ends.
        assertTrue(shown.any { it.matches(Regex("[1-9][0-9]?%")) })
        assertEquals("100%", shown.last())
        assertEquals(anthropophagic::class.java.name, next)
    }

    @Test
    fun ownedStartOpensShipmaster() {
        BillingClient.purchases += Purchase(kurtId, "token")
        // With an owned purchase the paywall is skipped entirely.
        assertEquals(shipmaster::class.java.name, start().second)
    }
}
