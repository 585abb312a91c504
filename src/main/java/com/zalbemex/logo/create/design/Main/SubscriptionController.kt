/*
 * Presents the subscription paywall: a billing connection for a weekly and a monthly subscription
 * fills the price labels, and the buttons start purchases through it. Billing callbacks drive the
 * screen. Fetched products wire the primary and back buttons and set offerShown. That flag decides
 * whether the first back press only slides in the panel. Purchase results update the pro-user flag
 * kept by the application's ad manager, and a new purchase reopens the initial screen. Leaving
 * without buying is routed by the "FROM" intent extra, which names the screen that opened the
 * paywall.
 */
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
import app.onboarding.AssetLists
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo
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

/**
 * Activity whose locale comes from the saved language and whose exit path depends on the caller
 * named in its launch intent.
 */
class SubscriptionController : BaseActivity() {

    private lateinit var binding: SubscriptionBinding
    private lateinit var progressHud: KProgressHUD
    private lateinit var billingConnector: BillingConnector
    /**
     * Holds the "FROM" extra once readSourceExtra runs, and handleExit compares it against the
     * companion names.
     */
    private var sourceScreen = ""
    /**
     * Set from the billing callback. It is true only when the weekly product has more than one
     * pricing phase and the free-trial remote flag is on.
     */
    var offerShown = false

    companion object {
        /**
         * Intent extra key that callers use to pass the launching screen's name.
         */
        var fromExtraKey = "FROM"
        private var splashActivityName = "SplashActivity"
        var mainActivityName = "MainActivity"
    }

