package ui

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Lets an activity draw behind the system bars (its views pad themselves by the insets, see
 * BaseActivity).
 */
object EdgeToEdgeHelper {
    @JvmStatic
    fun enable(activity: Activity) {
        // False stops the window fitting content inside the system bars, so each view must apply
        // the insets itself.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}
