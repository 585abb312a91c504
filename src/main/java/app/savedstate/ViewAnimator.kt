/*
 * Slides a view over 300 ms so its centre lands on a target view's centre, then makes the target
 * and a third view visible; the second variant also runs a caller's callback afterwards.
 */
package app.savedstate

import android.view.View

object ViewAnimator {
    fun moveViewToTarget(viewToBeMoved: View, targetView: View, lastView: View) {
        // Example: a target at x=100 with width 200 and a moved view of width 50 gives 100 + 100 -
        // 25 = 175; the width halves use integer division.
        val targetX = targetView.x + targetView.width / 2 - viewToBeMoved.width / 2
        val targetY = targetView.y + targetView.height / 2 - viewToBeMoved.height / 2

        viewToBeMoved.animate()
            .x(targetX)
            .y(targetY)
            .setDuration(300)
            .withEndAction {
                targetView.visibility = View.VISIBLE
                lastView.visibility = View.VISIBLE
            }
            .start()
    }
    fun moveViewToTargetThen(viewToBeMoved: View, targetView: View, lastView: View, onEnd: () -> Unit) {
        val targetX = targetView.x + targetView.width / 2 - viewToBeMoved.width / 2
        val targetY = targetView.y + targetView.height / 2 - viewToBeMoved.height / 2

        viewToBeMoved.animate()
            .x(targetX)
            .y(targetY)
            .setDuration(300)
            .withEndAction {
                targetView.visibility = View.VISIBLE
                lastView.visibility = View.VISIBLE
                onEnd() // Run your callback
            }
            .start()
    }
}
