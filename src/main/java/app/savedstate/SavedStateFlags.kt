/*
 * Holds process-wide start-up state as singletons: two LiveData flags that other screens observe
 * and set, and a string map filled from a remote JSON config.
 */
package app.savedstate

import android.util.Log
import androidx.lifecycle.MutableLiveData
import org.json.JSONException
import org.json.JSONObject

/**
 * App-wide start-up signals shared between the splash, onboarding and home screens.
 */
object SavedStateFlags {
    /** Set to true once the ads SDK is initialized (InitialController.initializeAds); native ads wait for it. */
    @JvmField
    val adsInitialized = MutableLiveData<Boolean>()

    /** Set to true once the splash interstitial config is known (InitialController.checkPurchases). */
    @JvmField
    val splashAdLoaded = MutableLiveData<Boolean>()

    /** Intent extra: the home screen was opened after an editor saved or exited. */
    const val isFromSavedKey = "isFromSavedKey"

    /** The remote "config" object (RemoteConfigHelper), key by key as strings. */
    @JvmField
    val config = HashMap<String, String>()

    /**
     * Copies each top-level key into config as its toString form; for example, {"a":1,"b":true}
     * gives "1" and "true". Keys are only added or overwritten, never removed. Malformed JSON
     * throws in the JSONObject constructor before the loop starts, so config stays unchanged and
     * the error is logged.
     */
    fun applyConfig(json: String) {
        try {
            val obj = JSONObject(json)
            for (key in obj.keys()) {
                config[key] = obj.get(key).toString()
            }
        } catch (e: JSONException) {
            Log.e("SavedStateFlags", "applyConfig: $json", e)
        }
    }
}
