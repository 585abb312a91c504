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
import i3.BackgroundThumbAdapter
import callbacks.AdLoadCallback
import u3.AdManager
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
        // Throws if the "categoryName" extra is missing; it drives both the title and the card
        // lookup.
        categoryName = intent.getStringExtra("categoryName")!!

        initProgressHud()
        binding.premiumBtn.setOnClickListener {
            openSubscription(it)
        }

        binding.backBtn.setOnClickListener {
            closeScreen(it)
        }
        binding.titleTv.text = categoryName
        viewModel = CardCategories()
        val rvThumbnailsAdapter = BackgroundThumbAdapter(
            this,
            viewModel.getCardsByTitle(categoryName),
            "NoAdapter",
        ) { backgroundName ->
            openCustomEditor(backgroundName)
        }
        // Two columns; fixed size assumes item changes never resize the list.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = rvThumbnailsAdapter

        var adManager = (application as AppBaseClass).getAdManager()!!
        var appPreferences = adManager.getAppPreferences()!!
        // Pro users never start the ad load or premium observer, and the ad area is hidden.
        if(!appPreferences.isProUser()){
            loadNativeAd()
            observePremiumStatus()
        }else{
            binding.adContainerParent.visibility = View.GONE
        }

    }

    private fun loadNativeAd() {
        val adLoader = NativeAdLoader()
        val adId = getString(AppStrings.nativeAdId)
        adLoader.showSelectionAdAlt(this, adId, binding.adContainer, "TemplatesSeeALlNativeAd", binding.adContainerParent, binding.loadingTv)
    }
    private fun openSubscription(it: View) {
        var intent = Intent(this, SubscriptionController::class.java)
        startActivity(intent.putExtra(SubscriptionController.fromExtraKey, SubscriptionController.mainActivityName))
    }

    private fun closeScreen(it: View) {
        finish()
    }

    private fun openCustomEditor(backgroundName: String) {

        val intent = Intent(this, EditorCustomThumbnailController::class.java)
        intent.putExtra("loadUserFrame", true)
        // The custom editor always opens at 1:1, whatever ratio field this screen holds.
        intent.putExtra("ratio", "1:1")
        intent.putExtra("profile", "Background")
        intent.putExtra("backgroundName", backgroundName)
        startActivity(intent)
    }

    private fun initProgressHud() {
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .m("Loading")
            .k(false).l(0.5f)
    }
    fun observePremiumStatus() {
        val appBaseClass = application as AppBaseClass
            var adManager: AdManager = appBaseClass.getAdManager()!!
            adManager.getAdHelper().loadAd(
                this,
                "LogosSeeAllScreen",
                object : AdLoadCallback {
                    override fun onLoading(isLoading: Boolean) {}
                    override fun onPremiumChanged(isPremium: Boolean?) {
                        // A null status counts as not premium.
                        this@ThumbnailBackgroundsAct.isPremium = isPremium == true
                    }
                },
            )
    }
}
