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
        onRewardedAdDone: (isDone: Boolean) -> Unit,
        onRewardedAdMsg: (message: String) -> Unit
    ) {

        AdLoadingIndicator.showLoading(activity, "Loading Ad...")

        // Pro users skip the ad entirely and are reported as done, so callers treat them like a
        // completed view.
        if ((activity.application as AppBaseClass).adManager?.prefs!!.isProUser) {
            AdLoadingIndicator.dismissLoading()
            onRewardedAdDone(true)
            return
        }
        // With no cached rewarded ad, one is loaded first and shown only once loading succeeds.
        if ((activity.application as AppBaseClass).adManager?.ads!!.rewardedAd == null) {

            (activity.application as AppBaseClass).adManager?.ads!!.loadRewardedAd(activity, object : AdLoadCallback {
                override fun onClicked(isPreload: Boolean) {
                }

                override fun onLoaded(isLoaded: Boolean?) {
                    // A null result throws here, so callbacks must always report true or false.
                    if (isLoaded!!) {
                        AdLoadingIndicator.dismissLoading()
                        (activity.application as AppBaseClass).adManager?.ads!!.showRewardedAd(activity, object : AdShowCallback {
                            override fun onDismissed(isAdShown: Boolean) {
                            }

                            override fun onFailed(isAdShown: Boolean) {
                                onRewardedAdMsg("Ad failed to load")
                                onRewardedAdDone(false)
                            }

                            override fun onRewarded(isAdShown: Boolean) {
                                onRewardedAdDone(true)
                            }
                        })
                    } else {
                        AdLoadingIndicator.dismissLoading()
                        onRewardedAdMsg("Ad failed to load")
                        onRewardedAdDone(false)
                    }
                }
            })
        } else {
            // A cached ad is shown right away, so the indicator is hidden before showing.
            AdLoadingIndicator.dismissLoading()
            (activity.application as AppBaseClass).adManager?.ads!!.showRewardedAd(activity, object : AdShowCallback {
                override fun onDismissed(isAdShown: Boolean) {

                }

                // This path reports done before the message, the reverse of the load-then-show
                // path; callers relying on order see both.
                override fun onFailed(isAdShown: Boolean) {
                    onRewardedAdDone(false)
                    onRewardedAdMsg("Ad failed to load")
                }

                override fun onRewarded(isAdShown: Boolean) {
                    onRewardedAdDone(true)
                }
            })
        }

    }
}
