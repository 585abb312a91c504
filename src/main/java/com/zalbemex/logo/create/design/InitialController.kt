/*
 * Runs the launch screen. On create it copies three template databases from assets on an IO
 * thread, registers two consent receivers and starts ConsentCheckService, whose status broadcast
 * either starts a UMP consent request or goes straight to ad initialisation. Ad initialisation
 * sets up billing and remote config once and, on a first launch, reveals the policy text and
 * continue button; tapping the button loads and shows the splash interstitial. These flows meet in
 * navigateNext, which opens WelcomeActivity or NewHomeController only when adsLoaded and
 * dbCopyFailed are both true and launchStarted is still false. Returning users get adsLoaded set
 * in onCreate, so for them only the copy chain holds navigation back.
 */
package com.zalbemex.logo.create.design

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import application.AppBaseClass
import app.onboarding.AssetLists
import app.onboarding.BaseActivity
import com.zalbemex.logo.create.design.Main.NewHomeController
import com.zalbemex.logo.create.design.Main.WelcomeActivity
import com.zalbemex.logo.create.design.receiver.ConsentCheckService
import com.zalbemex.logo.create.design.receiver.ConsentReceiver
import com.google.android.gms.ads.AdActivity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import games.moisoni.google_iab.BillingConnector
import games.moisoni.google_iab.BillingEventListener
import games.moisoni.google_iab.enums.ErrorType
import games.moisoni.google_iab.enums.ProductType
import games.moisoni.google_iab.models.BillingResponse
import games.moisoni.google_iab.models.ProductInfo
import games.moisoni.google_iab.models.PurchaseInfo
import ads.NativeAdLoader
import callbacks.AdLoadCallback
import utils.AnimationHelper
import app.savedstate.AdLoadingIndicator
import app.savedstate.LanguageDialog
import app.savedstate.LocaleContextWrapper
import app.savedstate.RemoteConfigHelper
import app.savedstate.SavedStateFlags
import app.binding.LoadingCardBinding
import ui.EdgeToEdgeHelper

/**
 * Launcher activity. Its progress flags are plain fields, written from main-thread callbacks and
 * from the IO copy coroutine.
 */
class InitialController : BaseActivity() {

    // Track which components have completed
    private var adsLoaded = false
    private var billingChecked = false
    /**
     * Set true when the last asset copy reaches end of stream or fails. navigateNext waits for it,
     * so it marks the copy step as finished whatever the outcome.
     */
    private var dbCopyFailed = false

    // Flag to ensure navigation happens only once
    private var launchStarted = false

    private var fromLanguage = false
    /**
     * Read in onCreate from the "isFirstTime" preferences file, defaulting to true when the key is
     * absent. navigateNext writes false to the file but not to this field, so the activity keeps
     * the value it had at launch.
     */
    private var isFirstTime = false

    /**
     * Inflated in onCreate before initializeApp runs, which showLoadingThenNavigate relies on.
     */
    private lateinit var binding: LoadingCardBinding

