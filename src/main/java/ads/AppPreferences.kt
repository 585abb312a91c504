/*
 * Keeps boolean app flags (rated, pro user, first launch) in the "private-prefs" SharedPreferences
 * file, writing them with apply(). Only the object returned by getInstance gets prefs, so callers
 * should use that object. Its setters and isLaunchFirstTime dereference prefs with !!, while
 * isRated and isProUser fall back to false whenever reading fails.
 */
package ads

import android.content.Context
import android.content.SharedPreferences

class AppPreferences {

    private var instance: AppPreferences? = null
    private var prefs: SharedPreferences? = null

    /**
     * A null prefs makes the !! throw, and the catch turns that into false, the same as an unset
     * key.
     */
    val isRated: Boolean
        get() = try {
            prefs!!.getBoolean("rated", false)
        } catch (e: Exception) {
            false
        }

    val isProUser: Boolean
        get() = try {
            prefs!!.getBoolean("ProUser", false)
        } catch (e: Exception) {
            false
        }



    private var firstTimeKey = "LAUNCH_FIRST_TIME"
    /**
     * The first call on an object builds a new AppPreferences and gives it prefs. Later calls
     * return that same object and ignore mContext.
     */
    fun getInstance(mContext: Context): AppPreferences? {


        if (instance == null) {
            instance = AppPreferences()
            if (instance!!.prefs == null)
                instance!!.prefs = mContext.getSharedPreferences(
                    "private-prefs",
                    Context.MODE_PRIVATE
                )
        }
        return instance
    }

    fun isLaunchFirstTime(defValue: Boolean = true): Boolean =
        prefs!!.getBoolean(firstTimeKey, defValue)

    fun setRated(value: Boolean) = prefs!!.edit().putBoolean("rated", value).apply()


    fun setProUser(value: Boolean= true) = prefs!!.edit().putBoolean("ProUser", value).apply()


    fun resetProUser() = prefs!!.edit().putBoolean("ProUser", false).apply()

    fun setLaunchFirstTime(value: Boolean) = prefs!!.edit().putBoolean(firstTimeKey, value).apply()
}
