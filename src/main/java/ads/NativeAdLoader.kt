package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import application.AppBaseClass
import callbacks.AdLoadCallback

/**
 * Shows a native ad in a screen's ad slot: the slot's card shows a "loading" label while the ad
 * loads (NativeAdManager), the ad replaces it when it arrives, and the card is hidden when the
 * load fails or the user is premium. Each show* method only picks the ad layout of its screen.
 */
class NativeAdLoader {

    companion object {
        /** Ads loaded ahead by preloadAds, by ad unit id. */
        private val preloaded = HashMap<String, NativeAdManager>()
    }

    /**
     * The list layout, without the small-ad flag.
     */
    fun showListAd(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_list", false)

    fun showIntroAd(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_onboarding", true)

    fun showPromoAd(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_onboarding", true)

    fun showWelcomeAd(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_onboarding", true)

    fun showHomeAd(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_home", true)

    fun showSelectionAd(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_selection", true)

    /**
     * The same layout as showSelectionAd, but without the small-ad flag.
     */
    fun showSelectionAdAlt(activity: Activity, adUnitId: String, container: FrameLayout, screenName: String, parentCard: View, loadingTv: TextView) =
        show(activity, adUnitId, container, screenName, parentCard, loadingTv, "native_ad_selection", false)

    /** Starts loading the given ad units so that the screens that follow can show them at once. */
    fun preloadAds(activity: Activity, vararg adUnitIdsThenTag: String) {
        val prefs = (activity.application as AppBaseClass).adManager?.prefs
        if (prefs == null || prefs.isProUser) return
        // The last argument names the caller (for the log), the others are ad unit ids.
        for (adUnitId in adUnitIdsThenTag.dropLast(1)) {
            val manager = NativeAdManager()
            // A second preload for the same id replaces the first in the map.
            preloaded[adUnitId] = manager
            // Preloads always pass true for the small ad, whatever the later show passes.
            manager.loadNativeAd(activity, adUnitIdsThenTag.last(), adUnitId, true, null)
        }
    }

    private fun show(
        activity: Activity, adUnitId: String, container: FrameLayout, screenName: String,
        parentCard: View, loadingTv: TextView, screenType: String, hasSmallAd: Boolean
    ) {
        val prefs = (activity.application as AppBaseClass).adManager?.prefs
        // Without an ad manager the card is hidden, as it is for a pro user.
        if (prefs == null || prefs.isProUser) {
            parentCard.visibility = View.GONE
            return
        }
        parentCard.visibility = View.VISIBLE
        loadingTv.visibility = View.VISIBLE
        // Removed whether or not it has loaded, so an unfinished preload is dropped and a fresh
        // load starts.
        val cached = preloaded.remove(adUnitId)
        if (cached?.nativeAd != null) {
            loadingTv.visibility = View.GONE
            cached.showNativeAd(activity, screenName, adUnitId, container, screenType, hasSmallAd)
            return
        }
        val manager = NativeAdManager()
        manager.loadNativeAd(activity, screenName, adUnitId, hasSmallAd, object : AdLoadCallback {
            override fun onLoaded(loaded: Boolean?) {
                // The activity may be gone when the load returns; its views are then left alone.
                if (activity.isFinishing || activity.isDestroyed) return
                if (loaded == true) {
                    loadingTv.visibility = View.GONE
                    manager.showNativeAd(activity, screenName, adUnitId, container, screenType, hasSmallAd)
                } else {
                    parentCard.visibility = View.GONE
                }
            }

            override fun onClicked(clicked: Boolean) {}
        })
    }
}
