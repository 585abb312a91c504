/*
 * Loads and shows Google Mobile Ads banner, interstitial, splash interstitial and rewarded ads,
 * and sends each paid event to AppsFlyer ad revenue logging. Each load and show first checks the
 * pro-user flag and the SDK-initialized flag held by AppBaseClass, and reports a negative or
 * "proceed" result when either blocks ads. Loaded full-screen ads are cached in the interstitial,
 * splashInterstitial and rewardedAd fields; a load reports true at once while its field is filled,
 * and the matching show method clears the field on dismiss. The companion flags canShowInter and
 * canShowAppOpen are shared by all instances: they are set false while an interstitial or rewarded
 * ad is up and set true again on dismiss or failure. initAds must finish, which sets the SDK flag,
 * before any load requests an ad.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast
import application.AppBaseClass
import app.savedstate.RemoteConfigHelper
import callbacks.AccessListener
import callbacks.AdLoadCallback
import callbacks.AdShowCallback
import callbacks.BooleanCallback
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Arrays
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import res.AppStrings

/**
 * One instance holds the cached ads and the personalization choice read when it is built; the
 * methods use the Activity passed to each call, not the constructor's context.
 */
class AdManager(mContext: Context) {

    /**
     * Rebuilt by each non-personalized interstitial or splash load; it holds only the most recent
     * request.
     */
    private var nonPersonalizedRequest: AdRequest? = null
    /**
     * Starts as the AdMob "npa"="1" extra, which asks for non-personalized ads. Non-personalized
     * interstitial, splash and rewarded loads pass this bundle. The personalized branch of
     * loadBanner replaces it with a new Bundle, so later loads use that replacement.
     */
    private var extras: Bundle? = Bundle().apply { putString("npa", "1") }
    /**
     * Chooses the request style: true gives plain requests, false adds the extras bundle. It is
     * read from AppBaseClass at construction, and loadBanner can overwrite it from activity
     * preferences.
     */
    private var personalized = true

    init {
        personalized = AppBaseClass.instance.isPersonalizedAdsAllowed()
    }

    /**
     * The last request built by loadBanner, kept only until the next call replaces it.
     */
    private var bannerRequest: AdRequest? = null
    /**
     * Cached interstitial. While it is non-null, loadInterstitial reports true without a new
     * request; showInterstitial sets it to null only in the dismiss callback.
     */
    var interstitial: InterstitialAd? = null
    /**
     * Cached rewarded ad. It is filled by loadRewardedAd, set to null on a failed load, and set to
     * null after dismissal in showRewardedAd.
     */
    var rewardedAd: RewardedAd? = null
    private var maxRetries = 3
    private var context: Context = mContext
    /**
     * Cached splash interstitial, filled by loadSplashInterstitial. showSplashInterstitial clears
     * it only on dismiss, and no reload follows.
     */
    var splashInterstitial: InterstitialAd? = null

    /**
     * Every message goes out at error level under one fixed tag, whatever its meaning.
     */
    private fun log(s: String) {
        Log.e("MyAdsUtill", s)
    }

    /**
     * Flags shared by every AdManager instance and the rest of the app; the observable delegates
     * log each change with its old and new value.
     */
    companion object AdFlags {

        /**
         * Set false just before an interstitial is shown and right after a rewarded ad's show
         * call. It is set true again on dismiss, on failure to show, or when no interstitial or
         * rewarded ad is available.
         */
        var canShowAppOpen: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
            Log.e("AppOpenAdManager", "canShowAppOpen changed from $oldValue to $newValue")
        }

