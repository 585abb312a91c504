/*
 * Loads and shows an AdMob app open ad on request, and reports each paid event to AppsFlyer.
 * showAppOpenAd starts a 10-second main-looper timeout and then runs its checks: no connection, a
 * pro user, or a cleared AdManager flag ends the call through the listener. Otherwise loadAd shows
 * the cached ad, or loads one and shows it when it arrives. The timeout and the load callbacks
 * share timeoutRunnable. The runnable sets it to null when it fires, so a late load result can
 * tell the listener was already completed. Showing an ad clears AdManager.canShowAppOpen and
 * canShowInter, and dismissal or a failed show sets both back to true.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import application.AppBaseClass
import ads.AdManager
import ads.ConnectivityChecker
import ads.InterShowTask
import res.AppStrings
import app.savedstate.AdLoadingIndicator
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppOpenAdManager {
    var appOpenAd: AppOpenAd? = null
    var showing: Boolean = false
    val tag = "AppOpenAdManager"
    private var timeoutHandler: Handler? = null
    /**
     * Non-null only while a timeout is pending. The runnable and cancelTimeout both set it to
     * null, and the load callbacks read null as "already timed out".
     */
    private var timeoutRunnable: Runnable? = null

    // Creates the listener that reports paid ad revenue.
    private fun createPaidEventListener(): OnPaidEventListener {
        return OnPaidEventListener { adValue ->
            val revenueInUSD = adValue.valueMicros / 1000000.0
            Log.e(tag, "Revenue in USD: $revenueInUSD")
            reportRevenue(adValue, revenueInUSD)
        }
    }

    /**
     * Built once per manager and attached to every ad this class shows.
     */
    val paidEventListener: OnPaidEventListener = createPaidEventListener()

    // Shows an app open ad when ads are allowed, loading one first if needed.
    fun showAppOpenAd(context: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        InterShowTask.instance?.cancel()
        // The timer starts before the checks, so each early return below must call cancelTimeout.
        // Otherwise the runnable would fire 10 seconds later, call onComplete a second time and
        // clear both flags.
        startTimeoutTimer(context, onShowAdCompleteListener)


        if (!ConnectivityChecker.isConnected(context)) {
            onShowAdCompleteListener.onComplete()
            AdLoadingIndicator.dismissLoading()
            cancelTimeout()
            return
        }
        // removeAdsIfPurchased has already posted onComplete, so this branch does not call the
        // listener again.
        if (removeAdsIfPurchased(context, onShowAdCompleteListener)) {
            AdLoadingIndicator.dismissLoading()
            cancelTimeout()
            return
        }

        if (!AdManager.canShowAds()) {
            onShowAdCompleteListener.onComplete()
            AdLoadingIndicator.dismissLoading()
            cancelTimeout()
            return
        }
        // This flag is false while an ad is showing and after a timeout, so a repeated call ends
        // here instead of stacking ads.
        if (!AdManager.canShowAppOpen) {
            onShowAdCompleteListener.onComplete()
            AdLoadingIndicator.dismissLoading()
            cancelTimeout()
            return
        }


        loadAd(context, onShowAdCompleteListener)
    }

    // Request an ad.
    private fun requestAd(context: Activity) {
        // Preloads without showing anything. A loaded ad is only stored for the next
        // showAppOpenAd, where loadAd passes it to showAd, and a failure is only logged.
        if (appOpenAd == null) {
            val request = AdRequest.Builder().build()
            AppOpenAd.load(context, context.getString(AppStrings.app_open_ad_unit_id), request, object :
                AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(tag, "Failed to load ad: ${loadAdError.message}")
                }
            })
        }
    }

    // Remove ads if user has purchased premium
    private fun removeAdsIfPurchased(
        context: Activity, onShowAdCompleteListener: OnShowAdCompleteListener
    ): Boolean {
        if ((context.application as AppBaseClass).adManager!!.prefs.isProUser) {
            // onComplete is posted to the main dispatcher, so it runs after this call and
            // showAppOpenAd have returned.
            CoroutineScope(Dispatchers.Main).launch {
                onShowAdCompleteListener.onComplete()
            }
            Log.e(tag, "Ads are removed")
            AdLoadingIndicator.dismissLoading()
            return true
        }
        return false
    }

    // Load an ad if none is loaded yet, otherwise show the loaded one.
    private fun loadAd(context: Activity, listener: OnShowAdCompleteListener) {
        // The request is used only by the load branch; a cached ad needs no request.
        val request = AdRequest.Builder().build()
        if (appOpenAd == null) {
            loadAndShowAd(context, request, listener)
        } else {
            showAd(context, listener)
        }
    }

    // Load and show the ad
    private fun loadAndShowAd(
        context: Activity,
        request: AdRequest,
        listener: OnShowAdCompleteListener
    ) {
        AppOpenAd.load(
            context,
            context.getString(AppStrings.app_open_ad_unit_id),
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // The flag must be read before cancelTimeout, which also sets timeoutRunnable
                    // to null. Read afterwards, it would always report a timeout.
                    val timedOut = timeoutRunnable == null
                    cancelTimeout()
                    appOpenAd = ad
                    setFullScreenCallback(context, listener)

                    // After a timeout the ad is still stored in appOpenAd, but the listener is not
                    // called, because the timeout runnable already completed it.
                    if (!timedOut && AdManager.canShowAppOpen && !context.isDestroyed) {
                        showing = true
                        appOpenAd!!.show(context)
                        appOpenAd!!.setOnPaidEventListener(paidEventListener)
                        // Clearing both flags blocks other app open and interstitial shows until
                        // resetAd sets them back.
                        AdManager.canShowAppOpen = false
                        AdManager.canShowInter = false
                        listener.onShown(true)
                        Log.e(tag, "Ad shown successfully")
                    } else if (!timedOut) {
                        listener.onComplete()
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val timedOut = timeoutRunnable == null
                    cancelTimeout()
                    // A failure after a timeout is dropped, so the listener is completed only
                    // once.
                    if (!timedOut) handleLoadFailure(loadAdError, listener)
                }
            })
    }

    // Set the full screen callback
    private fun setFullScreenCallback(context: Activity, listener: OnShowAdCompleteListener) {
        // Each show replaces the callback, so dismissal reports to the listener of the latest
        // call.
        appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdLoadingIndicator.dismissLoading()
                resetAd()
                listener.onComplete()
                Log.e(tag, "Ad dismissed")
                // A dismissal preloads the next ad; the failed-show path below does not.
                requestAd(context)
                InterShowTask.instance!!.reset()
                InterShowTask.instance!!.cancel()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdLoadingIndicator.dismissLoading()
                resetAd()
                listener.onComplete()
                Log.e(tag, "Failed to show ad: ${adError.message}")
            }

            override fun onAdShowedFullScreenContent() {
                AdLoadingIndicator.dismissLoading()
                Log.e(tag, "Ad showed")
            }
        }
    }

    // Show the ad
    private fun showAd(context: Activity, listener: OnShowAdCompleteListener) {
        // No load is pending on this path, so the timeout is cancelled at once.
        cancelTimeout()
        setFullScreenCallback(context, listener)
        // If the activity is destroyed or the flag is false, the ad stays cached in appOpenAd and
        // the listener only completes.
        if (!context.isDestroyed && AdManager.canShowAppOpen) {
            showing = true
            appOpenAd!!.show(context)
            appOpenAd!!.setOnPaidEventListener(paidEventListener)
            AdManager.canShowAppOpen = false
            AdManager.canShowInter = false
            listener.onShown(true)
            Log.e(tag, "Ad shown successfully")
        } else {
            listener.onComplete()
        }
    }

    // Handle ad load failure
    private fun handleLoadFailure(loadAdError: LoadAdError, listener: OnShowAdCompleteListener) {
        AdLoadingIndicator.dismissLoading()
        // Setting the flags to true lets the next call try again, which differs from a timeout,
        // where both are left false.
        AdManager.canShowAppOpen = true
        AdManager.canShowInter = true
        Log.e(tag, "Ad failed to load: ${loadAdError.message}")
        listener.onComplete()
    }

    // Cancel the ad load timeout
    private fun cancelTimeout() {
        Log.e(tag, "Ad load timeout timer cancel")
        timeoutRunnable?.let { timeoutHandler?.removeCallbacks(it) }
        timeoutRunnable = null
    }

    // Reset the ad
    private fun resetAd() {
        appOpenAd = null
        showing = false
        AdManager.canShowAppOpen = true
        AdManager.canShowInter = true
    }

    // Start a timeout timer
    private fun startTimeoutTimer(context: Activity, listener: OnShowAdCompleteListener) {
        timeoutHandler = Handler(Looper.getMainLooper())
        timeoutRunnable = Runnable {
            Log.e(tag, "Ad load timeout")
            timeoutRunnable = null
            // A timeout drops any cached ad and leaves both flags false.
            AdManager.canShowAppOpen = false
            AdManager.canShowInter = false
            appOpenAd = null
            AdLoadingIndicator.dismissLoading()
            listener.onComplete()
        }
        // The delay is 10,000 ms.
        timeoutHandler?.postDelayed(timeoutRunnable!!, 10000) // 10 sec timer
    }

    // Report revenue to AppsFlyer
    private fun reportRevenue(adValue: AdValue, revenueInUSD: Double) {
        val extraParams = HashMap<String, String>().apply {
            this["country"] = adValue.currencyCode
            // Reads appOpenAd when the event arrives and falls back to "unknown" if resetAd has
            // already cleared it.
            this["ad_unit"] = appOpenAd?.adUnitId ?: "unknown"
            this["ad_type"] = "AppOpen"
            this["placement"] = "Start_OnResume"
        }
        AppsFlyerAdRevenue.logAdRevenue(
            appOpenAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown",
            MediationNetwork.googleadmob,
            Currency.getInstance(Locale.US),
            revenueInUSD,
            extraParams
        )
    }
}