    private var placeholderText = ""
    /**
     * Index 0 is the weekly id and index 1 is the monthly id, because initBilling adds them in
     * that order. The primary purchase button depends on this order.
     */
    private var skuIds = ArrayList<String>()
    /**
     * Registered in onCreate and also invoked directly by the close and back buttons, so every
     * exit route goes through this decision.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With an offer shown, the first back press only slides the panel into view. A later
            // press, with the panel visible, exits.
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

    /**
     * Wraps the base context with the saved language so all string lookups in this screen use that
     * locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                LanguageDialog.loadSavedLanguage(LanguageDialog.prefs)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Billing is connected before the binding is inflated. The listener's callbacks write to
        // binding views, so they depend on binding being assigned by then.
        initBilling()
        initProgressHud()
        binding = SubscriptionBinding.inflate(layoutInflater)

        // Tied to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setContentView(binding.root)
        RemoteConfigHelper.logAnalyticsEvent(this, "DM_Paywall_Open")
        readSourceExtra()
        initClickListeners()
        // Scale goes 1.05 → 1 → 1.05 over 2.5 s. REVERSE with INFINITE repeat gives a continuous
        // pulse on animatedView.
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
        // The guard covers destruction before initBilling has assigned the connector.
        if (::billingConnector.isInitialized)
            billingConnector.release()
    }

    private fun initBilling() {
        // The ids are added only when the list is empty, so calling this again does not duplicate
        // them.
        if (skuIds.isEmpty()) {
            skuIds.add(getString(AppStrings.weeklySubscriptionId))
            skuIds.add(getString(AppStrings.monthlySubscriptionId))
        }
        // Subscription ids and connector options
        billingConnector = BillingConnector(
            this,
            getString(AppStrings.billingKey), lifecycle
        )
            .setSubscriptionIds(skuIds)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()
        // The listener is attached right after connect(), and product and purchase results arrive
        // through it.
        initBillingListeners()
    }

    private fun initBillingListeners() {
        billingConnector.setBillingEventListener(object : BillingEventListener {
            // Product details
            override fun onProductsFetched(skuDetails: List<ProductInfo>) {
                // An empty fetch leaves the buttons without product-dependent handlers, because
                // clickPrimaryAndExit only runs in the else branch.
                if (skuDetails.isEmpty()) {
                    Toast.makeText(
                        this@SubscriptionController,
                        "No Data Found!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The back and primary purchase buttons get their handlers only once products
                    // exist.
                    clickPrimaryAndExit()
                    for (product in skuDetails) {
                        Log.e("InLoop SKU Data", "Data" + Gson().toJson(product))
                        if (product.product == getString(AppStrings.monthlySubscriptionId)) {
                            val offer = product.subscriptionOfferDetails?.firstOrNull()
                            // Counts the pricing phases of the first offer. More than one phase
                            // means an introductory phase comes before the recurring price.
                            val phaseSize = offer?.pricingPhases?.size!!
                            Log.e("SKUData", "Subscription Monthly Data Size: $phaseSize")
                            if (phaseSize > 1) {
                                // The last pricing phase is the recurring price. For example,
                                // phases [intro, 4.99] give size 2, and the intro format shows
                                // 4.99.
                                val priceMonthly =
                                    product.subscriptionOfferDetails[0].pricingPhases[product.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                binding.priceText.text =
                                    getString(AppStrings.monthlyIntroPriceFormat, priceMonthly)
                            } else {
                                val priceMonthly =
                                    product.subscriptionOfferDetails[0].pricingPhases[product.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                binding.priceText.text =
                                    getString(AppStrings.monthlyPriceFormat, priceMonthly)
                            }
                        } else if (product.product == getString(AppStrings.weeklySubscriptionId)) {

                            val offer = product.subscriptionOfferDetails?.firstOrNull()
                            val phaseSize = offer?.pricingPhases?.size!!
                            Log.e("SKUData", "Subscription Weekly Data Size: $phaseSize")
                            if (phaseSize > 1) {
                                // The weekly product with an intro phase shows the badge and the
                                // trial texts. Whether back first reveals the panel then follows
                                // the remote free-trial flag.
                                binding.badgeView.visibility = View.VISIBLE
                                val priceMonthly =
                                    product.subscriptionOfferDetails[0].pricingPhases[product.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                binding.titleText.text =
                                    getString(AppStrings.trialTitlePrefix) + " " + priceMonthly + " " + getString(
                                        AppStrings.trialTitleSuffix
                                    )
                                binding.subtitleText.text =
                                    getString(AppStrings.trialSubtitle) + " " + priceMonthly
                                binding.subtitle2Text.text = getString(AppStrings.trialSubtitle)
                                offerShown =
                                    RemoteConfigHelper.freeTrialEnabled
                            } else {
                                val priceMonthly =
                                    product.subscriptionOfferDetails[0].pricingPhases[product.subscriptionOfferDetails[0].pricingPhases.size - 1].formattedPrice
                                binding.badgeView.visibility = View.INVISIBLE
                                binding.subtitleText.text =
                                    getString(AppStrings.weeklyPriceLabel) + " " + priceMonthly
                                // With no intro phase there is no offer, so back exits directly.
                                offerShown = false
                            }
                        }
                    }
                }
            }

            // New purchases
            override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                // An empty purchase list clears the pro flag, and a non-empty one sets it. Either
                // way the screen then leaves through clickCloseAndExit.
                if (purchases.isEmpty()) {
                    (application as AppBaseClass).adManager!!.prefs.resetProUser()
                } else {
                    (application as AppBaseClass).adManager!!.prefs.setProUser()
                }
                clickCloseAndExit()
            }

            // Previously purchased products
            override fun onPurchasedProductsFetched(
                productType: ProductType,
                purchases: List<PurchaseInfo>
            ) {
                // Brings the stored pro flag in line with purchases the account already owns,
                // without leaving the screen.
                if (purchases.isEmpty()) {
                    (application as AppBaseClass).adManager!!.prefs.resetProUser()
                } else {
                    (application as AppBaseClass).adManager!!.prefs.setProUser()
                }
            }

            // Billing error
            override fun onBillingError(
                billingConnector: BillingConnector,
                response: BillingResponse
            ) {
                // Every error type is only logged. No branch below changes the screen state.
                Log.e("Billing Err", "======================>" + response.errorType + "=====>" + response.debugMessage)
                when (response.errorType) {
                    ErrorType.CLIENT_NOT_READY -> {}
                    ErrorType.CLIENT_DISCONNECTED -> {}
                    ErrorType.CONSUME_ERROR -> {}
                    ErrorType.CONSUME_WARNING -> {}
                    ErrorType.ACKNOWLEDGE_ERROR -> {}
                    ErrorType.ACKNOWLEDGE_WARNING -> {}
                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {}
                    ErrorType.BILLING_ERROR -> {}
                    ErrorType.USER_CANCELED -> {}
                    ErrorType.SERVICE_UNAVAILABLE -> {}
                    ErrorType.BILLING_UNAVAILABLE -> {}
                    ErrorType.ITEM_UNAVAILABLE -> {}
                    ErrorType.DEVELOPER_ERROR -> {}
                    ErrorType.ERROR -> {}
                    ErrorType.ITEM_ALREADY_OWNED -> {}
                    ErrorType.ITEM_NOT_OWNED -> {}
                    else -> {}
                }

            }

            // Nothing to do for this purchase event
            override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {
            }

            // Nothing to do for this purchase event
            override fun onPurchaseConsumed(purchase: PurchaseInfo) {
            }
        })
    }

    private fun initProgressHud() {
        // Spinner with a 50% dimmed background that the user cannot dismiss.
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
        // The empty listener makes emptyView clickable, so taps on it are consumed and do not
        // reach views underneath.
        binding.emptyView.setOnClickListener { return@setOnClickListener }
        // The close button becomes visible one second after the listeners are set up.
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
            // Subscribes to skuIds[0], which is the weekly id. Exceptions are only printed, so a
            // failed launch leaves the screen as is.
            billingConnector.subscribe(this@SubscriptionController, skuIds[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun backPressedEvent() {
        // Runs the same logic as the system back gesture, including the panel reveal step.
        backPressedCallback.handleOnBackPressed()
    }

    private fun clickWeeklyPurchaseButton() {
        billingConnector.subscribe(
            this@SubscriptionController,
            getString(AppStrings.weeklySubscriptionId)
        )
        RemoteConfigHelper.logAnalyticsEvent(
            this@SubscriptionController,
            "DM_PayWall_Clicked_1"
        )
    }

    /**
     * Uses the weekly id, the same product as the weekly button. Only the analytics event name
     * differs.
     */
    private fun clickFreeTrialPurchaseButton() {
        billingConnector.subscribe(
            this@SubscriptionController,
            getString(AppStrings.weeklySubscriptionId)
        )
        RemoteConfigHelper.logAnalyticsEvent(
            this@SubscriptionController,
            "LM_PayWall_Free_Trial_Click"
        )
    }

