/*
 * Loads one AdMob native ad at a time and renders it into a caller's FrameLayout. loadNativeAd
 * checks SDK state and the pro-user flag, then sends a personalized or non-personalized request.
 * On success it stores the ad in nativeAd before reporting through AdLoadCallback. showNativeAd
 * inflates a layout chosen by screen type, fills it from the stored ad, swaps it into the frame
 * and forwards paid events to AppsFlyer. With no stored ad, showNativeAd loads one and calls
 * itself again once loading succeeds.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import application.AppBaseClass
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import callbacks.AdLoadCallback
import com.zalbemex.logo.create.design.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdManager {
    // Native Ad Object
    var nativeAd: NativeAd? = null
        /**
         * Only onNativeAdLoaded replaces it, so each successful load overwrites the previous ad,
         * and showNativeAd renders whichever ad was loaded last.
         */
        private set

    // Extras used to request non-personalized ads
    private var npaExtras = Bundle()

    init {
        // loadNativeAd attaches this bundle to the request for AdMobAdapter only when personalized
        // ads aren't allowed.
        npaExtras.putString("npa", "1");
    }

    // Inflates the appropriate NativeAdView based on the screen type
    private fun inflateLayout(activity: Activity, screenName: String, hasSmallAd: Boolean): NativeAdView {
        // Get the layout ID based on the screen type
        val layoutId = when (screenName) {
            "native_ad_list" -> R.layout.nativeads_list
            "native_ad_onboarding" -> R.layout.nativeads_onboarding
            else -> R.layout.nativeads_default
        }
        // Inflate the layout
        return activity.layoutInflater.inflate(layoutId, null) as NativeAdView
    }

    // Callback method for handling a successfully loaded native ad
    private fun onNativeAdLoaded(adUnitId: String, currentScreen: String, callback: AdLoadCallback?, ad: NativeAd) {
        // The ad is stored before the callback fires, so a callback that calls showNativeAd finds
        // it already present.
        nativeAd = ad
        logDebug("------------------------------------------- line 69" )
        logDebug("Native Ad loaded for adUnitId: $adUnitId")
        logDebug("Native Ad loaded on screen: $currentScreen")
        callback?.onLoaded(true)
    }

    // Logs debug messages
    private fun logDebug(message: String) {
        // Messages are written at error level under the NativeAdManager tag.
        Log.e("NativeAdManager", message)
    }

    // Populates the NativeAdView with the ad data
    private fun populateAdView(ad: NativeAd, adView: NativeAdView, hasSmallAd: Boolean, screenName: String) {
        // Set the headline text
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        (adView.headlineView as TextView).text = ad.headline

        // Set the body text
        adView.bodyView = adView.findViewById(R.id.ad_body)
        (adView.bodyView as TextView).text = ad.body

        // Set the call-to-action button text
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        (adView.callToActionView as TextView).text = nativeAd?.callToAction

        // The star rating and advertiser views are assigned here, and their visibility is set
        // further down from the ad's data.
        adView.starRatingView = adView.findViewById(R.id.ad_stars)

        // Set the advertiser name
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Set the image view
        adView.imageView = adView.findViewById<View>(R.id.ad_image) as ImageView
        // With hasSmallAd false the image is hidden. With it true, the image is shown only on the
        // listed screens, and on any other screen it keeps the layout's own visibility; for
        // example, hasSmallAd true on "native_ad_default" leaves it untouched.
        adView.imageView?.let {
            if (!hasSmallAd)
                it.visibility = View.GONE
            else {
                if (screenName in setOf(
                        "native_ad_selection", "native_ad_home", "native_ad_list", "native_ad_save", "native_ad_onboarding")) {
                    it.visibility = View.VISIBLE
                }
            }
        }

        try {
            // If the layout has no ad_media view, the !! throws and the catch skips all media
            // setup, while the rest of the ad is still filled.
            val mediaView = adView.findViewById<MediaView>(R.id.ad_media)!!
            adView.mediaView = mediaView
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            if (!hasSmallAd) {
                // Hide the media view unless hasSmallAd is set
                mediaView.visibility = View.GONE
            } else {
                // Set the media content
                val mediaContent = ad.mediaContent
                // With no media content, the view keeps whatever visibility the layout gave it.
                if (mediaContent != null) {
                    mediaView.visibility = View.VISIBLE
                    mediaView.setMediaContent(mediaContent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Unlike ad_media, a missing ad_app_icon is not caught, so the !! throws out of
        // populateAdView.
        val appIcon = adView.findViewById<ImageView>(R.id.ad_app_icon)!!
        if (ad.icon != null) {
            appIcon.setImageDrawable(ad.icon!!.drawable)
            appIcon.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            appIcon.visibility = View.INVISIBLE
        }

        // Every path here leaves the rating view GONE. When a rating exists it is still written
        // into the RatingBar, and each step has its own catch so one failure doesn't skip the
        // next.
        if (ad.starRating == null) {
            try {
                adView.starRatingView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                adView.starRatingView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                adView.starRatingView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // As with the rating, the advertiser view ends GONE either way, and its text is set only
        // when an advertiser name exists.
        if (ad.advertiser == null) {
            try {
                adView.advertiserView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                adView.advertiserView!!.visibility = View.GONE
                (adView.advertiserView as TextView).text = ad.advertiser
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The ad is assigned last, after every asset view is set, so it is registered with the
        // view's filled-in assets.
        adView.nativeAd = ad
    }

    // Loads a native ad
    fun loadNativeAd(activity: Activity, screenName: String, adUnitId: String, hasSmallAd:  Boolean, callback: AdLoadCallback?) {
        // Without an initialized SDK nothing is requested and the callback reports no ad.
        if (!AppBaseClass.instance.isSdkInitialized()) {
            logDebug("SDK Not Initialized.")
            callback?.onLoaded(false)
            return
        }
        // The cast and the !! require the application to be AppBaseClass with adManager already
        // created; otherwise this line throws.
        val adManager = (activity.application as AppBaseClass).adManager!!
        val preferences = adManager.prefs
        // A pro user is skipped only when hasSmallAd is true, and the callback is not called in
        // that case. The retry from showNativeAd passes false, so it still loads for a pro user.
        if (preferences.isProUser && hasSmallAd) {
            logDebug("premium user")
            return
        }
        val adLoader = AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad -> onNativeAdLoaded(adUnitId, screenName, callback, ad) }
            .withAdListener(object : AdListener() {
                // Failure reports false and success reports true through onNativeAdLoaded, so the
                // callback hears the outcome either way.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    logDebug("Failed to load native ad for $adUnitId: $error")
                    callback?.onLoaded(false)
                }
            }).build()
        // The ad arrives later through the loader's callbacks, not as a result of loadAd. The log
        // lines below only record which kind of request was sent.
        if (AppBaseClass.instance.isPersonalizedAdsAllowed()) {
            adLoader.loadAd(AdRequest.Builder().build())
            logDebug("------------------------------------------- line 82" )
            logDebug("Requesting Personalized native Ad for $adUnitId")
            logDebug("Native Ad loaded on screen: $screenName")
        } else {
            adLoader.loadAd(AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, npaExtras).build())
            logDebug("------------------------------------------- line 91" )
            logDebug("Requesting Non-Personalized native Ad for $adUnitId")
            logDebug("Native Ad loaded on screen: $screenName")
        }
    }

    // Shows a native ad
    fun showNativeAd(activity: Activity, screenName: String, adId: String, frameLayout: FrameLayout, screenType: String, hasSmallAd:  Boolean) {
        // No callback exists here, so without an initialized SDK the frame simply stays as it was.
        if (!AppBaseClass.instance.isSdkInitialized()) {
            logDebug("SDK Not Initialized.")
            return
        }

        // The work is launched on the main dispatcher because inflating and adding views must
        // happen on the UI thread.
        CoroutineScope(Dispatchers.Main)
            .launch {
                if (nativeAd != null) {
                    val adView = inflateLayout(activity, screenType, hasSmallAd)
                    populateAdView(nativeAd!!, adView, hasSmallAd,screenType)
                    // Clearing the frame first keeps only one ad view in it across repeated calls.
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)

                    // The listener runs for each paid event the SDK reports on this ad and
                    // forwards the value to AppsFlyer.
                    nativeAd!!.setOnPaidEventListener { adValue ->
                        val valueMicros = adValue.valueMicros
                        val currencyCode = adValue.currencyCode
                        val precisionType = adValue.precisionType

                        val adUnitId = adId
                        // nativeAd is read when the event fires, so the source name comes from
                        // whichever ad is held at that moment. A null adSourceName is passed as an
                        // empty string below.
                        val loadedAdapterResponseInfo = nativeAd!!.responseInfo?.loadedAdapterResponseInfo
                        val adSourceName = loadedAdapterResponseInfo?.adSourceName

                        // Send ad revenue info to AppsFlyer
                        val revenue = valueMicros / 1000000.0
                        // valueMicros counts millionths, so 2,500 micros gives 0.0025. The
                        // currency passed to AppsFlyer is the one for Locale.US, while
                        // currencyCode is stored under the "country" parameter.
                        Log.e("TAG", "Revenue in USD: $revenue")
                        val additionalParams: MutableMap<String, String> = HashMap()
                        additionalParams["country"] = currencyCode
                        additionalParams["ad_unit"] = adUnitId
                        additionalParams["ad_type"] = "Native"
                        additionalParams["placement"] = screenName
                        AppsFlyerAdRevenue.logAdRevenue(
                            adSourceName.orEmpty(),
                            MediationNetwork.googleadmob,
                            Currency.getInstance(Locale.US),
                            revenue,
                            additionalParams
                        )
                    }

                } else {
                    // With no held ad, this loads one with hasSmallAd false and, on success, calls
                    // showNativeAd again, which now finds nativeAd set. On failure nothing is
                    // shown and no further attempt is made.
                    logDebug("No native ad available for adUnitId: $adId. Loading...")
                    loadNativeAd(activity, screenName, adId, false, object : AdLoadCallback {
                        override fun onClicked(clicked: Boolean) {}
                        override fun onLoaded(isLoaded: Boolean?) {
                            if (isLoaded == true)
                                showNativeAd(activity, screenName, adId, frameLayout, screenType,  hasSmallAd)
                        }
                    })
                }
            }
    }
}
