package application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import ads.AdManager
import ads.AppPreferences
import app.savedstate.LanguageDialog

/**
 * The Application. It keeps the one instance (`AppBaseClass.instance`), the activity in front, the
 * ad SDK state and the ad container (`adManager`: the ads and the "private-prefs" preferences that
 * hold the premium flag).
 */
class AppBaseClass : Application() {

    /**
     * Holds the app's one ads.AdManager and one ads.AppPreferences. `prefs.isProUser` is the
     * premium flag that every premium check reads.
     */
    class AdContainer(context: Context) {
        /**
         * The !! throws during Application creation if AppPreferences gives no instance.
         */
        val prefs: AppPreferences = AppPreferences().getInstance(context)!!
        val ads: AdManager = AdManager(context)
    }

    var adManager: AdContainer? = null
        private set

    private var currentActivity: Activity? = null
    private var startedActivities = 0
    private var sdkInitialized = false
    private var personalizedAds = true
    private var adShowing = false

    override fun onCreate() {
        super.onCreate()
        // The instance is set before anything else, so code run by the later steps can already
        // reach AppBaseClass.instance.
        instance = this
        // Library manifests are not merged in this build, so WorkManager's own initializer does not
        // run; the reminder scheduling (NotificationScheduler) needs it set up here.
        try {
            // A second initialize throws IllegalStateException, which is caught so start-up goes
            // on.
            WorkManager.initialize(this, Configuration.Builder().build())
        } catch (e: IllegalStateException) {
            Log.d("AppBaseClass", "WorkManager already initialized")
        }
        // The saved language is read by every screen's attachBaseContext.
        LanguageDialog.prefs = LanguageDialog.initPrefs(this)
        // adManager stays null until this line runs.
        adManager = AdContainer(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
                // The start and stop callbacks keep a count of started screens; more than zero
                // means one of the app's screens is visible.
                startedActivities++
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // The reference is cleared only when the activity being destroyed is the one
                // recorded, so destroying a background screen keeps the front one.
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    /** The activity most recently created, started or resumed (null once it is destroyed). */
    fun currentActivity(): Activity? = currentActivity

    /** The application context. */
    fun getContext(): Context = applicationContext

    /** Promo notifications are held back while one of the app's screens is on screen. */
    fun isNotificationSuppressed(): Boolean = startedActivities > 0

    fun isSdkInitialized(): Boolean = sdkInitialized

    fun setSdkInitialized(initialized: Boolean) {
        sdkInitialized = initialized
    }

    /** Whether ads may be personalized: true unless the consent form ended without consent. */
    fun isPersonalizedAdsAllowed(): Boolean = personalizedAds

    fun setPersonalized(personalized: Boolean) {
        personalizedAds = personalized
    }

    fun isAdShowing(): Boolean = adShowing

    /** When the last full-screen ad appeared, in seconds since the epoch. */
    private var lastAdShownTime = 0L

    fun getLastAdShownTime(): Long = lastAdShownTime

    /**
     * Takes seconds, not milliseconds, to match getLastAdShownTime.
     */
    fun setLastAdShownTime(seconds: Long) {
        lastAdShownTime = seconds
    }

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    companion object {
        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AppBaseClass
    }
}
