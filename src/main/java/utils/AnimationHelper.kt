/*
 * Both fades run on the view's ViewPropertyAnimator and call onEnd from its end action; only
 * fadeIn resets alpha to 0 and makes the view visible first.
 */
package utils

import android.view.View

/**
 * Alpha fades that call back when they end.
 */
object AnimationHelper {
    @JvmStatic
    fun fadeIn(view: View, duration: Long, onEnd: () -> Unit) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).withEndAction { onEnd() }.start()
    }

    @JvmStatic
    fun fadeOut(view: View, duration: Long, onEnd: () -> Unit) {
        view.animate().alpha(0f).setDuration(duration).withEndAction { onEnd() }.start()
    }
}
