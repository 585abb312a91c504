/*
 * Shows the backgrounds of one category in a two-column grid and opens the custom thumbnail editor
 * for the one the user picks. The categoryName extra becomes the header text and is also the key
 * used to fetch cards from CardCategories for BackgroundThumbAdapter. The adapter's click callback
 * passes the chosen background name to openCustomEditor. For users not marked pro in the ad
 * manager's preferences, a native ad fills the ad card and an interstitial is requested; for pro
 * users the ad card is hidden. The two header images open the subscription screen or close this
 * one.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import ads.NativeAdLoader
import app.binding.ListScreenBinding
import app.catalog.CardCategories
import application.AppBaseClass
import app.onboarding.BaseActivity
import com.zalbemex.logo.create.design.Main.SubscriptionController
import com.kaopiz.kprogresshud.KProgressHUD
import app.templates.BackgroundThumbAdapter
import callbacks.AdLoadCallback
import ads.AdManager
import res.AppStrings

class ThumbnailBackgroundsAct : BaseActivity() {
    lateinit var binding: ListScreenBinding
    private var ratio: String = "16:9"
    private var isPremium: Boolean = false

    lateinit var viewModel: CardCategories
    private var categoryName: String = ""
    private var progressDialog: KProgressHUD? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This extra is required: it drives both the header text and the card lookup below.
        categoryName = intent.getStringExtra("categoryName")!!

        initProgressHud()
        binding.imageTwo.setOnClickListener {
            openSubscription(it)
        }

        binding.imageView.setOnClickListener {
            closeScreen(it)
        }
        binding.textView.text = categoryName
        viewModel = CardCategories()
        val rvThumbnailsAdapter = BackgroundThumbAdapter(
            this,
            viewModel.getCardsByTitle(categoryName),
            "NoAdapter",
        ) { backgroundName ->
            openCustomEditor(backgroundName)
        }
        // Two columns. The grid's size does not depend on adapter content, so it is marked fixed.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = rvThumbnailsAdapter

        // The pro flag alone decides whether any ads are requested.
        var adManager = (application as AppBaseClass).adManager!!
        var appPreferences = adManager.prefs
        if(!appPreferences.isProUser){
            loadNativeAd()
            observePremiumStatus()
        }else{
            binding.cardView.visibility = View.GONE
        }

    }

    private fun loadNativeAd() {
        val adLoader = NativeAdLoader()
        val adId = getString(AppStrings.nativeAdId)
        adLoader.showSelectionAdAlt(this, adId, binding.frameLayout, "TemplatesSeeALlNativeAd", binding.cardView, binding.textOne)
    }
    private fun openSubscription(it: View) {
        var intent = Intent(this, SubscriptionController::class.java)
        // Tells the subscription screen it was opened with the mainActivityName value.
        startActivity(intent.putExtra(SubscriptionController.fromExtraKey, SubscriptionController.mainActivityName))
    }

    private fun closeScreen(it: View) {
        finish()
    }

    /**
     * Uses the same extras as CropperActivity's editor launch, except that backgroundName is the
     * tapped card's name and there is no currentRatio or isCustomTemplate. The target here is
     * EditorCustomThumbnailController.
     */
    private fun openCustomEditor(backgroundName: String) {

        val intent = Intent(this, EditorCustomThumbnailController::class.java)
        intent.putExtra("loadUserFrame", true)
        intent.putExtra("ratio", "1:1")
        intent.putExtra("profile", "Background")
        intent.putExtra("backgroundName", backgroundName)
        startActivity(intent)
    }

    /**
     * Builds a non-cancellable spinner HUD with a 50% dim behind it.
     */
    private fun initProgressHud() {
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false).setDimAmount(0.5f)
    }
    /**
     * Requests an interstitial under the "LogosSeeAllScreen" key. onLoaded stores true only when
     * the flag is exactly true, so null counts as false, and clicks are ignored.
     */
    fun observePremiumStatus() {
        val appBaseClass = application as AppBaseClass
            var adManager: AdManager = appBaseClass.adManager!!.ads
            adManager.loadInterstitial(
                this,
                "LogosSeeAllScreen",
                object : AdLoadCallback {
                    override fun onClicked(isLoading: Boolean) {}
                    override fun onLoaded(isPremium: Boolean?) {
                        this@ThumbnailBackgroundsAct.isPremium = isPremium == true
                    }
                },
            )
    }
}
