package gesture

import android.content.Context
import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Drag helper set as a sticker's OnTouchListener: the finger moves the view inside its parent and
 * the view's centre snaps to the parent's vertical and horizontal centre lines when it comes within
 * a few dp of them. Each step is reported to the TouchListener (down, move, up, and which centre
 * lines the view sits on), so the editor can draw its guides.
 */
class BottomSheetHelper(context: Context) : View.OnTouchListener {

    /** Drag events and centre-line state of the view being dragged. */
    interface TouchListener {
        fun onTouchDown(v: View?)
        fun onTouchUp(v: View?)
        fun onTouchMove(v: View?)
        fun onCenterX(v: View?)
        fun onCenterY(v: View?)
        fun onCenterXY(v: View?)
        fun onOtherXY(v: View?)
    }

    private var enabled = true
    private var listener: TouchListener? = null
    /**
     * Snap threshold of 5 dp in pixels, from the system density; at density 2.5 it is 12.5 px.
     */
    private val snapDistance = 5 * Resources.getSystem().displayMetrics.density
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f

    fun setEnabled(enabled: Boolean): BottomSheetHelper {
        this.enabled = enabled
        return this
    }

    fun setListener(listener: TouchListener?): BottomSheetHelper {
        this.listener = listener
        return this
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!enabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay steady while the view moves; offsets taken in the
                // view's own coordinates would shift with every step of the drag.
                downRawX = event.rawX
                downRawY = event.rawY
                startX = view.x
                startY = view.y
                // Raises the sticker above its siblings, which also changes the parent's child
                // order.
                view.bringToFront()
                listener?.onTouchDown(view)
            }

            MotionEvent.ACTION_MOVE -> {
                var newX = startX + (event.rawX - downRawX)
                var newY = startY + (event.rawY - downRawY)
                val parent = view.parent as? View
                var onX = false
                var onY = false
                if (parent != null) {
                    val parentCx = parent.width / 2f
                    val parentCy = parent.height / 2f
                    // Compares centres: parent width 1000, view width 200, newX 397 gives a centre
                    // of 497, 3 px off 500, so x snaps to 400 when snapDistance is above 3.
                    if (abs(newX + view.width / 2f - parentCx) < snapDistance) {
                        newX = parentCx - view.width / 2f
                        onX = true
                    }
                    if (abs(newY + view.height / 2f - parentCy) < snapDistance) {
                        newY = parentCy - view.height / 2f
                        onY = true
                    }
                }
                view.x = newX
                view.y = newY
                // Exactly one centre callback fires per move, always before onTouchMove.
                when {
                    onX && onY -> listener?.onCenterXY(view)
                    onX -> listener?.onCenterX(view)
                    onY -> listener?.onCenterY(view)
                    else -> listener?.onOtherXY(view)
                }
                listener?.onTouchMove(view)
            }

            // CANCEL ends the drag like UP, so the listener always gets an end to the gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onTouchUp(view)
            }
        }
        // Consumes every event while enabled so the view keeps getting the MOVE and UP of the
        // gesture; when disabled it returns false and the events pass on.
        return true
    }
}