    private fun clickMonthlyPurchaseButton() {
        billingConnector.subscribe(
            this@SubscriptionController,
            getString(AppStrings.monthlySubscriptionId)
        )
        RemoteConfigHelper.logAnalyticsEvent(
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
        // The close click runs the back handler, which may finish the activity or start the home
        // screen. openInitialScreen then starts the initial screen and closes every activity in
        // the task affinity.
        binding.closeButton.performClick()
        openInitialScreen()

    }

    fun openInitialScreen() {
        startActivity(Intent(this, InitialController::class.java))
        // Finishes this activity and those below it in the same task, so back does not return to
        // the paywall.
        finishAffinity()
    }

    private fun clicktermsBtn() {
        val url = AssetLists.termsUrl
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        // A missing browser raises ActivityNotFoundException, which is shown as a toast instead of
        // crashing.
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
        // Opened from the splash screen, the exit goes on to home. Otherwise the activity just
        // finishes.
        when (sourceScreen) {
            splashActivityName -> navigateToHome()
            mainActivityName -> finishActivity()
            else -> finish()
        }
    }

    private fun readSourceExtra() {
        try {
            // A missing extra gives null, and toString() turns it into "null". That matches
            // neither name, so handleExit falls through to finish().
            sourceScreen = intent.getStringExtra(fromExtraKey).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToHome() {
        try {
            // Home is started first. This activity finishes 700 ms later, after the new screen has
            // been launched.
            val mainHome = Intent(this, NewHomeController::class.java)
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
