/*
 * Keeps app-wide flags that come from Firebase Remote Config, along with fixed counts and
 * cooldowns, and sends Firebase Analytics events. fetchRemoteConfig applies settings and defaults
 * and then starts fetchAndActivate. Only when that task succeeds does its listener overwrite the
 * mutable flags and pass one JSON value through parseConfigJson to SavedStateFlags.applyConfig.
 * Until then, readers see the initial values declared here.
 */
package app.savedstate

import android.content.Context
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import defaults.DefaultConfigs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object RemoteConfigHelper {
        private var homePaywallEnabled = false
        /**
         * Stays 20 until a successful fetch writes DelayAfterOpenAd. The private setters mean only
         * this object changes these flags.
         */
        var delayAfterOpenAd: Long = 20
            private set
        var openAdsOnResumeEnabled = true
            private set
        var freeTrialEnabled = true
            private set
        /**
         * The counts and cooldowns from here on keep these values, because fetchRemoteConfig does
         * not touch them.
         */
        val waterColorCount: Long = 11
        val assetsCount: Long = 42
        val cardCategoryImageCount: Long = 10
        val interstitialCooldownSeconds: Long = 30
        private val nativeCooldownSeconds: Long = 30
        private val rewardCooldownSeconds: Long = 30
        private val appOpenCooldownSeconds: Long = 30
        val stickerCount: Long = 20
        val dismissDelaySeconds: Long = 9
        val adLoadTimeoutSeconds: Long = 21
        val gamingCount: Long = 10
        val fitnessCount: Long = 10
        val educationCount: Long = 10
        val carsCount: Long = 10
        val architectureCount: Long = 10
        val animalsCount: Long = 10
        val wildAnimalCount: Long = 20
        val stormCount: Long = 10
        private val splashCooldownSeconds: Long = 30
        private val exitCooldownSeconds: Long = 30
        private val resumeCooldownSeconds: Long = 30
        private val fetchCooldownSeconds: Long = 30
        private val retryCooldownSeconds: Long = 30
        private val loadCooldownSeconds: Long = 30
        private val backupCooldownSeconds: Long = 30
        val propertyCount: Long = 10
        /**
         * Compared against interClicksCount in canShowInterstitial, and nothing in this object
         * changes it.
         */
        var shownCount = 0
        /**
         * Replaced by inter_clicks_count, converted with toInt, after a successful fetch.
         */
        private var interClicksCount = 3
        val furnitureCount: Long = 8
        val photographyCount: Long = 15
        val businessCount: Long = 10
        val bakeryCount: Long = 15
        val cookingCount: Long = 10
        val esportsCount: Long = 10
        private val featureEnabled = true
        private const val TAG = "FirebaseUtils"

    /**
     * Each call starts a new IO coroutine that gets the analytics instance and logs the event with
     * item name and category parameters, even when they keep their default values. The caller
     * therefore returns before the event is recorded.
     */
    fun logAnalyticsEvent(context: Context, event: String, eventItemName: String = "", eventItemCategory: String = "") {
        fun getFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        fun logEvent(
            context: Context,
            eventName: String,
            itemName: String = "",
            itemCategory: String = ""
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                val analytics = getFirebaseAnalytics(context)
                val params = ParametersBuilder().apply {
                    param(FirebaseAnalytics.Param.ITEM_NAME, itemName)
                    param(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
                }.bundle
                analytics.logEvent(eventName, params)
            }
        }
        logEvent(context, event, eventItemName, eventItemCategory)

    }

        /**
         * With interClicksCount 3, a shownCount of 2 gives false and 3 or more gives true. A count
         * of 0 always allows it.
         */
        fun canShowInterstitial(): Boolean {
            if (interClicksCount == 0) return true
            return shownCount >= interClicksCount
        }

        /**
         * Expects an object with string keys version and config. A missing key or malformed text
         * throws JSONException, which is printed, and applyConfig is then not called.
         */
        private fun parseConfigJson(json: String) {
            try {
                val jsonObj = JSONObject(json)


                val version = jsonObj.getString("version")
                val config = jsonObj.getString("config")

                Log.d("RemoteConfig", "Version: $version")
                Log.d("RemoteConfig", "Config: $config")
                SavedStateFlags.applyConfig(config)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the instance at once, before the fetch finishes. A minimum fetch interval of one
         * second lets almost every call go to the server instead of reusing cached values.
         */
        fun fetchRemoteConfig(): FirebaseRemoteConfig {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build()

            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            firebaseRemoteConfig.setDefaultsAsync(DefaultConfigs.defaults)

            // The log lines below run on success and on failure, printing either the new values or
            // the ones already held.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    homePaywallEnabled = firebaseRemoteConfig.getBoolean("Home_Paywall_Enabled")
                    delayAfterOpenAd = firebaseRemoteConfig.getLong("DelayAfterOpenAd")
                    interClicksCount = firebaseRemoteConfig.getLong("inter_clicks_count").toInt()
                    openAdsOnResumeEnabled = firebaseRemoteConfig.getBoolean("EnableOpenAdsOnResume")
                    freeTrialEnabled = firebaseRemoteConfig.getBoolean("ShowFreeTrial")
                    val mainVersions = firebaseRemoteConfig.getString("AKS_CONFIGS_LIVE")
                    parseConfigJson(mainVersions)
                }

                Log.e(TAG, "getRemoteConfig: $homePaywallEnabled")
                Log.e(TAG, "--------------------------------------------")
                Log.e(TAG, "getRemoteConfig: $delayAfterOpenAd")
                Log.e(TAG, "--------------------------------------------")
                Log.e(TAG, "getRemoteConfig: $openAdsOnResumeEnabled")
            }

            return firebaseRemoteConfig

        }
    }
