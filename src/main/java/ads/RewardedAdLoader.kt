package ads

import android.app.Activity
import app.savedstate.AdLoadingIndicator
import application.AppBaseClass
import callbacks.AdLoadCallback
import callbacks.AdShowCallback

/**
 * Wraps the rewarded ad flow so callers get a single done/message pair whatever path is taken.
 */
class RewardedAdLoader {

    fun loadRewardedAd(
        activity: Activity,
        onRewardedAdDone: (isPleaded: Boolean) -> Unit,
        onRewardedAdMsg: (isPleaded: String) -> Unit
    ) {

        AdLoadingIndicator.show(activity, "Loading Ad...")

        // Pro users skip the ad entirely and are reported as done, so callers treat them like a
        // completed view.
        if ((activity.application as AppBaseClass).adManager?.appPreferences!!.isProUser) {
            AdLoadingIndicator.hide()
            onRewardedAdDone(true)
            return
        }
        // With no cached rewarded ad, one is loaded first and shown only once loading succeeds.
        if ((activity.application as AppBaseClass).adManager?.ads!!.rewardedAd == null) {

            (activity.application as AppBaseClass).adManager?.ads!!.loadRewardedAd(activity, object : AdLoadCallback {
                override fun onStarted(isPreload: Boolean) {
                }

                override fun onResult(isLoaded: Boolean?) {
                    // A null result throws here, so callbacks must always report true or false.
                    if (isLoaded!!) {
                        AdLoadingIndicator.hide()
                        (activity.application as AppBaseClass).adManager?.ads!!.showRewardedAd(activity, object : AdShowCallback {
                            override fun onShowStarted(isAdShown: Boolean) {
                            }

                            override fun onShowFailed(isAdShown: Boolean) {
                                onRewardedAdMsg("Ad failed to load")
                                onRewardedAdDone(false)
                            }

                            override fun onShowCompleted(isAdShown: Boolean) {
                                onRewardedAdDone(true)
                            }
                        })
                    } else {
                        AdLoadingIndicator.hide()
                        onRewardedAdMsg("Ad failed to load")
                        onRewardedAdDone(false)
                    }
                }
            })
        } else {
            // A cached ad is shown right away, so the indicator is hidden before showing.
            AdLoadingIndicator.hide()
            (activity.application as AppBaseClass).adManager?.ads!!.showRewardedAd(activity, object : AdShowCallback {
                override fun onShowStarted(isAdShown: Boolean) {

                }

                // This path reports done before the message, the reverse of the load-then-show
                // path; callers relying on order see both.
                override fun onShowFailed(isAdShown: Boolean) {
                    onRewardedAdDone(false)
                    onRewardedAdMsg("Ad failed to load")
                }

                override fun onShowCompleted(isAdShown: Boolean) {
                    onRewardedAdDone(true)
                }
            })
        }

    }
}