        /**
         * While false, showInterstitial skips the ad and calls onProceed(true). It follows the
         * same set and reset points as canShowAppOpen.
         */
        var canShowInter: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
            Log.e("AppOpenAdManager", "canShowInter changed from $oldValue to $newValue")
        }

        /**
         * Private and starts true; canShowAds only reads it and never changes it.
         */
        private var canShow = true
        fun canShowAds(): Boolean {
            return canShow
        }
    }

    // banner ads code start here
    fun loadBanner(
        layout: FrameLayout,
        context: Activity,
        adSize: AdSize,
        from: BannerType,
        loadOpt: Boolean,
        direction: String,
        adLoaded: AdLoadCallback?
    ) {


        // Builds a new AdView on each call, adds it to layout and loads it, reporting through
        // adLoaded. BannerType picks the ad unit string resource: ADAPTIVE reads adaptiveBanner
        // and BIG_BANNER reads bigBanner. The size comes separately from adSize.
        val bannerID: String? = when (from) {
            BannerType.ADAPTIVE -> context.getString(AppStrings.adaptiveBanner)

            BannerType.BIG_BANNER -> context.getString(AppStrings.bigBanner)
        }

        // For pro users or while the SDK is not initialized, onLoaded(false) is reported and no
        // view is created or added.
        val adsRemoved: Boolean = (context.application as AppBaseClass).adManager!!.prefs.isProUser

        if (adsRemoved) {
            adLoaded?.onLoaded(false)
            return
        } else if (!AppBaseClass.instance.isSdkInitialized()) {
            // If the SDK isn't initialized yet, do not load the ad.
            adLoaded?.onLoaded(false)
            log("SDK Not Initialized.")

            return
        }
        try {

            // Only one banner view is kept per AdManager, so a second call destroys the view built
            // by the first, even when a different layout holds it.
            if (bannerView2 != null) {
                bannerView2!!.destroy()
            }
            bannerView2 = AdView(context)
            bannerView2!!.setAdSize(adSize)

            bannerView2!!.adUnitId = bannerID!!
            layout.addView(bannerView2)
            // The personalized branch builds a new bundle without "npa". When loadOpt is true, it
            // adds AdMob's "collapsible" key set to direction; for example, loadOpt true with
            // "bottom" gives {collapsible=bottom}.
            if (personalized) {
                extras = Bundle()
                if (loadOpt) {
                    extras!!.putString("collapsible", direction)
                }
                bannerRequest =
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras!!)
                        .build()


            } else {
                // This bundle is rebuilt only when extras is null. Otherwise the existing bundle
                // is used as it is, with "npa"=1 at first, and the collapsible key is not added.
                if (extras == null) {
                    extras = Bundle()
                    if (loadOpt) {
                        extras!!.putString("collapsible", direction)
                    }
                    // Reads "ConsentValue" from the activity's private preferences, defaulting to
                    // true. This changes personalized, and so the branch taken by later loads on
                    // this instance.
                    val sharedPref = context.getPreferences(Context.MODE_PRIVATE)
                    personalized = sharedPref.getBoolean("ConsentValue", true)
                }
                bannerRequest =
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras!!)
                        .build()

                log("Requesting Non Personlized Banner Ads")
            }

            // The load starts here, and the listener is attached right after it within the same
            // call.
            bannerView2!!.loadAd(bannerRequest!!)

            log("Requesting Banner Ad")

            bannerView2!!.adListener = object : AdListener() {

                // Click events are forwarded as onClicked(true); loads report separately through
                // onLoaded.
                override fun onAdClicked() {
                    adLoaded?.onClicked(true)
                    super.onAdClicked()
                }

                // On failure the view is removed from the layout but not destroyed, and
                // bannerView2 still refers to it until the next loadBanner.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    log("Banner Ad Failed to Load")
                    layout.removeView(bannerView2)
                    adLoaded?.onLoaded(false)
                    super.onAdFailedToLoad(loadAdError)

                }

                // The paid listener is attached inside onAdLoaded, so each later successful load
                // of this view sets it again.
                override fun onAdLoaded() {
                    adLoaded?.onLoaded(true)
                    super.onAdLoaded()

                    // Revenue is valueMicros divided by 1,000,000; for example, 2,500 micros gives
                    // 0.0025. The logged currency is fixed to the US locale's currency, and
                    // adValue.currencyCode is stored under the "country" key.
                    bannerView2!!.onPaidEventListener =
                        OnPaidEventListener { adValue ->
                            val revenueMicros: Long = adValue.valueMicros
                            val currencyCode: String = adValue.currencyCode
                            val precision: Int = adValue.precisionType
                            // bannerView2 is read when the event fires, so if a later loadBanner
                            // has replaced the view, the ad unit and source come from the newer
                            // view.
                            val adUnitId: String =
                                bannerView2!!.adUnitId
                            val adSourceName: String? =
                                bannerView2!!.getResponseInfo()?.loadedAdapterResponseInfo?.adSourceName
                            // Calculate revenue in USD:
                            val revenue_usd =
                                revenueMicros / 1000000.0 // 1 USD = 1,000,000 micros
                            Log.e("TAG", "Revenue in USD: $revenue_usd")
                            val eventValues: MutableMap<String, String> = HashMap()
                            eventValues["country"] = currencyCode
                            eventValues["ad_unit"] =
                                adUnitId  // Ad unit ID that revenue was generated from
                            eventValues["ad_type"] =
                                "Banner"  // Ad type (e.g., BANNER, NATIVE, etc.)
                            eventValues["placement"] = "Overall"  // Ad placement
                            // adSourceName is nullable. When the response info has no loaded
                            // adapter, the event is not logged. The outer try/catch does
                            // not cover this callback.
                            AppsFlyerAdRevenue.logAdRevenue(
                                adSourceName ?: return@OnPaidEventListener,
                                MediationNetwork.googleadmob,
                                Currency.getInstance(Locale.US),
                                revenue_usd,
                                eventValues
                            )
                        }
                }
            }
        } catch (e: Exception) {
            // If setup throws, the error is logged and adLoaded gets no call, so callers hear
            // nothing on this path.
            e.printStackTrace()
            log("Unable to AdBannerToLayout with Error:$e")
        }
    }

    /**
     * Public to read but set only by loadBanner; it holds the most recently created banner view.
     */
    var bannerView2: AdView? = null
        private set

    /**
     * Work runs in a coroutine on the main dispatcher. Load and show methods gate on the flag set
     * in the completion callback, so before that callback fires they report false or tell the
     * caller to proceed.
     */
    fun initAds(context: Context, initComplete: () -> Unit) {

        CoroutineScope(Dispatchers.Main).launch {
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(
                    Arrays.asList(
                        "8E61D96F9F8704204B3569B857210816",
                        "7EBF1F54592CD5BB9E2893C62012A6C8",
                        "395502427130984D89731A239436CA0C",
                        "6D84E28CF0BB84D74E43D6CCA0690BED"
                    )
                )
                .build()
            // The test-device configuration is set before initialize, so it applies to the
            // requests made after initialization.
            MobileAds.setRequestConfiguration(requestConfiguration)

            MobileAds.initialize(context) { initializationStatus ->
                AppBaseClass.instance.setSdkInitialized(true)
                // initComplete runs right after the flag is set, before the adapter statuses are
                // printed.
                initComplete.invoke()
                log("Initing Mobile Ads SDK...")
                val statusMap = initializationStatus.adapterStatusMap
                // Prints one line per mediation adapter, in the form "adapter class: state".
                for ((key, value) in statusMap) {
                    val status = "$key: ${value.initializationState}"
                    println(status)
                }
                // This checks only that the AdMob adapter key is present in the map, not its
                // initialization state. A present key prints the success line even when its state
                // is not ready.
                if (statusMap.containsKey("com.google.ads.mediation.admob.AdMobAdapter")) {
                    println("AdMob SDK initialized successfully")
                } else {
                    println("AdMob SDK initialization failed")
                }

                // Logged with an empty tag.
                Log.d(
                    "",
                    "Ad Sdk Initialize status====>${initializationStatus.adapterStatusMap}"
                )
            }
        }
    }


    fun loadInterstitial(
        context: Activity,
        placeHolder: String,
        adLoaded: AdLoadCallback
    ) {
        // The gates run inside the try, but the catch below does not call adLoaded, so a thrown
        // exception leaves the caller without a result.
        try {
            val adsRemoved: Boolean = (context.application as AppBaseClass).adManager!!.prefs.isProUser

            if (adsRemoved) {
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                adLoaded.onLoaded(false)
                return
            } else if (!AppBaseClass.instance.isSdkInitialized()) {
                // If the SDK isn't initialized yet, do not load the ad.
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                adLoaded.onLoaded(false)
                return
            }


            // A cached ad counts as loaded, so at most one interstitial is held and no request is
            // made until the show path clears the field.
            if (interstitial != null) {
                adLoaded.onLoaded(true)
                return
            }
            // Used only by the personalized branch; the other branch builds its own request with
            // extras.
            val adRequest = AdRequest.Builder().build()


            if (personalized) {
                // The load is posted to the main dispatcher, so the "Requesting" log after this
                // block can print before the load starts.
                CoroutineScope(Dispatchers.Main).launch {
                    InterstitialAd.load(
                        context,
                        context.getString(AppStrings.interstitial),
                        adRequest,
                        object :
                            InterstitialAdLoadCallback() {
                            // The ad is stored before onLoaded(true), so a caller reacting to the
                            // callback finds it in interstitial.
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                interstitial = interstitialAd
                                log("onAdLoaded")

                                adLoaded.onLoaded(true)
                            }


                            // Failure leaves interstitial null, so the next call sends a fresh
                            // request; there is no retry here.
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error
                                log(loadAdError.message)
                                adLoaded.onLoaded(false)
                            }


                        })
                }

                log("Requesting Personlized Ads")

            } else {
                // Non-personalized requests carry the extras bundle, "npa"=1 unless loadBanner has
                // replaced it.
                nonPersonalizedRequest =
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras!!)
                        .build()
                CoroutineScope(Dispatchers.Main).launch {
                    InterstitialAd.load(
                        context,
                        context.getString(AppStrings.interstitial),
                        nonPersonalizedRequest!!,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                // The interstitialAd reference will be null until
                                // an ad is loaded.
                                interstitial = interstitialAd

                                adLoaded.onLoaded(true)

                                log("onAdLoaded")


                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error
                                log(loadAdError.message)
                                adLoaded.onLoaded(false)
                            }
                        })
                }

                log("Requesting Non Personlized Ads")
            }
        } catch (e: Exception) {
            // The catch only logs and does not call adLoaded.
            log("Unable to Show Inter due to an Exception: in Load Inter: $e")
        }
    }


    fun loadAppOpenStub(context: Activity, adLoaded: AdLoadCallback) {


    }

    fun loadRewardedAd(context: Activity, loaded: AdLoadCallback) {
        // These gates sit outside the try, so an exception here, such as an application that is
        // not AppBaseClass, reaches the caller.
        val adsRemoved: Boolean = (context.application as AppBaseClass).adManager!!.prefs.isProUser

        if (adsRemoved) {
            log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
            loaded.onLoaded(false)
            return
        } else if (!AppBaseClass.instance.isSdkInitialized()) {
            // If the SDK isn't initialized yet, do not load the ad.
            log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
            loaded.onLoaded(false)
            return
        }
        try {

            // An ad is already cached, so true is reported with no new request.
            if (rewardedAd != null) {
                loaded.onLoaded(true)
                return
            }


            var adRequest: AdRequest? = null

            // The same personalization choice as the interstitial loads: a plain request, or one
            // carrying the extras bundle.
            if (personalized) {
                adRequest = AdRequest.Builder().build()
                log("Requesting Personlized Rewarded Ads")
            } else {
                adRequest =
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras!!).build()
                log("Requesting Non Personlized Rewarded Ads")
            }

            // Unlike the interstitial loads, this runs directly on the caller's thread instead of
            // being posted to the main dispatcher.
            RewardedAd.load(
                context, context.getString(
                    (AppStrings.rewarded),

                    ), adRequest, object : RewardedAdLoadCallback() {
                // The field is set to null on failure so that the next call requests again.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    log(adError.message)
                    rewardedAd = null
                    loaded.onLoaded(false)
                }

                // The ad is stored before success is reported, so showRewardedAd can use it right
                // away.
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    log("Ad was loaded.")

                    if (context != null) {
                        loaded.onLoaded(true)
                    }
                }
            })


        } catch (e: Exception) {
            // Unlike the interstitial loads, the catch here reports onLoaded(false).
            loaded.onLoaded(false)
            log("Unable to LoadRewardedVideo with Error:$e")
        }

    }


    fun loadSplashStub(context: Activity, loaded: AdLoadCallback, placeHolder: String) {


    }

    /**
     * Follows the same steps as loadInterstitial, but uses the splash ad unit and the
     * splashInterstitial field. A failed load leaves the field null, and the next call requests
     * again.
     */
    fun loadSplashInterstitial(
        context: Activity,
        adLoaded: AdLoadCallback
    ) {


        try {
            val adsRemoved: Boolean = (context.application as AppBaseClass).adManager!!.prefs.isProUser

            if (adsRemoved) {
                log("Splash Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                adLoaded.onLoaded(false)
                return
            } else if (!AppBaseClass.instance.isSdkInitialized()) {
                // If the SDK isn't initialized yet, do not load the ad.
                log("Splash Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                adLoaded.onLoaded(false)
                return
            }


            // A cached splash ad reports true with no new request. Only a dismiss in
            // showSplashInterstitial clears it.
            if (splashInterstitial != null) {
                adLoaded.onLoaded(true)
                return
            }
            // Used only by the personalized branch below.
            val adRequest = AdRequest.Builder().build()


            if (personalized) {
                CoroutineScope(Dispatchers.Main).launch {
                    InterstitialAd.load(
                        context,
                        context.getString(AppStrings.splashInterstitial),
                        adRequest,
                        object :
                            InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                splashInterstitial = interstitialAd
                                log("Splash onAdLoaded")

                                adLoaded.onLoaded(true)
                            }


                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error
                                log(loadAdError.message)
                                adLoaded.onLoaded(false)
                            }


                        })
                }

                log("Splash  Requesting Personlized Ads")

            } else {
                // Non-personalized splash loads also overwrite nonPersonalizedRequest, the same
                // field the interstitial loads use.
                nonPersonalizedRequest =
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras!!)
                        .build()
                CoroutineScope(Dispatchers.Main).launch {
                    InterstitialAd.load(
                        context,
                        context.getString(AppStrings.splashInterstitial),
                        nonPersonalizedRequest!!,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                // The interstitialAd reference will be null until
                                // an ad is loaded.
                                splashInterstitial = interstitialAd

                                adLoaded.onLoaded(true)

                                log("else Splash onAdLoaded")


                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error
                                log(loadAdError.message)
                                adLoaded.onLoaded(false)
                            }
                        })
                }

                log("Requesting Non Personlized Ads Splash")
            }
        } catch (e: Exception) {
            // The catch logs only, so adLoaded gets no call when an exception is thrown.
            log("Unable to Show Splash Inter due to an Exception: in Load Inter: $e")
        }
    }


    //Interstitial ad code start here
    fun showInterstitial(
        context: Activity,
        placeHolder: String,
        shown: AccessListener
    ) {

        // The result reaches the caller through shown: onProceed(true) when no ad is shown,
        // onShown and then onProceed(true) on dismiss, or onFailedToShow. This reset runs before
        // any gate, so it happens even when no ad is shown.
        InterShowTask.instance?.reset()

        try {


            val adsRemoved: Boolean = (context.application as AppBaseClass).adManager!!.prefs.isProUser

            // Pro users and an uninitialized SDK both get onProceed(true), so the caller continues
            // as if an ad had finished.
            if (adsRemoved) {
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                shown.onProceed(true)
                return
            } else if (!AppBaseClass.instance.isSdkInitialized()) {
                // If the SDK isn't initialized yet, do not load the ad.
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                shown.onProceed(true)
                return
            }

            // canShowInter is false while an interstitial or rewarded ad is on screen, so an
            // overlapping request is skipped with onProceed(true).
            if (!canShowInter) {
                shown.onProceed(true)
                return
            }

            // The method returns before this block runs. Exceptions thrown inside the coroutine
            // are not caught by the surrounding try.
            CoroutineScope(Dispatchers.Main).launch {

                if (interstitial != null) {

// Remote config
                    // shownCount rises on every attempt with a loaded ad. It is zeroed only when
                    // an ad is actually shown, and RemoteConfigHelper.canShowInterstitial decides
                    // the threshold.
                    RemoteConfigHelper.shownCount++
                    log("interCounter != 0")


                    if (RemoteConfigHelper.canShowInterstitial()) {
                        // The show goes ahead only when this value is at least the remote delay.
                        // For example, 40 against a delay of 30 shows the ad, while 20 against 30
                        // calls onProceed(true) instead.
                        val secondsSinceLastAd =
                            InterShowTask.instance?.lastShownTime!!
                        val remoteInterTime =
                            RemoteConfigHelper.delayAfterOpenAd.toInt()
                        if (secondsSinceLastAd >= remoteInterTime) {


                            // The callback is set before show so that every full-screen event for
                            // this ad reaches it.
                            interstitial?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    // On dismiss, the flags are restored, the caller is told to
                                    // proceed, the field is cleared, the InterShowTask timer is
                                    // restarted, and the next interstitial is requested with a
                                    // callback that does nothing.
                                    override fun onAdDismissedFullScreenContent() {
                                        Log.d("", "Ad was dismissed.")
                                        AdFlags.canShowInter = true
                                        AdFlags.canShowAppOpen = true

                                        shown.onProceed(true)

                                        // Clearing the field first lets the loadInterstitial below
                                        // pass its cached check and send a real request.
                                        interstitial = null

                                        InterShowTask.instance?.start()
                                        InterShowTask.instance?.reset()

                                        loadInterstitial(context, "", object : AdLoadCallback {
                                            override fun onLoaded(loaded: Boolean?) {

                                            }

                                            override fun onClicked(clicked: Boolean) {

                                            }


                                        })

                                    }


                                    // After a failure to show, the flags are restored but
                                    // interstitial keeps the same ad, so the next call tries to
                                    // show that object again.
                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        Log.d("", "Ad failed to show.")
                                        AdFlags.canShowInter = true
                                        AdFlags.canShowAppOpen = true
                                        shown.onFailedToShow(true)
                                    }


                                    // Records the show time in whole seconds since the epoch and
                                    // marks an ad as showing in AppBaseClass.
                                    override fun onAdShowedFullScreenContent() {

                                        val application = AppBaseClass.instance;
                                        application.setLastAdShownTime(
                                            TimeUnit.MILLISECONDS.toSeconds(
                                                System.currentTimeMillis()
                                            )
                                        );
                                        application.setAdShowing(true);

                                        Log.d("", "Ad showed fullscreen content.")
                                        shown.onShown(true)
                                    }
                                }

                            // The flags are cleared and the counter zeroed before show, so a
                            // second call made while this ad is up stops at the canShowInter gate.
                            AdFlags.canShowInter = false
                            AdFlags.canShowAppOpen = false
                            RemoteConfigHelper.shownCount = 0;

                            interstitial!!.show(context)

                            // The paid listener is attached right after show. Its body reads
                            // the shown ad captured here, so a late event after dismiss
                            // cleared interstitial still has it.
                            val shownInterstitial = interstitial!!
                            shownInterstitial.onPaidEventListener =
                                OnPaidEventListener { adValue ->
                                    val revenueMicros: Long = adValue.valueMicros
                                    val currencyCode: String = adValue.currencyCode
                                    val precision: Int = adValue.precisionType
                                    val adUnitId: String =
                                        shownInterstitial.adUnitId
                                    val adSourceName: String? =
                                        shownInterstitial.getResponseInfo()?.loadedAdapterResponseInfo?.adSourceName
                                    val revenue_usd =
                                        revenueMicros / 1000000.0 // 1 USD = 1,000,000 micros
                                    Log.e("TAG", "Revenue in USD: $revenue_usd")
                                    val eventValues: MutableMap<String, String> = HashMap()
                                    eventValues["country"] = currencyCode
                                    eventValues["ad_unit"] =
                                        adUnitId  // Ad unit ID that revenue was generated from
                                    eventValues["ad_type"] = "InterStistial"  // Ad type (e.g., BANNER, NATIVE, etc.)
                                    eventValues["placement"] = "OverAll"  // Ad placement
                                    AppsFlyerAdRevenue.logAdRevenue(
                                        adSourceName ?: return@OnPaidEventListener,
                                        MediationNetwork.googleadmob,
                                        Currency.getInstance(Locale.US),
                                        revenue_usd,
                                        eventValues
                                    )
                                }
                            // interstitial is still set at this point, since it is cleared only on
                            // dismiss. This call therefore hits the cached check and requests
                            // nothing; the load in the dismiss callback does the reload.
                            log("The interstitial Loaded Again.")

                            loadInterstitial(context, "", object : AdLoadCallback {
                                override fun onLoaded(loaded: Boolean?) {

                                }

                                override fun onClicked(clicked: Boolean) {

                                }


                            })
                        } else {
                            // Too soon since the last ad. The counter incremented above stays
                            // raised, so the next attempt counts toward the threshold.
                            log("Last show time less than remote inter time ")
                            shown.onProceed(true)
                        }


                    } else {
                        // Below the remote threshold: the ad stays cached and the caller continues
                        // without it.
                        log("Not in click Count")
                        shown.onProceed(true)

                    }

                } else {
                    // With no ad cached, the caller continues at once, the flags are reset, and a
                    // load starts for the next attempt. shownCount is not raised on this path.
                    shown.onProceed(true)
                    AdFlags.canShowInter = true
                    AdFlags.canShowAppOpen = true
                    log("The interstitial wasn't loaded yet.")
                    loadInterstitial(context, "", object : AdLoadCallback {
                        override fun onLoaded(loaded: Boolean?) {

                        }

                        override fun onClicked(clicked: Boolean) {

                        }


                    })


                }
            }
        } catch (e: Exception) {
            // An exception before the coroutine launches still lets the caller continue.
            shown.onProceed(true)
            log("Unable to Show Interetiail::: with error $e")

        }

    }

    fun showSplashInterstitial(
        context: Activity,
        shown: BooleanCallback,
        isOnboarding: Boolean,
        finishLast: () -> Unit
    ) {


        // Every path here, whether the ad is shown, skipped or fails, reports onResult(true), so
        // callers cannot tell the outcomes apart. When the ad is shown, the call waits until
        // dismiss.
        try {


            val adsRemoved: Boolean = (context.application as AppBaseClass).adManager!!.prefs.isProUser

            // Unlike the other methods, both conditions share one exit, and each reports
            // onResult(true) so that the splash flow can continue.
            if (adsRemoved || !AppBaseClass.instance.isSdkInitialized()) {
                log("Splash Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                shown.onResult(true)
                return
            }

            CoroutineScope(Dispatchers.Main).launch {
                // Unlike showInterstitial, this path does not change canShowInter or
                // canShowAppOpen.
                if (splashInterstitial != null) {

                    splashInterstitial?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                            }

                            // On dismiss, the showing state is cleared, the app-open stub runs,
                            // the slot is emptied, the caller is told, and the InterShowTask timer
                            // is restarted.
                            override fun onAdDismissedFullScreenContent() {
                                Log.d("", "SplashAd was dismissed.")
                                AppBaseClass.instance.setAdShowing(false);
                                loadAppOpenStub(context, object : AdLoadCallback {
                                    override fun onLoaded(loaded: Boolean?) {

                                    }

                                    override fun onClicked(clicked: Boolean) {

                                    }


                                })
                                // The slot is cleared before onResult so a new splash load is
                                // not short-circuited. No reload is started here.
                                splashInterstitial = null
                                shown.onResult(true)

                                InterShowTask.instance?.start()
                                InterShowTask.instance?.reset()
                            }

                            // Failure to show reports onResult(true) but leaves splashInterstitial
                            // set and the showing state unchanged.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d("", "Splash Ad failed to show.")
                                shown.onResult(true)

                            }

                            // Records the same epoch-seconds show time as the other full-screen
                            // paths. No caller callback fires here; the caller hears only on
                            // dismiss.
                            override fun onAdShowedFullScreenContent() {
                                val application = AppBaseClass.instance;
                                application.setLastAdShownTime(
                                    TimeUnit.MILLISECONDS.toSeconds(
                                        System.currentTimeMillis()
                                    )
                                );
                                application.setAdShowing(true);
                                Log.d("", "Splash Ad showed fullscreen content.")
                            }

                        }
                    splashInterstitial!!.show(context)

                    // This reads the shown ad captured here, so a late event after dismiss
                    // cleared splashInterstitial still has it.
                    val shownSplash = splashInterstitial!!
                    shownSplash.onPaidEventListener =
                        OnPaidEventListener { adValue ->
                            val revenueMicros: Long = adValue.valueMicros
                            val currencyCode: String = adValue.currencyCode
                            val precision: Int = adValue.precisionType
                            val adUnitId: String = shownSplash.adUnitId
                            val adSourceName: String? =
                                shownSplash.getResponseInfo()
                                    ?.loadedAdapterResponseInfo?.adSourceName
                            // Calculate revenue in USD:
                            val revenue_usd = revenueMicros / 1000000.0 // 1 USD = 1,000,000 micros
                            Log.e("TAG", "Revenue in USD: $revenue_usd")
                            val eventValues = HashMap<String, String>()
                            eventValues["country"] = currencyCode
                            eventValues["ad_unit"] =
                                adUnitId  // Ad unit ID that revenue was generated from
                            eventValues["ad_type"] =
                                "InterStistial"  // Ad type (e.g., BANNER, NATIVE, etc.)
                            // Splash revenue is tagged with the "OnboardingInter" placement, while
                            // the other interstitial revenue uses "OverAll".
                            eventValues["placement"] = "OnboardingInter"  // Ad placement
                            AppsFlyerAdRevenue.logAdRevenue(
                                adSourceName ?: return@OnPaidEventListener,
                                MediationNetwork.googleadmob,
                                Currency.getInstance(Locale.US),
                                revenue_usd,
                                eventValues
                            )
                        }


                } else {
                    // When no splash ad is cached, the caller continues and no load is started
                    // here.
                    shown.onResult(true)
                    log("The Splash interstitial wasn't loaded yet.")
                }

            }
        } catch (e: Exception) {
            shown.onResult(true)
            log("Unable to Show Splash Interetiail::: with error $e")

        }

    }

    /**
     * The callback reports onRewarded when the user earns the reward, onDismissed on close, and
     * onFailed when no ad is cached, the ad fails to show, or an exception is thrown. There is no
     * pro-user gate here; rewardedAd is filled only by loadRewardedAd, which has that gate.
     */
    fun showRewardedAd(context: Activity, callback: AdShowCallback) {

        // This reports onFailed and returns while the SDK is not initialized.
        if (!AppBaseClass.instance.isSdkInitialized()) {

            // If the SDK isn't initialized yet, do not load the ad.
            log("SDK Not Initialized...")
            callback.onFailed(true)
            return
        }
        // The reset happens only after the SDK check, unlike showInterstitial, where it comes
        // first.
        InterShowTask.instance?.reset()
        try {

            if (rewardedAd != null) {


                // Inside apply, the callback, show and paid listener all act on the cached
                // RewardedAd itself.
                rewardedAd?.apply {

                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        // On dismiss, the flags and showing state are restored, the caller is
                        // told, the field is cleared, a reload is requested, and the InterShowTask
                        // timer is restarted.
                        override fun onAdDismissedFullScreenContent() {
                            AdFlags.canShowInter = true
                            AdFlags.canShowAppOpen = true
                            AppBaseClass.instance.setAdShowing(false);
                            log("Ad was dismissed.")

                            if (context != null) {
                                callback.onDismissed(true)
                            }
                            rewardedAd = null
                            // The reload comes after the field is cleared, so it passes
                            // loadRewardedAd's cached check; that method's pro and SDK gates still
                            // apply.
                            loadRewardedAd(context, object : AdLoadCallback {
                                override fun onLoaded(loaded: Boolean?) {

                                }

                                override fun onClicked(clicked: Boolean) {

                                }


                            })

                            InterShowTask.instance?.start()
                            InterShowTask.instance?.reset()

                        }


                        // After a failure to show, rewardedAd keeps the same ad, so the next call
                        // tries it again.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            log("Ad failed to show.")

                            if (context != null) {
                                callback.onFailed(true)
                            }

                            AdFlags.canShowInter = true
                            AdFlags.canShowAppOpen = true

                        }


                        override fun onAdShowedFullScreenContent() {
                            val application = AppBaseClass.instance;
                            application.setLastAdShownTime(
                                TimeUnit.MILLISECONDS.toSeconds(
                                    System.currentTimeMillis()
                                )
                            );
                            application.setAdShowing(true);

                            log("Ad was shown.")
                        }
                    }

                    // The reward listener is separate from the full-screen callback; a reward
                    // calls onRewarded(true), independent of onDismissed.
                    show(context, OnUserEarnedRewardListener {
                        log("The user earned the reward.")
                        log("onRewarded")
                        callback.onRewarded(true)


                    })
                    // Here the flags are cleared after show is called, whereas showInterstitial
                    // clears them before.
                    AdFlags.canShowInter = false
                    AdFlags.canShowAppOpen = false

                    // The listener reads the shown ad itself, so it still works after dismiss
                    // clears rewardedAd.
                    onPaidEventListener = OnPaidEventListener { adValue ->
                        val revenueMicros: Long =
                            adValue.valueMicros
                        val currencyCode: String =
                            adValue.currencyCode
                        val precision: Int =
                            adValue.precisionType
                        val adUnitId: String =
                            this@apply.adUnitId
                        val adSourceName: String? =
                            this@apply.getResponseInfo()?.loadedAdapterResponseInfo?.adSourceName
                        // Calculate revenue in USD:
                        val revenue_usd =
                            revenueMicros / 1000000.0 // 1 USD = 1,000,000 micros
                        Log.e("TAG", "Revenue in USD: $revenue_usd")
                        val eventValues: MutableMap<String, String> =
                            HashMap()
                        eventValues["country"] = currencyCode
                        eventValues["ad_unit"] =
                            adUnitId  // Ad unit ID that revenue was generated from
                        eventValues["ad_type"] =
                            "RewardedAd"  // Ad type (e.g., BANNER, NATIVE, etc.)
                        eventValues["placement"] = "OverAll"  // Ad placement
                        AppsFlyerAdRevenue.logAdRevenue(
                            adSourceName ?: return@OnPaidEventListener,
                            MediationNetwork.googleadmob,
                            Currency.getInstance(Locale.US),
                            revenue_usd,
                            eventValues
                        )
                    }
                }


            } else {
                // With no ad cached, the flags are reset, a short toast tells the user, and
                // onFailed(true) is sent. No load is requested on this path.
                AdFlags.canShowInter = true

                AdFlags.canShowAppOpen = true
                Toast.makeText(
                    context,
                    "Rewarded Videos are Not Available.",
                    Toast.LENGTH_SHORT
                )
                    .show()
                callback.onFailed(true)
                log("Rewarded Videos are Not Available.")

            }


        } catch (e: java.lang.Exception) {
            // Any exception restores both flags and reports onFailed(true).
            AdFlags.canShowInter = true
            AdFlags.canShowAppOpen = true

            log("Unable to ShowRewardedVideo with Error:$e")
            callback.onFailed(true)

        }

    }

    fun loadRewardedStub(context: Activity, callback: AdShowCallback, placeHolder: String) {
    }


    /**
     * Selects only which ad unit string resource loadBanner reads; the banner's size comes from
     * the separate adSize argument.
     */
    enum class BannerType {
        ADAPTIVE, BIG_BANNER
    }
}