    /**
     * Assigned only in requestConsentInfo, and loadConsentForm reads it, so the form must not be
     * loaded before that request has run.
     */
    lateinit var consentInformation: ConsentInformation
    /**
     * Assigned when UMP hands back a loaded form in loadConsentForm.
     */
    lateinit var consentForm: ConsentForm
    /**
     * Registered with the system in initializeApp and unregistered in onDestroy.
     */
    private lateinit var consentReceiver: ConsentReceiver
    /**
     * Opened in onCreate. navigateNext dereferences it with !!.
     */
    var preferences: SharedPreferences? = null
    /**
     * Guards the billing and remote-config setup in initializeAds, which runs again on each
     * consent path that calls it.
     */
    private var consentCallbackDone = false
    private var pendingShown = false
    /**
     * Stored by the splash interstitial load callback in checkPurchases. showInterstitialAd shows
     * the ad only when this is true and otherwise reports it as shown at once.
     */
    var interstitialEnabled = false
    /**
     * Local-broadcast listener for ConsentCheckService results. A required status starts the UMP
     * request, while obtained or error goes straight to ads. Any other status, or a missing extra,
     * is ignored.
     */
    private val consentStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val consentStatus = intent.getStringExtra("CONSENT_STATUS")
            Log.d("ConsentCheckService", "consentStatusReceiver :onReceive  $consentStatus")
            when (consentStatus) {
                "CONSENT_REQUIRED" -> {
                    requestConsentInfo()
                }
                // Initialize ads when consent already obtained or on error
                "CONSENT_OBTAINED", "CONSENT_ERROR" -> {
                    initializeAds()
                }
            }
        }
    }


    /**
     * Set to true on every consent outcome: form dismissed, no form needed, or a request or load
     * error. It is never set to false. observeAdsState reacts to it.
     */
    private val consentStatusLiveData = MutableLiveData<Boolean>()
    /**
     * Created in setupBilling, which may never run, so onDestroy checks isInitialized before using
     * it.
     */
    private lateinit var billingConnector: BillingConnector

    /**
     * Filled in setupBilling with two subscription ids from resources. The isEmpty check keeps a
     * repeat call from adding them twice.
     */
    private var skuList = ArrayList<String>()


    private fun initializeApp() {
        // The copy runs off the main thread, so showLoadingThenNavigate can call navigateNext
        // before dbCopyFailed is true. In that case the call from the copy chain's final catch is
        // the one that gets through.
        CoroutineScope(Dispatchers.IO).launch {
            copyDatabasesFromAssets()
        }
        // Returning users: show the loader and navigate
        showLoadingThenNavigate()
        // Register the consent receiver
        consentReceiver = ConsentReceiver()
        // The system receiver listens for this action, while consentStatusReceiver below listens
        // for the update action through LocalBroadcastManager.
        val filter = IntentFilter("com.zalbemex.logo.create.CONSENT_STATUS")
        // Android 13 added the exported-flag overload of registerReceiver. Older releases use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(consentReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(consentReceiver, filter)
        }

        // Register broadcast for consent status updates
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                consentStatusReceiver,
                IntentFilter("com.zalbemex.logo.create.CONSENT_STATUS_UPDATE")
            )
        // Start the consent check service
        startService(Intent(this, ConsentCheckService::class.java))
        val screenName = "DM_Start_Screen"
        RemoteConfigHelper.logAnalyticsEvent(this, screenName)
    }

    /**
     * Three copies are nested, each inside the catch of the one before. The second starts only
     * when the first loop throws, and the third only when the second throws. Only the innermost
     * catch calls navigateNext, so it is the single exit that releases the navigation gate.
     */
    private fun copyDatabasesFromAssets() {
        try {
            val inStream = assets.open("CardsMaker.db")
            // The target sits in the app's private databases folder under a name that differs from
            // the asset name.
            val dest = File(getDatabasePath("CardMakerTemplates.db").path)
            // An existing file is deleted and recreated so each launch overwrites it. If delete
            // fails, FileOutputStream still truncates the old file when it opens it.
            if (!dest.exists()) {
                dest.createNewFile()
            } else {
                if (dest.delete()) dest.createNewFile()
            }
            val out = FileOutputStream(dest)
            // Copies in 2048-byte chunks. For example, a 5000-byte asset is read as 2048, 2048 and
            // 904 bytes, then read returns -1.
            val buffer = ByteArray(2048)
            // The loop only ends through an exception
            while (true) {
                val len = inStream.read(buffer)
                if (len > 0) {
                    out.write(buffer, 0, len)
                } else {
                    // Both streams are closed here but the loop keeps going. The exception that
                    // ends the loop sends control to the catch, which starts the next copy.
                    out.flush()
                    out.close()
                    inStream.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val inStream = assets.open("ThumbnailDB.db")
                val dest = File(getDatabasePath("ThumbnailsTemplatesDB.db").path)
                if (!dest.exists()) {
                    dest.createNewFile()
                } else {
                    if (dest.delete()) dest.createNewFile()
                }
                val out = FileOutputStream(dest)
                val buffer = ByteArray(2048)
                while (true) {
                    val len = inStream.read(buffer)
                    if (len > 0) {
                        out.write(buffer, 0, len)
                    } else {
                        out.flush()
                        out.close()
                        inStream.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val inStream = assets.open("LogoMakerDB.db")
                    val dest = File(getDatabasePath("LogosTemplatesDB.db").path)
                    if (!dest.exists()) {
                        dest.createNewFile()
                    } else {
                        if (dest.delete()) dest.createNewFile()
                    }
                    val out = FileOutputStream(dest)
                    val buffer = ByteArray(2048)
                    while (true) {
                        val len = inStream.read(buffer)
                        if (len > 0) {
                            out.write(buffer, 0, len)
                        } else {
                            out.flush()
                            out.close()
                            inStream.close()
                            // The last copy marks the step done as soon as its stream ends, before
                            // the exception that ends the loop reaches the catch below.
                            dbCopyFailed = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dbCopyFailed = true
                    navigateNext()
                }

            }
        }
    }


    /**
     * Called each time initializeAds completes. Each call adds another observer, tied to whichever
     * activity is currently in front.
     */
    private fun observeAdsState() {
        val currentActivity = AppBaseClass.instance.currentActivity()
        // While an ad activity is in front, no observer is added, so this consent update is not
        // acted on here.
        if (currentActivity is AdActivity) return


        // The cast needs the current activity to be a LifecycleOwner. The observer lives as long
        // as that activity, which need not be this one.
        consentStatusLiveData.observe(currentActivity as LifecycleOwner) { isUpdated ->
            if (isUpdated) {
                // Returning users load ads right away. On a first launch the event is only
                // recorded, and loading waits for the continue button.
                if (!isFirstTime) {
                    loadAndShowAds()
                } else {
                    pendingShown = isUpdated
                }
            }
        }
    }

    // Load ads; on first launch show the interstitial
    private fun loadAndShowAds() {
        // checkPurchases starts the splash interstitial load and sets splashAdLoaded when it
        // completes. The first-launch branch below waits on that flag.
        checkPurchases()
        if (isFirstTime) {
            firstTimeLoadAndShowInterstitialAd()
        }
    }

    /**
     * Preloads native ads for the language and onboarding screens using four unit ids from
     * resources. It then waits for the splash interstitial and navigates once that ad is shown or
     * skipped.
     */
    private fun firstTimeLoadAndShowInterstitialAd() {
        val nativeAdLoader = NativeAdLoader()
        nativeAdLoader.preloadAds(
            this,
            getString(R.string.Language_big),
            getString(R.string.Language_small),
            getString(R.string.Onboarding_big),
            getString(R.string.onBoarding_small),
            "PreLoadNativeAd"
        )
        val currentActivity = AppBaseClass.instance.currentActivity()
        // If an ad activity already covers the screen, the interstitial is skipped: the ads gate
        // opens, navigateNext runs on either branch, and this activity finishes two seconds later.
        if (currentActivity is AdActivity) {
            adsLoaded = true
            if ((application as AppBaseClass).adManager?.prefs?.isLaunchFirstTime()!!) {
                navigateNext()
            } else {
                navigateNext()
            }
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2000)
            return
        }

        // checkPurchases sets splashAdLoaded to true once the interstitial config is known. It is
        // reset to false at once so a later emission to this observer does not show the ad a
        // second time.
        SavedStateFlags.splashAdLoaded.observe(currentActivity as LifecycleOwner) { splashAdLoaded ->
            if (splashAdLoaded) {
                SavedStateFlags.splashAdLoaded.value = false;
                Log.e("CheckInterAd", "firstTimeLoadAndShowInterstitialAd: if part ")
                // The first callback opens the ads gate and navigates; its Boolean is ignored, so
                // shown(false) navigates too. The second callback finishes this activity after two
                // seconds and runs only on the interstitial path. With interstitialEnabled false,
                // only the first callback runs.
                showInterstitialAd(
                    {
                        adsLoaded = true;
                        if ((application as AppBaseClass).adManager?.prefs?.isLaunchFirstTime()!!) {
                            navigateNext()
                        } else {
                            navigateNext()
                        }
                    },
                    {
                        Handler(Looper.getMainLooper()).postDelayed(
                            { finish() },
                            2000
                        )
                    }
                )

            } else {
                Log.e(
                    "CheckInterAd",
                    "firstTimeLoadAndShowInterstitialAd: else part "
                )
            }
        }
    }

    // Navigate once ads and the database copy are done
    private fun navigateNext() {
        // Runs on the main dispatcher, so callers from the IO copy thread and from billing
        // callbacks all end up on one thread. The check and the launchStarted write happen with no
        // suspension between them.
        CoroutineScope(Dispatchers.Main).launch {
            // Example: for a returning user adsLoaded is already true, so earlier calls from
            // showLoadingThenNavigate or billing return without effect. The call from the end of
            // the copy chain is the one that passes.
            if (adsLoaded && dbCopyFailed && !launchStarted) {
                // Dismisses the loader that the continue button showed.
                AdLoadingIndicator.dismissLoading()
                // Set before starting an activity, so a later call, for example from
                // onPurchasedProductsFetched, cannot launch a second screen.
                launchStarted = true
                try {
                    // Comparing isProUser with true treats a null manager or prefs as not pro. A
                    // first launch opens WelcomeActivity here and in the nested branch below, so
                    // pro status does not change the destination. Only returning users go to
                    // NewHomeController.
                    if (isFirstTime && !((application as AppBaseClass).adManager?.prefs?.isProUser == true)) {
                        // If it is the first time, set isFirstTime to false
                        preferences!!.edit {
                            putBoolean("isFirstTime", false)
                        }
                        startActivity(
                            Intent(
                                this@InitialController,
                                WelcomeActivity::class.java
                            )
                        )
                        val screenName = "DM_Onboarding_Open"
                        RemoteConfigHelper.logAnalyticsEvent(
                            this@InitialController,
                            screenName
                        )
                    } else {
                        // Else, onboarding on first launch, otherwise Home
                        if (isFirstTime) {
                            preferences!!.edit {
                                putBoolean("isFirstTime", false)
                            }
                            startActivity(
                                Intent(
                                    this@InitialController,
                                    WelcomeActivity::class.java
                                )
                            )
                            val screenName = "DM_Onboarding_Open"
                            RemoteConfigHelper.logAnalyticsEvent(
                                this@InitialController,
                                screenName
                            )
                        } else {
                            startActivity(
                                Intent(
                                    this@InitialController,
                                    NewHomeController::class.java
                                )
                            )
                            val screenName = "DM_HomeScreen_Open"
                            RemoteConfigHelper.logAnalyticsEvent(
                                this@InitialController,
                                screenName
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Failures are only printed. launchStarted is already true, so no later call
                    // retries.
                    e.printStackTrace()
                }
            }
        }
    }

    // Setup Billing Connector and listeners
    private fun setupBilling() {
        // Reached once, through the consentCallbackDone guard in initializeAds.
        if (skuList.isEmpty()) {
            skuList.add(getString(R.string.BillingItem_upi_1w))
            skuList.add(getString(R.string.BillingItem_1y_upi))
        }
        // The connector is tied to this activity's lifecycle. All builder options and ids are set
        // before connect starts the client.
        billingConnector = BillingConnector(
            this,
            getString(R.string.billingConnector_public_key),
            lifecycle
        ).setSubscriptionIds(skuList).autoAcknowledge().autoConsume().enableLogging().connect().apply {
            // Listen for billing events
            setBillingEventListener(object : BillingEventListener {
                override fun onProductsFetched(
                    skuDetails: List<ProductInfo>
                ) {
                }

                override fun onPurchasedProductsFetched(
                    productType: ProductType,
                    purchases: List<PurchaseInfo>
                ) {
                    // Pro status follows this list alone: an empty list clears it and any entry
                    // sets it, whatever the product type or purchase state.
                    if (purchases.isEmpty()) {
                        (application as AppBaseClass).adManager?.prefs!!.resetProUser()
                    } else {
                        (application as AppBaseClass).adManager?.prefs!!.setProUser()
                    }
                    // navigateNext does not read billingChecked, so this call gets through only if
                    // the ads and copy gates are already open.
                    billingChecked = true
                    navigateNext()
                }

                override fun onPurchaseAcknowledged(
                    purchase: PurchaseInfo
                ) {
                }

                override fun onBillingError(
                    billingConnector: BillingConnector,
                    response: BillingResponse
                ) {
                    // An error takes the same path as a successful fetch. None of the error types
                    // below leads to further handling.
                    billingChecked = true
                    navigateNext()
                    var err = response.errorType
                    var cc = response.debugMessage
                    Log.e("Billing Err", "======================>$err=====>$cc")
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
                        else -> {

                        }
                    }
                }

                override fun onProductsPurchased(
                    purchases: List<PurchaseInfo>
                ) {
                }

                override fun onPurchaseConsumed(
                    purchase: PurchaseInfo
                ) {
                }
            })
        }
    }

    // Initialize Ads on receiving consent status
    private fun initializeAds() {
        (application as AppBaseClass).adManager?.ads!!.initAds(AppBaseClass.instance.getContext()) {
            // The completion callback sets the shared adsInitialized flag first, then adds the
            // consent observer.
            SavedStateFlags.adsInitialized.value = true;
            observeAdsState()
            Log.d(
                "ConsentCheckService",
                "initializeAdsManager :onReceive  ${SavedStateFlags.adsInitialized.value}"
            )
            // First launch only: two seconds later the spinner fades out, then the policy text and
            // then the button fade in, each starting from the previous callback. If each callback
            // fires when its fade ends, the button is fully shown about 7.5 seconds after this
            // post. Listeners are attached in the same posted block.
            if (isFirstTime) {
                Handler(Looper.getMainLooper()).postDelayed({
                    AnimationHelper.fadeOut(binding.spinKit, 1500) {
                        binding.spinKit.visibility = View.GONE
                        binding.policyTv.visibility = View.VISIBLE
                        AnimationHelper.fadeIn(binding.policyTv, 2000) {
                            binding.continueButton.visibility = View.VISIBLE
                            AnimationHelper.fadeIn(binding.continueButton, 2000) {}
                        }
                    }
                    setButtonListeners()
                }, 2000)
            }
            // Billing and remote config are set up only once
            if (!consentCallbackDone) {
                consentCallbackDone = true

                CoroutineScope(Dispatchers.Main).launch {
                    setupBilling()
                    RemoteConfigHelper.fetchRemoteConfig()
                }
                Log.d("ConsentCheckService", "isThisCalled called")
            }
        }
    }

    // Load consent form to request user consent
    private fun loadConsentForm() {
        // Shows the form only when the status is REQUIRED or UNKNOWN. Every outcome sets the
        // consent LiveData and calls initializeAds. For example, NOT_REQUIRED takes the else
        // branch: no form, personalisation false, and ads start.
        UserMessagingPlatform.loadConsentForm(
            AppBaseClass.instance.getContext(), {
                consentForm = it
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
                    || consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN
                ) {
                    // Shown over whichever activity is current. The dismiss callback reads the
                    // status after the user has made a choice.
                    consentForm.show(AppBaseClass.instance.currentActivity()!!) {
                        consentStatusLiveData.value = true
                        AppBaseClass.instance.setPersonalized(
                            consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                        )
                        initializeAds()
                        Log.e(
                            "ConsentError",
                            " if part (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) "
                        )
                        Log.e(
                            "ConsentError",
                            " loadForm() 652"
                        )

                    }
                } else {
                    consentStatusLiveData.value = true
                    AppBaseClass.instance.setPersonalized(
                        consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                    )
                    Log.e(
                        "ConsentError",
                        " loadForm() 660"
                    )
                    initializeAds()
                    Log.e(
                        "ConsentError",
                        "else part (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) "
                    )
                }
            }
        ) {
            // Handle the error.
            Log.e(
                "ConsentError",
                " loadForm() 666"
            )
            // A load error skips setPersonalized, so the value set earlier stays in place.
            consentStatusLiveData.value = true
            Log.e(
                "ConsentError",
                it.message
            )
            initializeAds()
        }
    }

    // Request consent information
    private fun requestConsentInfo() {
        val debugSettings = ConsentDebugSettings.Builder(AppBaseClass.instance.getContext())
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .setForceTesting(true)
            .build()
        val params =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        // Fetched here and kept in the field that loadConsentForm reads.
        consentInformation =
            UserMessagingPlatform.getConsentInformation(AppBaseClass.instance.getContext())
        // Success loads the form. Failure treats consent as settled and starts ads without a form,
        // so ads initialise on both outcomes.
        consentInformation.requestConsentInfoUpdate(
            AppBaseClass.instance.currentActivity()!!, params,
            {
                Log.e(
                    "ConsentError",
                    " loadForm()"
                )
                Log.e(
                    "ConsentError",
                    " loadForm() 621"
                )
                loadConsentForm()
            },
            {
                Log.e(
                    "ConsentError",
                    " loadForm() 624"
                )
                consentStatusLiveData.value = true
                Log.e(
                    "Error Loading Consent===>",
                    it.message
                )
                initializeAds()
            })
    }

    // Returning users: show the loader and navigate
    private fun showLoadingThenNavigate() {
        if (!isFirstTime) {
            // For returning users skip animation
            binding.spinKit.visibility = View.VISIBLE
            binding.policyTv.visibility = View.GONE
            binding.continueButton.visibility = View.GONE
            // Returning users skip the interstitial flow, so the ads gate opens here. Navigation
            // still waits for the copy chain to set dbCopyFailed.
            adsLoaded = true
            navigateNext()
        }
    }

    // Set button click listeners
    private fun setButtonListeners() {
        binding.continueButton.setOnClickListener {
            Log.e("CheckInterAd", "continueButton clicked")
            AdLoadingIndicator.showLoading(this, "Loading App Data...")

            // Disabling the button for 700 ms stops a double tap from starting two loads. It is
            // re-enabled afterwards, so a later tap can start another load.
            it.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                it.isEnabled = true
            }, 700)
            loadAndShowAds()
        }

        // Opens the policy link in any app that handles VIEW. If none exists, a toast is shown
        // instead of letting ActivityNotFoundException escape.
        binding.policyTv.setOnClickListener {
            val policyUrl = AssetLists.policyUrl
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl))
            try {
                startActivity(webIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "Unable to open web page",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Calls shown(true) when the ad is skipped (an ad activity is already in front or the
     * interstitial is disabled) or from the first callback of showSplashInterstitial. finish(true)
     * comes from its last callback. Any exception, including a null current activity hitting !!,
     * reports shown(false).
     */
    fun showInterstitialAd(shown: (Boolean) -> Unit, finish: (Boolean) -> Unit) {
        try {
            val currentActivity = AppBaseClass.instance.currentActivity()!!
            if (currentActivity is AdActivity) {
                shown(true)
                return
            }
            if (interstitialEnabled == true) {
                // Interstitial is enabled
                (application as AppBaseClass).adManager?.ads?.showSplashInterstitial(
                    AppBaseClass.instance.currentActivity()!!, {
                        shown(true)
                    }, true, {
                        finish(true)
                    }
                )
            } else {
                // Interstitial is not enabled
                shown(true);
            }
        } catch (e: Exception) {
            e.printStackTrace()
            shown(false)
        }

    }


    /**
     * Starts loading the splash interstitial and reports the result through splashAdLoaded. While
     * an ad activity is in front it only sets the flag.
     */
    fun checkPurchases() {
        val currentActivity = AppBaseClass.instance.currentActivity()
        // While an ad activity is in front, loading is skipped but splashAdLoaded is still set, so
        // the observer in firstTimeLoadAndShowInterstitialAd is not left waiting.
        if (currentActivity is AdActivity) {
            SavedStateFlags.splashAdLoaded.value = true;
            return
        }

        try {
            // Setup Ads
            (application as AppBaseClass).adManager?.ads?.loadSplashInterstitial(
                AppBaseClass.instance.currentActivity()!!,
                object : AdLoadCallback {
                    override fun onClicked(clicked: Boolean) {

                    }

                    // interstitialEnabled is stored before splashAdLoaded is set, because setting
                    // the value on the main thread runs the observer at once, and the observer
                    // then calls showInterstitialAd.
                    override fun onLoaded(isEnabled: Boolean?) {
                        // Handle the ad loading status
                        interstitialEnabled = isEnabled!!
                        SavedStateFlags.splashAdLoaded.value = true;
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure sets false, which the observer only logs. Navigation then waits with the
            // loader shown until the re-enabled continue button is tapped again.
            SavedStateFlags.splashAdLoaded.value = false;
        }
    }

    // Attach configuration to language before base context attached
    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate. The language code saved in LanguageHelper's prefs is passed to
        // LocaleContextWrapper.wrap, and the wrapped context becomes this activity's base.
        val helper = LanguageDialog.LanguageHelper
        val langCode = helper.loadSavedLanguage(helper.prefs)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode))
    }

    /**
     * The order matters: binding and isFirstTime must be set before initializeApp, because
     * showLoadingThenNavigate uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enable(this)
        binding = LoadingCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The preferences file and its key share the same name. A missing key counts as a first
        // launch.
        preferences = getSharedPreferences("isFirstTime", Context.MODE_PRIVATE)
        isFirstTime = preferences!!.getBoolean("isFirstTime", true)
        fromLanguage = intent.getBooleanExtra("isFromLanguage", false)

        initializeApp()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only a connector that was created and reports ready is released.
        if (this::billingConnector.isInitialized && billingConnector.isReady) {
            billingConnector.release()
        }
        // Unregister Consent receiver
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(consentStatusReceiver)
        // Pairs with the registration in initializeApp, which onCreate always runs.
        unregisterReceiver(consentReceiver)
    }

}
