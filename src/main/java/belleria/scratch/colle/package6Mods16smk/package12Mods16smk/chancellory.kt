/*
 * Shows a start screen while a Play Billing client checks whether the subscription with product id
 * kurtId is already owned, then counts from 1% to 100% and opens one of two screens. When setup
 * succeeds, the cached subscription purchases are scanned. A match sets quwi and routes to moin,
 * which ends at shipmaster; otherwise boil ends at anthropophagic. Both routes run the same loop:
 * a background thread counts and posts each step to the main thread through a Handler, and the
 * step that reaches 100 ends the billing connection and starts the next activity.
 */
package belleria.scratch.colle.package6Mods16smk.package12Mods16smk

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import belleria.scratch.colle.R
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import belleria.scratch.colle.sub.anthropophagic
import belleria.scratch.colle.sub.kurtId

@Suppress("DEPRECATION")
class chancellory : AppCompatActivity(){
    /**
     * Built in onCreate before the connection starts; moin and boil end it just before leaving
     * this screen.
     */
    lateinit var buli: BillingClient
    /**
     * The response code that the setup result must equal before purchases are read.
     */
    var koko = BillingClient.BillingResponseCode.OK
    /**
     * Set to true once a matching purchase is found and never reset, so one match is enough.
     */
    var quwi:Boolean = false
    /**
     * Passed as the SKU type to queryPurchases, so only subscriptions are scanned.
     */
    var krinje:String = "subs"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_mods16smk)
        // Purchase updates are ignored because this screen never starts a purchase flow; it only
        // reads existing purchases.
        buli = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener{ _: BillingResult, _: List<Purchase>? ->
                    //do nothing
                }
                .build()
        buli.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // If setup does not return OK, neither moin nor boil runs, and the screen stays on
                // its start layout.
                if (billingResult.responseCode == koko) {
                    // queryPurchases answers synchronously from the local cache, so the result can
                    // be used inside this callback.
                    val sobach = buli.queryPurchases(krinje)
                    val billFanSet = sobach.purchasesList
                    if(billFanSet != null){
                        val jachur = billFanSet.iterator()
                        while (jachur.hasNext()){
                            val quagga = jachur.next()
                            // Only the product id is compared here, not the purchase state.
                            if(quagga.sku == kurtId){
                                quwi = true
                            }
                        }
                    }
                    if (quwi) {
                        moin()
                    } else {
                        boil()
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }
    /**
     * Counts to 100 and then hands over to shipmaster.
     */
    private fun moin() {
        val progressBar:ProgressBar = findViewById(R.id.progressBar_mods16smk)
        val status:TextView = findViewById(R.id.txt_start_mods16smk)
        val handler = Handler()
        var i = 0
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim)
        status.startAnimation(anim)
        Thread(Runnable {
            while (i < 100) {
                // 100 steps with a 30 ms sleep each take about three seconds before the next
                // screen opens.
                i++
                handler.post(object : Runnable {
                    override fun run() {
                        status.text = "$i%"
                        progressBar.progress = i
                        // The progress bar's value decides when to leave, so the hand-off happens
                        // on the main thread inside the posted step.
                        if (progressBar.progress == 100) {
                            val forwardIntent = Intent(this@chancellory, shipmaster::class.java)
                            buli.endConnection()
                            startActivity(forwardIntent)
                        }
                    }
                })
                try {
                    Thread.sleep(30)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }
    /**
     * Same counter as moin, but it ends at anthropophagic, the subscription offer screen.
     */
    private fun boil() {
        val progressBar:ProgressBar = findViewById(R.id.progressBar_mods16smk)
        val status:TextView = findViewById(R.id.txt_start_mods16smk)
        val handler = Handler()
        var i = 0
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim)
        status.startAnimation(anim)
        Thread(Runnable {
            while (i < 100) {
                i++
                handler.post(object : Runnable {
                    override fun run() {
                        status.text = "$i%"
                        progressBar.progress = i
                        if (progressBar.progress == 100) {
                            val forwardIntent = Intent(this@chancellory, anthropophagic::class.java)
                            buli.endConnection()
                            startActivity(forwardIntent)
                        }
                    }
                })
                try {
                    Thread.sleep(30)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }
}
