/*
 * Presents a subscription offer for product id kurtId over a looping background video, and lets
 * the user buy it through Play Billing. bigMama connects the client with this activity as every
 * listener. When setup finishes, smellsLikeTeenSpirit checks the cached subscriptions: an owned,
 * purchased entry goes straight to shipmaster, and otherwise chargeGun requests the product
 * details. onSkuDetailsResponse stores kurtSku and writes its price into two texts, and only after
 * that can a tap on head_shot launch the purchase flow. A completed purchase is acknowledged, and
 * an OK acknowledgement leads through suicide and prepareGun to shipmaster, which also finishes
 * this screen.
 */
package belleria.scratch.colle.sub

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import belleria.scratch.colle.R
import belleria.scratch.colle.package3Mods16smk.package9Mods16smk.shipmaster
import pl.droidsonroids.gif.GifTextView

/**
 * The subscription product id; the start screen also checks ownership against it.
 */
const val kurtId = "kurtcobain"

@Suppress("DEPRECATION")
class anthropophagic() : AppCompatActivity(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, BillingClientStateListener, SkuDetailsResponseListener {
    lateinit var kurtBill:BillingClient
    /**
     * Stays null until details arrive, so the tap handler shows a toast instead of launching a
     * purchase.
     */
    var kurtSku:SkuDetails? = null
    /**
     * onResume starts the video only while this is false.
     */
    var potato_play:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kurt_cobain)
        potato_play = false
        val potato:VideoView = findViewById(R.id.potato)
        // The android.resource URI built from the package name and the raw resource id lets the
        // VideoView play the bundled clip.
        val videoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.forest_fox)
        potato.setVideoURI(videoUri)
        // Looping is turned on once the clip is prepared. The completion listener below restarts
        // the view and marks it as playing if completion is ever reported.
        potato.setOnPreparedListener { mp -> mp.isLooping = true }
        potato.setOnCompletionListener { mp: MediaPlayer ->
            if(!mp.isPlaying) { potato_play = false }
            potato.start()
            potato_play = true
        }
        val curtPrivacy: TextView = findViewById(R.id.curt_privacy)
        curtPrivacy.setOnClickListener {
            val link = curtPrivacy.resources.getString(R.string.curt_site_pr)
            openCurtLink(link)
        }
        val curtTerms: TextView = findViewById(R.id.curt_terms)
        curtTerms.setOnClickListener{
            val link = curtTerms.resources.getString(R.string.curt_site_term)
            openCurtLink(link)
        }
        val headShot:GifTextView = findViewById(R.id.head_shot)
        headShot.setOnClickListener {
            if(kurtSku != null) {
                // The purchase result arrives later in onPurchasesUpdated, not here.
                kurtBill.launchBillingFlow(this, BillingFlowParams.newBuilder()
                        .setSkuDetails(kurtSku!!).build())
            } else {
                Toast.makeText(this, "Sku empty", Toast.LENGTH_LONG).show()
            }
        }
        // Called last. kurtBill is assigned here, and the tap handler reaches kurtBill only after
        // details have arrived over this connection.
        bigMama()
    }
    fun openCurtLink(curtLink:String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(curtLink)
        startActivity(browserIntent)
    }
    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this starts the video on first display as
        // well as on return.
        if(!potato_play) { findViewById<VideoView>(R.id.potato).start() }
    }
    fun bigMama() {
        kurtBill = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        // Passing this routes setup and disconnect events to this activity's callbacks.
        kurtBill.startConnection(this)
    }
    override fun onPurchasesUpdated(krab:BillingResult, tampon: MutableList<Purchase>?) {
        if(krab.responseCode == BillingClient.BillingResponseCode.OK) {
            if(tampon != null && !tampon.isEmpty()) {
                var bong_water = tampon.iterator()
                while (bong_water.hasNext()) {
                    val snoop = bong_water.next()
                    // Pending purchases and other ids are skipped; only a purchased kurtId entry
                    // is acknowledged, and the result goes to onAcknowledgePurchaseResponse.
                    if (snoop.sku == kurtId && snoop.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        kurtBill.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(snoop.purchaseToken).build(), this)
                    }
                }
            }
        }
    }
    override fun onAcknowledgePurchaseResponse(krab: BillingResult) {
        when(krab.responseCode) {
            // Any other acknowledgement code is ignored, and the user stays on this screen.
            BillingClient.BillingResponseCode.OK -> { suicide() }
        }
    }
    fun suicide() {
        prepareGun()
    }
    private fun prepareGun() {
        startActivity(Intent(this, shipmaster::class.java))
        // Finishing removes the offer from the back stack, so Back from shipmaster does not return
        // here.
        finish()
    }
    override fun onBillingSetupFinished(krab: BillingResult) {
        when(krab.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // If setup does not return OK, details are never requested, so head_shot taps only
                // show the toast.
                if(smellsLikeTeenSpirit()) {
                    suicide()
                } else {
                    chargeGun()
                }
            }
        }
    }
    private fun smellsLikeTeenSpirit():Boolean {
        var zeppelin = false
        // A synchronous cached query, so the answer is ready before chargeGun would be chosen.
        val musicore = kurtBill.queryPurchases(BillingClient.SkuType.SUBS)
        val porto = musicore.purchasesList
        if(porto != null) {
            val cute = porto.iterator()
            while(cute.hasNext()) {
                val jeanny = cute.next()
                // Unlike the start screen, this check also requires the PURCHASED state, so a
                // pending subscription returns false.
                if(jeanny.sku == kurtId && jeanny.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    zeppelin = true
                }
            }
        }
        return zeppelin
    }
    private fun chargeGun() {
        val shadowBlade:View = findViewById(R.id.shadow_blade)
        // shadow_blade is hidden as soon as setup shows no owned subscription, before the details
        // request is sent.
        shadowBlade.visibility = View.GONE
        kurtBill.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(listOf(kurtId))
                .setType(BillingClient.SkuType.SUBS).build(), this)
    }
    override fun onBillingServiceDisconnected() {
        Log.e("lol", "lol")
    }
    override fun onSkuDetailsResponse(krab: BillingResult, tampon: MutableList<SkuDetails>?) {
        if(krab.responseCode == BillingClient.BillingResponseCode.OK) {
            if(tampon != null && !tampon.isEmpty()) {
                val grohlGrohl = tampon.iterator()
                while(grohlGrohl.hasNext()) {
                    val eschewWeb = grohlGrohl.next()
                    // Only the kurtId entry is kept. Since only that id was requested, kurtSku
                    // ends up as that product's details.
                    if (eschewWeb.sku == kurtId) {
                        kurtSku = eschewWeb
                        showPrice(eschewWeb)
                    }
                }
            }
        }
    }
    private fun showPrice(kurtSku:SkuDetails) {
        val gun1:TextView = findViewById(R.id.gun1)
        val text1 = resources.getString(R.string.pp_text1)
        // The literal placeholder text is swapped for Play's formatted price; a string without
        // that exact text is shown unchanged.
        gun1.text = text1.replace("$ 29.99", kurtSku.price)
        val gun2:TextView = findViewById(R.id.gun2)
        val text2 = resources.getString(R.string.pp_text2)
        gun2.text = text2.replace("$ 29.99", kurtSku.price)
    }
}
