package com.zalbemex.logo.create.design.Main

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import application.AppBaseClass
import common.AssetLists
import app.onboarding.BaseActivity
import com.zalbemex.logo.create.design.InitialController
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import databinding.SubscriptionBinding
import res.AnimRes
import res.AppStrings
import app.savedstate.LanguageDialog
import app.savedstate.LocaleContextWrapper
import app.savedstate.RemoteConfigHelper

class SubscriptionController : BaseActivity() {

    private lateinit var binding: SubscriptionBinding
    private lateinit var progressHud: KProgressHUD
    private lateinit var billingConnector: la.h0_2
    private var sourceScreen = ""
    var offerShown = false

    companion object {
        var fromExtraKey = "FROM"
        private var splashActivityName = "SplashActivity"
        var mainActivityName = "MainActivity"
    }

    private var placeholderText = ""
    private var skuIds = ArrayList<String>()
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (offerShown) {
                if (binding.panel.visibility == View.VISIBLE)
                    handleExit()
                else {
                    val slideInAnim =
                        AnimationUtils.loadAnimation(this@SubscriptionController, AnimRes.slideIn)
                    binding.panel.startAnimation(slideInAnim)
                    binding.panel.visibility = View.VISIBLE
                }
            } else {
                handleExit()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                LanguageDialog.getLocale(LanguageDialog.getSavedLanguage())
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBilling()
        initProgressHud()
        binding = SubscriptionBinding.inflate(layoutInflater)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setContentView(binding.root)
        RemoteConfigHelper.logAnalyticsEventWithDefaults(this, "DM_Paywall_Open")
        readSourceExtra()
        initClickListeners()
        val AnimateContentHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.05f, 1f, 1.05f)
        val AnimateContentHolder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.05f, 1f, 1.05f)
        val valueAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.animatedView,
            AnimateContentHolder,
            AnimateContentHolder2
        )
        valueAnimator.duration = 2500
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.start()


    }

    override fun onDestroy() {
        super.onDestroy()
        if (::billingConnector.isInitialized)
            billingConnector.R0()
    }

    private fun initBilling() {
        if (skuIds.isEmpty()) {
            skuIds.add(getString(AppStrings.weeklySubscriptionId))
            skuIds.add(getString(AppStrings.monthlySubscriptionId))
        }
        // Subscription ids and connector options
        billingConnector = la.h0_2(
            this,
            getString(AppStrings.billingKey), lifecycle
        )
            .U0(skuIds)
            .R()
            .S()
            .X()
            .V()
        initBillingListeners()
    }

    private fun initBillingListeners() {
        billingConnector.T0(object : na.a_2 {
            // Product details
            override fun a(skuDetails: List<oa.b_2>) {
                if (skuDetails.isEmpty()) {
                    Toast.makeText(
                        this@SubscriptionController,
                        "No Data Found!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    clickPrimaryAndExit()
                    for (product in skuDetails) {
                        Log.e("InLoop SKU Data", "Data" + Gson().toJson(product))
                        if (product.b() == getString(AppStrings.monthlySubscriptionId)) {
                            val offer = product.e()?.firstOrNull()
                            val phaseSize = offer?.b()?.size!!
                            Log.e("SKUData", "Subscription Monthly Data Size: $phaseSize")
                            if (phaseSize > 1) {
                                val priceMonthly =
                                    product.e()[0].b()[product.e()[0].b().size - 1].a()
                                binding.priceText.text =
                                    getString(AppStrings.monthlyIntroPriceFormat, priceMonthly)
                            } else {
                                val priceMonthly =
                                    product.e()[0].b()[product.e()[0].b().size - 1].a()
                                binding.priceText.text =
                                    getString(AppStrings.monthlyPriceFormat, priceMonthly)
                            }
                        } else if (product.b() == getString(AppStrings.weeklySubscriptionId)) {

                            val offer = product.e()?.firstOrNull()
                            val phaseSize = offer?.b()?.size!!
                            Log.e("SKUData", "Subscription Weekly Data Size: $phaseSize")
                            if (phaseSize > 1) {
                                binding.badgeView.visibility = View.VISIBLE
                                val priceMonthly =
                                    product.e()[0].b()[product.e()[0].b().size - 1].a()
                                binding.titleText.text =
                                    getString(AppStrings.trialTitlePrefix) + " " + priceMonthly + " " + getString(
                                        AppStrings.trialTitleSuffix
                                    )
                                binding.subtitleText.text =
                                    getString(AppStrings.trialSubtitle) + " " + priceMonthly
                                binding.subtitle2Text.text = getString(AppStrings.trialSubtitle)
                                offerShown =
                                    RemoteConfigHelper.getFreeTrialEnabled()
                            } else {
                                val priceMonthly =
                                    product.e()[0].b()[product.e()[0].b().size - 1].a()
                                binding.badgeView.visibility = View.INVISIBLE
                                binding.subtitleText.text =
                                    getString(AppStrings.weeklyPriceLabel) + " " + priceMonthly
                                offerShown = false
                            }
                        }
                    }
                }
            }

            // New purchases
            override fun e(purchases: List<oa.c_2>) {
                if (purchases.isEmpty()) {
                    (application as AppBaseClass).adManager()!!.appPreferences()!!.resetProUser()
                } else {
                    (application as AppBaseClass).adManager()!!.appPreferences()!!.setProUser()
                }
                clickCloseAndExit()
            }

            // Previously purchased products
            override fun b(
                productType: ma.b_2,
                purchases: List<oa.c_2>
            ) {
                if (purchases.isEmpty()) {
                    (application as AppBaseClass).adManager()!!.appPreferences()!!.resetProUser()
                } else {
                    (application as AppBaseClass).adManager()!!.appPreferences()!!.setProUser()
                }
            }

            // Billing error
            override fun d(
                billingConnector: la.h0_2,
                response: oa.a_2
            ) {
                Log.e("Billing Err", "======================>" + response.b() + "=====>" + response.a())
                when (response.b()) {
                    ma.a_2.CLIENT_NOT_READY -> {}
                    ma.a_2.CLIENT_DISCONNECTED -> {}
                    ma.a_2.CONSUME_ERROR -> {}
                    ma.a_2.CONSUME_WARNING -> {}
                    ma.a_2.ACKNOWLEDGE_ERROR -> {}
                    ma.a_2.ACKNOWLEDGE_WARNING -> {}
                    ma.a_2.FETCH_PURCHASED_PRODUCTS_ERROR -> {}
                    ma.a_2.BILLING_ERROR -> {}
                    ma.a_2.USER_CANCELED -> {}
                    ma.a_2.SERVICE_UNAVAILABLE -> {}
                    ma.a_2.BILLING_UNAVAILABLE -> {}
                    ma.a_2.ITEM_UNAVAILABLE -> {}
                    ma.a_2.DEVELOPER_ERROR -> {}
                    ma.a_2.ERROR -> {}
                    ma.a_2.ITEM_ALREADY_OWNED -> {}
                    ma.a_2.ITEM_NOT_OWNED -> {}
                    else -> {}
                }

            }

            // Nothing to do for this purchase event
            override fun c(purchase: oa.c_2) {
            }

            // Nothing to do for this purchase event
            override fun f(purchase: oa.c_2) {
            }
        })
    }

    private fun initProgressHud() {
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun initClickListeners() {

        binding.weeklyButton.setOnClickListener { clickWeeklyPurchaseButton() }
        binding.freeTrialButton.setOnClickListener { clickFreeTrialPurchaseButton() }
        binding.monthlyButton.setOnClickListener { clickMonthlyPurchaseButton() }
        binding.emptyView.setOnClickListener { return@setOnClickListener }
        Handler(Looper.getMainLooper()).postDelayed({
            showPanel()
        }, 1000)

        binding.closeButton.setOnClickListener { clickCloseButton() }
        binding.termsText.setOnClickListener { clicktermsBtn() }
        binding.privacyText.setOnClickListener { clickPrivacyBtn() }

    }

    private fun clickPrimaryAndExit() {
        binding.backButton.setOnClickListener { backPressedEvent() }
        binding.primaryPurchaseButton.setOnClickListener { clickPrimaryButtonAndExit() }
    }

    private fun clickPrimaryButtonAndExit() {
        try {
            billingConnector.V0(this@SubscriptionController, skuIds[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun backPressedEvent() {
        backPressedCallback.handleOnBackPressed()
    }

    private fun clickWeeklyPurchaseButton() {
        billingConnector.V0(
            this@SubscriptionController,
            getString(AppStrings.weeklySubscriptionId)
        )
        RemoteConfigHelper.logAnalyticsEventWithDefaults(
            this@SubscriptionController,
            "DM_PayWall_Clicked_1"
        )
    }

    private fun clickFreeTrialPurchaseButton() {
        billingConnector.V0(
            this@SubscriptionController,
            getString(AppStrings.weeklySubscriptionId)
        )
        RemoteConfigHelper.logAnalyticsEventWithDefaults(
            this@SubscriptionController,
            "LM_PayWall_Free_Trial_Click"
        )
    }

    private fun clickMonthlyPurchaseButton() {
        billingConnector.V0(
            this@SubscriptionController,
            getString(AppStrings.monthlySubscriptionId)
        )
        RemoteConfigHelper.logAnalyticsEventWithDefaults(
            this@SubscriptionController,
            "DM_PayWall_Clicked_2"
        )
    }

    private fun showPanel() {
        binding.closeButton.visibility = View.VISIBLE
    }

    private fun clickCloseButton() {
        backPressedCallback.handleOnBackPressed()
    }

    private fun clickCloseAndExit() {
        binding.closeButton.performClick()
        openInitialScreen()

    }

    fun openInitialScreen() {
        startActivity(Intent(this, InitialController::class.java))
        finishAffinity()
    }

    private fun clicktermsBtn() {
        val url = AssetLists.termsUrl
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        try {
            startActivity(i)
        } catch (anf: ActivityNotFoundException) {
            Toast.makeText(this, "Unable to open web page", Toast.LENGTH_SHORT).show()
        }
    }

    private fun clickPrivacyBtn() {
        val i = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.privacy-policy.example/privacy-policy.html")
        )
        try {
            startActivity(i)
        } catch (anf: ActivityNotFoundException) {
            Toast.makeText(this, "Unable to open web page", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleExit() {
        when (sourceScreen) {
            splashActivityName -> navigateToHome()
            mainActivityName -> finishActivity()
            else -> finish()
        }
    }

    private fun readSourceExtra() {
        try {
            sourceScreen = intent.getStringExtra(fromExtraKey).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToHome() {
        try {
            val mainHome = Intent(this, MainHomeController::class.java)
            startActivity(mainHome)

            Handler(Looper.getMainLooper()).postDelayed({
                finishActivity()
            }, 700)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishActivity() {
        finish()
    }
}
