/*
 * Hosts one image layer on an editing canvas as a RelativeLayout holding the image, a full-size
 * border image and four corner handle icons. Touches on the scale and rotate handles change this
 * view's layout params or rotation directly and report each phase to an ActionListener, while
 * dragging the view itself is handed to a BottomSheetHelper as long as it is unlocked. The image
 * comes from a URL, from an in-memory bitmap (source "0") or from a path resolved by AssetLists,
 * and Glide loads it into mainIv, adding FlipTransformation when flipped. The stickerviewModel
 * property packs this state into an ImageEditState and restores it when set. init runs from the
 * constructor and must come first, because every other member dereferences the views and
 * animations it creates.
 */
package app.imagefx

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.onboarding.AssetLists
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import gesture.BottomSheetHelper
import res.AnimRes
import res.ColorIds
import res.DrawableRes
import res.DimenRes
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class ResizableStickerView(context: Context) : RelativeLayout(context), BottomSheetHelper.TouchListener {

    /**
     * Callbacks fired for the touch, scale and rotate phases of the handles and for deletion. The
     * touch and centre callbacks are not raised here directly: they are forwarded from the
     * BottomSheetHelper.TouchListener methods at the end of the class.
     */
    interface ActionListener {
        fun onTouchUp(view: View?)
        fun onTouchDown(view: View?)
        fun onTouchMove(view: View?)
        fun onDeleted()
        fun onScaleUp(view: View?)
        fun onScaleDown(view: View?)
        fun onScaleMove(view: View?)
        fun onRotateUp(view: View?)
        fun onRotateDown(view: View?)
        fun onRotateMove(view: View?)
        fun onCenterY(view: View?)
        fun onCenterX(view: View?)
        fun onCenterXY(view: View?)
        fun onOtherXY(view: View?)
    }

    companion object {

    }

    /**
     * Set through setActionListener. Every caller checks it for null first, so with no listener
     * the events are dropped. loadImage also loads asset-path sources only while it is non-null.
     */
    private var actionListener: ActionListener? = null

    /**
     * The JvmName annotations keep the Java accessor names getMain_iv and setMain_iv for this
     * image view.
     */
    @get:JvmName("getMain_iv")
    @set:JvmName("setMain_iv")
    var mainIv: ImageView? = null
    /**
     * Handle icons placed by init: delete at top-left, flip at top-right, rotate at bottom-left
     * and scale at bottom-right. The border image fills the whole view. init hides all four
     * handles.
     */
    private var deleteIv: ImageView? = null
    private var scaleIv: ImageView? = null
    private var borderIv: ImageView? = null
    private var flipIv: ImageView? = null
    private var rotateIv: ImageView? = null

    /**
     * Holds the last value passed to setBorderVisibility, which is the only code that writes it.
     */
    @get:JvmName("getBorderVisbilty")
    var borderVisible = false
        private set

    /**
     * Raw screen coordinates of the scale handle's touch-down, plus this view's width and height
     * at that moment. Each scale move measures its drag from these values rather than from the
     * previous event.
     */
    var basex = 0
    var basey = 0
    var basew = 0
    var baseh = 0
    /**
     * Set to 55dp in init. A scale drag never sets a width or height at or below this value.
     */
    private var minSize: Int = 0

    /**
     * Progress values stored by setRotations and by the model setter. The setter turns them into
     * mainIv angles as 45 minus x, 45 minus y and 180 minus z.
     */
    var xRotateProg = 0
        private set
    var yRotateProg = 0
        private set
    var zRotateProg = 0
        private set
    var ft = true
    /**
     * Touch-down state for resizeTouch. The raw values are overwritten after each move, so each
     * resize step uses only the delta since the previous event.
     */
    private var startX = -1.0f
    private var startY = -1.0f
    private var startRawX = -1.0f
    private var startRawY = -1.0f

    /**
     * The URL last passed to loadUrl, or the file path written by the model getter. While it is
     * non-empty, the flip and restore paths reload from it ahead of source.
     */
    private var lastUrl = ""
    /**
     * Both are written into the model as count and title.
     */
    private var layer = 0
    private val label = ""
    /**
     * Left and top margins in the form "left,top". It is refreshed after a scale drag or a
     * one-pixel resize, and the model setter parses it back into margins.
     */
    private var position = "0,0"

    /**
     * Screen centre of this view's visible rectangle, captured when a rotate touch begins.
     */
    @get:JvmName("getCX")
    @set:JvmName("setCX")
    var cx = 0f

    @get:JvmName("getCY")
    @set:JvmName("setCY")
    var cy = 0f
    /**
     * angle is the pointer's current angle around the centre, tAngle its angle at touch-down and
     * vAngle the view's rotation at touch-down. dAngle (vAngle minus tAngle) is the offset that
     * keeps the view from jumping to the finger's angle when a drag starts.
     */
    var angle = 0.0
    var dAngle = 0.0
    var tAngle = 0.0
    var vAngle = 0.0
    var onTouchAngle = 0.0

    /**
     * Left and top margins captured at scale touch-down. Each move sets the margins to these
     * values minus the projected drag, so the view grows equally on both sides.
     */
    @get:JvmName("getMargl")
    @set:JvmName("setMargl")
    var marginL = 0

    @get:JvmName("getMargt")
    @set:JvmName("setMargt")
    var marginT = 0

    /**
     * Mirrors the return value of setLockEnabled: true while the BottomSheetHelper touch listener
     * is attached.
     */
    @JvmField
    var lockEnabled = true
    private var padding = 0
    private var iconSize = 0
    /**
     * 0f means unflipped and 1f means flipped. The flip icon and toggleFlip swap it, and every
     * load path reads it to decide whether to add FlipTransformation.
     */
    private var flipped = 0f

    /**
     * When this is "white", the model setter restores the filter with setColor. Any other value
     * restores it with setHueProg.
     */
    @JvmField
    var colorMode = "colored"
    /**
     * "0" means the image is the bitmap field. Any other value is passed to AssetLists.resolvePath
     * as an asset path.
     */
    private var source: String? = null
    private var uri: Uri? = null
    /**
     * Written by setScreenSize, which truncates the float sizes it is given.
     */
    var screenWidth = 250
    var screenHeight = 250
    private var isSticker = true
    /**
     * While true, hiding the border also applies a fixed colour filter to mainIv.
     */
    private var tinted = false

    /**
     * The image used when source is "0". loadImage compresses it to PNG, and the model getter
     * saves it to a file.
     */
    private var bitmap: Bitmap? = null
    private var ctx: Context? = null

    /**
     * Opacity in percent: setAlphaProg(50) gives mainIv an alpha of 0.5.
     */
    private var alphaProg = 0

    /**
     * Defaults to 2, which setHueProg maps to a transparent colour filter.
     */
    private var hueProg = 2

    /**
     * The last committed layout size, 200dp square from init. It is updated at the end of a scale
     * drag or a one-pixel resize and is persisted through the model.
     */
    private var savedWidth = 0
    private var savedHeight = 0
    private var lastLeft = 0
    private var lastTop = 0
    /**
     * Layout size at resizeTouch's touch-down.
     */
    private var startWidth = -1.0
    private var startHeight = -1.0

    /**
     * scaleAnim plays when the border is shown, zoomOutScale plays after a load requested with
     * anim, and zoomInScale plays on deletion, with a listener that removes the view when it ends.
     */
    @get:JvmName("getScale")
    @set:JvmName("setScale")
    var scaleAnim: Animation? = null
    var zoomInScale: Animation? = null
    var zoomOutScale: Animation? = null

    /**
     * Rotation of this view, read in init and taken from the model's opacity on restore.
     */
    private var baseRotation = 0f
    /**
     * The colour passed to setColor. A value of -1 means no colour filter.
     */
    private var color = 0

    private var maxAlpha = 100
    /**
     * Either "UNLOCKED" or "LOCKED", set by setLockEnabled and persisted through the model.
     */
    var lockStatus = "UNLOCKED"

    /**
     * Image scale in tenths: 10 means a scale of 1.0 on mainIv.
     */
    private var scaleViewProg = 0
    var mainWidth = 0f
    var mainHeight = 0f
    /**
     * Screen-space centre used by resizeTouch to tell outward drags from inward ones.
     */
    private var centerX = 0.0
    private var centerY = 0.0

    // Drag-based resize handler; it is not attached to any view.
    private val resizeTouch = View.OnTouchListener { _, event ->
        when (event.getAction()) {
            // centerX adds the parent's x, this view's x and half the width. centerY also adds the
            // status bar height, looked up by resource name and 0 if missing, because raw touch
            // coordinates are measured from the top of the screen.
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                startRawX = event.rawX
                startRawY = event.rawY
                startWidth =
                    layoutParams.width.toDouble()
                startHeight =
                    layoutParams.height.toDouble()
                centerX = ((parent as View).x + x + width / 2.0f).toDouble()
                val resources = getResources()
                val resourceId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                var result = 0
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId)
                }
                centerY = ((parent as View).y + y).toDouble() + result + (height / 2.0f)
            }

            // Commits the current layout size as the saved size.
            MotionEvent.ACTION_UP -> {
                savedWidth = layoutParams.width
                savedHeight =
                    layoutParams.height
            }

            MotionEvent.ACTION_MOVE -> {
                // This is the angle between the direction of this move and the line from the
                // centre to the previous touch point. A move straight away from the centre gives
                // about 0, and a move straight towards it gives about 180.
                val angle_diff =
                    abs(
                        atan2(
                            (event.rawY - startRawY).toDouble(),
                            (event.rawX - startRawX).toDouble()
                        ) -
                                atan2(
                                    (startRawY - centerY),
                                    (startRawX - centerX)
                                )
                    ) * 180 / Math.PI

                Log.v("ResizableStickerView", "angle_diff: $angle_diff")

                // Distances from the centre before and after the move. Whether length2 is greater
                // or smaller decides between growing and shrinking.
                val length1 = distance(
                    centerX,
                    centerY,
                    startRawX.toDouble(),
                    startRawY.toDouble()
                )
                val length2 =
                    distance(centerX, centerY, event.rawX.toDouble(), event.rawY.toDouble())
                // Minimum sizes for shrinking: 30dp, with half of that for height. Because width
                // is compared against minlayoutwidth / 2, both limits work out to 15dp.
                val minlayoutwidth = dpToPx(context, 30)
                val minlayouthieght = minlayoutwidth / 2
                // growing when dragged away from the centre along the diagonal
                if (length2 > length1 && (angle_diff < 25 || abs(angle_diff - 180) < 25)) {
                    // Both sides change by the larger axis movement, so the width and height keep
                    // their difference, not their ratio. Example: a move of 4px right and 7px down
                    // gives an offset of 7, so 100x100 becomes 107x107.
                    val offset = Math.round(
                        max(
                            abs(event.rawX - startRawX).toDouble(),
                            abs(event.rawY - startRawY).toDouble()
                        )
                    ).toDouble()
                    (layoutParams as RelativeLayout.LayoutParams).width =
                        ((layoutParams as RelativeLayout.LayoutParams).width + offset).toInt()
                    (layoutParams as RelativeLayout.LayoutParams).height =
                        ((layoutParams as RelativeLayout.LayoutParams).height + offset).toInt()
                } else if (length2 < length1 && (angle_diff < 25 || abs((angle_diff - 180)) < 25)) {
                    // shrinking only while width and height are above the minimum threshold
                    if (layoutParams.width > minlayoutwidth / 2 && layoutParams.height > minlayouthieght) {
                        // Same offset rule as growing. Example: a 3px inward move turns 80x60 into
                        // 77x57.
                        val offset = Math.round(
                            max(
                                abs(event.rawX - startRawX).toDouble(),
                                abs(event.rawY - startRawY).toDouble()
                            )
                        ).toDouble()
                        (layoutParams as RelativeLayout.LayoutParams).width =
                            ((layoutParams as RelativeLayout.LayoutParams).width - offset).toInt()
                        (layoutParams as RelativeLayout.LayoutParams).height =
                            ((layoutParams as RelativeLayout.LayoutParams).height - offset).toInt()
                    }
                }
                // Resets the reference point so the next move is measured from here and each
                // resize stays incremental.
                startRawX = event.rawX
                startRawY = event.rawY
                // Both calls are needed for the new layout params to be measured and drawn.
                postInvalidate()
                requestLayout()
            }
        }
        true
    }
    /**
     * v is the scale icon and its parent is this view. Inside the lambda, this refers to the
     * sticker view, so the listener callbacks and the base fields all belong to it.
     */
    private val scaleTouch = View.OnTouchListener { v, event ->
        val parent = v.parent as ResizableStickerView
        // Raw screen coordinates truncated to Int, so all of the drag arithmetic below is in whole
        // pixels.
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val params = layoutParams as RelativeLayout.LayoutParams
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the containing views from intercepting the rest of this gesture, so the
                // drag is not taken over part-way through.
                parent.requestDisallowInterceptTouchEvent(true)
                actionListener?.onScaleDown(this)
                invalidate()
                this.basex = x
                this.basey = y
                this.basew = width
                this.baseh = height
                val dst = IntArray(2)
                getLocationOnScreen(dst)
                this.marginL = params.leftMargin
                this.marginT = params.topMargin
            }

            // Commits the final size and margins and rebuilds the position string, in the same way
            // the one-pixel resize methods do.
            MotionEvent.ACTION_UP -> {
                savedWidth = layoutParams.width
                savedHeight =
                    layoutParams.height
                lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
                lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
                position = lastLeft.toString() + "," + lastTop
                actionListener?.onScaleUp(this)
            }

            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(true)
                actionListener?.onScaleMove(this)
                // The drag direction in degrees, moved into the range 0 to 360 so that subtracting
                // the view's rotation below works on a single range.
                var touchAngle = Math.toDegrees(
                    atan2(
                        (y - this.basey).toDouble(),
                        (x - this.basex).toDouble()
                    )
                ).toFloat()
                if (touchAngle < 0f) {
                    touchAngle += 360f
                }
                // dx and dy start as the on-screen drag. They are then replaced by its length
                // split along the view's own rotated axes.
                var dx = x - this.basex
                var dy = y - this.basey
                val dy2 = dy * dy
                val dx2 = dx * dx
                // project the drag onto the view's own rotated axes
                dx = (sqrt((dx2 + dy2).toDouble()) * cos(
                    Math.toRadians(
                        (touchAngle - rotation).toDouble()
                    )
                )).toInt()
                // With the view rotated 90 degrees, a 20px drag straight down gives a touch angle
                // of 90, so the drag lands on the view's x axis as dx 20 and dy 0.
                dy = (sqrt((dx2 + dy2).toDouble()) * sin(
                    Math.toRadians(
                        (touchAngle - rotation).toDouble()
                    )
                )).toInt()
                // The size grows by twice the drag because the margins below move back by one
                // drag. Example at 0 degrees: dragging 20px right and 10px down turns a base of
                // 200x200 into 240x220, with the margins reduced by 20 and 10.
                val newWidth = 2 * dx + this.basew
                val newHeight = 2 * dy + this.baseh

                // Each axis is checked on its own, so one side can stop at minSize while the other
                // keeps changing.
                if (newWidth > this.minSize) {
                    params.width = newWidth
                    params.leftMargin = this.marginL - dx
                }
                if (newHeight > this.minSize) {
                    params.height = newHeight
                    params.topMargin = this.marginT - dy
                }

                // Fires the view's long-click handling on every move event.
                performLongClick()
            }
        }
        // Runs after every action, including touch-down and touch-up.
        postInvalidate()
        requestLayout()
        true
    }
    /**
     * v is the rotate icon, and v.parent is this view, so the rotation is applied to the whole
     * sticker, handles included.
     */
    private val rotateTouch = View.OnTouchListener { v, event ->
        val parent = v.parent as ResizableStickerView
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                actionListener?.onRotateDown(this)
                // The centre of the view's global visible rectangle is taken as the pivot in
                // screen coordinates.
                val rect = Rect()
                (v.parent as View).getGlobalVisibleRect(rect)
                this.cx = rect.exactCenterX()
                this.cy = rect.exactCenterY()
                this.vAngle = (v.parent as View).rotation.toDouble()
                // atan2 of the centre minus the pointer measures the vector from the finger to the
                // centre. The move handler uses the same convention, so the constant 180-degree
                // offset cancels out in dAngle.
                this.tAngle =
                    atan2(
                        (cy - event.rawY).toDouble(),
                        (cx - event.rawX).toDouble()
                    ) * 180 / Math.PI
                // Example: the view is at 30 degrees and the pointer angle is 135, so dAngle is
                // -105. When the pointer later reaches 145, the rotation becomes 40.
                dAngle = vAngle - tAngle
            }

            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(true)
                actionListener?.onRotateMove(this)
                angle =
                    atan2(
                        (cy - event.rawY).toDouble(),
                        (cx - event.rawX).toDouble()
                    ) * 180 / Math.PI

                // The raw rotation is applied at once. It is then snapped and applied a second
                // time, so the final value of each move is the snapped one.
                var vNewRotation = (angle + dAngle).toFloat()
                (v.parent as View).rotation = vNewRotation
                (v.parent as View).invalidate()
                (v.parent as View).requestLayout()
                // snap to 0, 90 or 180 degrees when within 5 degrees
                if (abs(90f - abs(vNewRotation)) <= 5f) vNewRotation =
                    if (vNewRotation > 0) 90f else -90f
                // Examples: 87 becomes 90, -3 becomes 0, and 178 becomes 180. The raw sum can fall
                // outside -180 to 180, and such values are not snapped.
                if (abs(0f - abs(vNewRotation)) <= 5f) vNewRotation =
                    if (vNewRotation > 0) 0f else -0f
                if (abs(180f - abs(vNewRotation)) <= 5f) vNewRotation =
                    if (vNewRotation > 0) 180f else -180f
                (v.parent as View).rotation = vNewRotation
            }

            // Touch-up only notifies the listener, because the rotation was already applied during
            // the moves.
            MotionEvent.ACTION_UP -> {
                actionListener?.onRotateUp(this)
            }
        }
        true
    }

    /**
     * Builds the child views and animations before any property or touch handler can use them.
     */
    init {
        init(context)
    }

    /**
     * Returns this so that a call can be chained after construction.
     */
    fun setActionListener(l: ActionListener?): ResizableStickerView {
        actionListener = l
        return this
    }

    /**
     * The last three arguments are stored only as progress values. The first three are the angles
     * actually applied to mainIv, and this method does not derive one set from the other.
     */
    fun setRotations(xrot: Int, yrot: Int, zrot: Int, a: Int, b: Int, c: Int) {
        xRotateProg = a
        yRotateProg = b
        zRotateProg = c
        applyRotation3D(xrot, yrot, zrot)
    }

    fun getAlphaProg(): Int {
        return alphaProg
    }

    /**
     * Example: 100 gives an alpha of 1.0 and 0 gives 0.
     */
    fun setAlphaProg(NewAlphaProg: Int) {
        alphaProg = NewAlphaProg
        mainIv!!.alpha = NewAlphaProg / 100.0f
    }

    /**
     * Creates the six image views and sets the sizes: 5dp padding, handles sized from a dimension
     * resource, a 55dp minimum and a 200dp square default. Children are added with the border
     * first, so it draws beneath the image, and the handles after the image, so they draw on top.
     */
    fun init(context: Context?) {
        ctx = context
        mainIv = ImageView(ctx)
        scaleIv = ImageView(ctx)
        borderIv = ImageView(ctx)
        flipIv = ImageView(ctx)
        rotateIv = ImageView(ctx)
        deleteIv = ImageView(ctx)
        padding = dpToPx(ctx, 5)
        iconSize = resources.getDimension(DimenRes.icon_size)
            .toInt()
        minSize = dpToPx(ctx, 55)
        savedWidth = dpToPx(ctx, 200)
        savedHeight = dpToPx(ctx, 200)
        scaleIv!!.setImageResource(DrawableRes.ic_scale)
        borderIv!!.setImageResource(DrawableRes.ic_border)
        flipIv!!.setImageResource(DrawableRes.ic_flip)
        rotateIv!!.setImageResource(DrawableRes.ic_rotate)
        deleteIv!!.setImageResource(DrawableRes.ic_delete)
        val layoutParams =
            RelativeLayout.LayoutParams(savedWidth, savedHeight)
        val newMainLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
        // These margins are raw pixels, not dp.
        newMainLayoutParams.setMargins(5, 5, 5, 5)
        newMainLayoutParams.addRule(END_OF)
        val scaleLayoutParams = RelativeLayout.LayoutParams(iconSize, iconSize)
        scaleLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
        scaleLayoutParams.addRule(ALIGN_PARENT_RIGHT)
        scaleLayoutParams.setMargins(5, 5, 5, 5)
        val flipLayoutParams = RelativeLayout.LayoutParams(iconSize, iconSize)
        flipLayoutParams.addRule(ALIGN_PARENT_TOP)
        flipLayoutParams.addRule(ALIGN_PARENT_RIGHT)
        flipLayoutParams.setMargins(5, 5, 5, 5)
        val rotateLayoutParams = RelativeLayout.LayoutParams(iconSize, iconSize)
        rotateLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
        rotateLayoutParams.addRule(ALIGN_PARENT_LEFT)
        rotateLayoutParams.setMargins(5, 5, 5, 5)
        val deleteLayoutParams = RelativeLayout.LayoutParams(iconSize, iconSize)
        deleteLayoutParams.addRule(ALIGN_PARENT_TOP)
        deleteLayoutParams.addRule(ALIGN_PARENT_LEFT)
        deleteLayoutParams.setMargins(5, 5, 5, 5)
        val borderLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The casts to RelativeLayout.LayoutParams in scaleTouch, the one-pixel resizers and the
        // model setter rely on this view keeping params of that type.
        setLayoutParams(layoutParams)
        // If reading or applying the border colour throws, the exception is printed and the border
        // stays untinted.
        try {
            val borderColor = ContextCompat.getColor(
                context!!,
                ColorIds.border_color
            )
            borderIv?.setColorFilter(borderColor, PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addView(borderIv)
        dpToPx(context, 15)
        borderIv!!.setLayoutParams(borderLayoutParams)
        borderIv!!.scaleType = ImageView.ScaleType.FIT_XY
        borderIv!!.tag = "border_iv"
        addView(mainIv)
        mainIv!!.setLayoutParams(newMainLayoutParams)
        addView(flipIv)
        flipIv!!.setLayoutParams(flipLayoutParams)
        // Flips and reloads from the current image, trying lastUrl first, then the bitmap (source
        // "0"), then the asset path. toggleFlip follows the same order.
        flipIv!!.setOnClickListener {
            if (flipped == 0f) {
                flipped = 1f
            } else {
                flipped = 0f
            }
            if (lastUrl != "") {
                loadUrl(lastUrl, false)
            } else if (source == "0") {
                loadImage(false)
            } else {
                loadSource(source, false)
            }
        }
        addView(rotateIv)
        rotateIv!!.setLayoutParams(rotateLayoutParams)
        rotateIv!!.setOnTouchListener(rotateTouch)
        addView(deleteIv)
        deleteIv!!.setLayoutParams(deleteLayoutParams)
        // The parent is captured before the animation starts because the view is removed from it
        // only when zoomInScale ends. Each deletion replaces the animation's listener.
        deleteIv!!.setOnClickListener {
            val group = parent as ViewGroup
            zoomInScale!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    group.removeView(this@ResizableStickerView)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            mainIv!!.startAnimation(zoomInScale)
            setBorderVisibility(false)
            if (actionListener != null) {
                actionListener!!.onDeleted()
            }
        }
        addView(scaleIv)
        scaleIv!!.setLayoutParams(scaleLayoutParams)
        scaleIv!!.setOnTouchListener(scaleTouch)
        scaleIv!!.tag = "scale_iv"
        // Taken before any rotation is applied, so it starts at 0 for a new view.
        baseRotation = rotation
        scaleAnim = AnimationUtils.loadAnimation(
            getContext(),
            AnimRes.scale_anim
        )
        zoomOutScale = AnimationUtils.loadAnimation(
            getContext(),
            AnimRes.zoom_out
        )
        zoomInScale = AnimationUtils.loadAnimation(
            getContext(),
            AnimRes.zoom_in
        )
        // Attaches the BottomSheetHelper drag listener, which needs ctx to be set already.
        lockEnabled = setLockEnabled(true)
        flipIv?.visibility = GONE
        deleteIv?.visibility = GONE
        scaleIv?.visibility = GONE
        rotateIv?.visibility = GONE
        // mainIv is left unfocusable and unclickable so that it does not consume taps meant for
        // this view's drag listener.
        mainIv?.isFocusable = false
        mainIv?.isClickable = false
    }

    /**
     * Rotates only mainIv, in 3D around x and y and in the plane with rotation. The border and
     * handles stay unrotated. It also forces both views visible and requests a fresh layout and
     * draw.
     */
    protected fun applyRotation3D(xrot: Int, yrot: Int, zrot: Int) {
        mainIv!!.rotationX = xrot.toFloat()
        mainIv!!.rotationY = yrot.toFloat()
        mainIv!!.rotation = zrot.toFloat()
        this@ResizableStickerView.visibility = VISIBLE
        mainIv!!.visibility = VISIBLE
        mainIv!!.requestLayout()
        mainIv!!.postInvalidate()
        requestLayout()
        postInvalidate()
    }

    /**
     * Hiding hides every handle and the border, clears the background and applies the fixed tint
     * filter when tinted is set. Showing acts only if the border is not already visible: it shows
     * the border, keeps the four handle icons hidden and plays scaleAnim.
     */
    fun setBorderVisibility(visible: Boolean) {
        borderVisible = visible
        if (!visible) {
            borderIv!!.visibility = GONE
            scaleIv!!.visibility = GONE
            flipIv!!.visibility = GONE
            rotateIv!!.visibility = GONE
            deleteIv!!.visibility = GONE
            setBackgroundResource(0)
            if (tinted) {
                mainIv!!.setColorFilter(Color.parseColor("#303828"))
            }
        } else {
            if (borderIv!!.visibility != VISIBLE) {
                borderIv!!.visibility = VISIBLE
                flipIv?.visibility = GONE
                deleteIv?.visibility = GONE
                scaleIv?.visibility = GONE
                rotateIv?.visibility = GONE
                mainIv!!.startAnimation(scaleAnim)
            }
        }
    }

    fun updatePosition(x: Float, y: Float) {
        // Scales the layer's place and size by the canvas ratios x and y (saved canvas to this
        // one), as TextStickerView.updatePosition does for texts.
        layoutParams.width = Math.round(layoutParams.width * x)
        layoutParams.height = Math.round(layoutParams.height * y)
        // Assigning the params to themselves goes through setLayoutParams, which is what gets the
        // new size laid out. Example: with ratios of 0.5, a 200x200 layer at x=100 becomes 100x100
        // at x=50.
        layoutParams = layoutParams
        this.x = this.x * x
        this.y = this.y * y
    }

    /**
     * Adds one pixel to each side, then sets the margins from the centre worked out before the
     * change. The width and height used there are the sizes measured at the last layout pass.
     * Afterwards it stores the size and margins as committed state, as the other one-pixel
     * resizers also do.
     */
    fun enlarge() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val xc = params.leftMargin + width / 2
        val yc = params.topMargin + height / 2
        params.width = params.width + 1
        params.height = params.height + 1
        layoutParams = params
        val nxc = xc - width / 2
        val nyc = yc - height / 2
        params.leftMargin = nxc
        params.topMargin = nyc
        layoutParams = params
        savedWidth = layoutParams.width
        savedHeight = layoutParams.height
        lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
        lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
        position = lastLeft.toString() + "," + lastTop
    }

    /**
     * Takes one pixel off the width. Unlike the scale handle, it checks no minSize.
     */
    fun shrinkWidth() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val xc = params.leftMargin + width / 2
        val yc = params.topMargin + height / 2
        params.width = params.width - 1
        layoutParams = params
        val nxc = xc - width / 2
        val nyc = yc - height / 2
        params.leftMargin = nxc
        params.topMargin = nyc
        layoutParams = params
        savedWidth = layoutParams.width
        savedHeight = layoutParams.height
        lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
        lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
        position = lastLeft.toString() + "," + lastTop
    }

    /**
     * Takes one pixel off the height, with the same margin and saved-state handling as enlarge.
     */
    fun shrinkHeight() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val xc = params.leftMargin + width / 2
        val yc = params.topMargin + height / 2
        params.height = params.height - 1
        layoutParams = params
        val nxc = xc - width / 2
        val nyc = yc - height / 2
        params.leftMargin = nxc
        params.topMargin = nyc
        layoutParams = params
        savedWidth = layoutParams.width
        savedHeight = layoutParams.height
        lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
        lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
        position = lastLeft.toString() + "," + lastTop
    }

    /**
     * Adds one pixel to the width, with the same margin and saved-state handling as enlarge.
     */
    fun enlargeWidth() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val xc = params.leftMargin + width / 2
        val yc = params.topMargin + height / 2
        params.width = params.width + 1
        layoutParams = params
        val nxc = xc - width / 2
        val nyc = yc - height / 2
        params.leftMargin = nxc
        params.topMargin = nyc
        layoutParams = params
        savedWidth = layoutParams.width
        savedHeight = layoutParams.height
        lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
        lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
        position = lastLeft.toString() + "," + lastTop
    }

    /**
     * Adds one pixel to the height, with the same margin and saved-state handling as enlarge.
     */
    fun enlargeHeight() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val xc = params.leftMargin + width / 2
        val yc = params.topMargin + height / 2
        params.height = params.height + 1
        layoutParams = params
        val nxc = xc - width / 2
        val nyc = yc - height / 2
        params.leftMargin = nxc
        params.topMargin = nyc
        layoutParams = params
        savedWidth = layoutParams.width
        savedHeight = layoutParams.height
        lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
        lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
        position = lastLeft.toString() + "," + lastTop
    }

    fun getColor(): Int {
        return color
    }

    /**
     * -1 clears the filter, and any other value is applied as a colour filter on mainIv. If
     * applying it throws, the exception is swallowed and the stored colour is left unchanged,
     * because the assignment comes after the call.
     */
    fun setColor(color: Int) {
        try {
            if (color == -1) {
                mainIv!!.clearColorFilter()
            } else {
                mainIv!!.setColorFilter(color)
            }
            this.color = color
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Turns the whole view by one degree, unlike applyRotation3D, which turns only mainIv.
     */
    fun rotateLeft() {
        rotation = rotation - 1
    }

    fun rotateRight() {
        rotation = rotation + 1
    }

    /**
     * Stores the new source, then loads it through loadImage, so "0" selects the bitmap path.
     */
    fun loadSource(k: String?, bool: Boolean) {
        source = k
        loadImage(bool)
    }

    fun getHueProg(): Int {
        return hueProg
    }

    /**
     * Values 1 to 5 get a transparent filter, 0 gets white and 360 gets black. Every other value
     * goes through HueFilter.createHueFilter: 180, for example, becomes createHueFilter(180f). The
     * value is stored first, whatever the branch.
     */
    fun setHueProg(hueValue: Int) {
        hueProg = hueValue
        when (hueValue) {
            3, 2, 4, 1, 5 -> mainIv!!.setColorFilter(Color.TRANSPARENT)
            0 -> mainIv!!.setColorFilter(Color.WHITE)
            360 -> mainIv!!.setColorFilter(Color.BLACK)
            else -> mainIv!!.setColorFilter(HueFilter.createHueFilter(hueValue.toFloat()))
        }
    }

    /**
     * Unlocking attaches a new BottomSheetHelper on every call, with this view as its listener, so
     * drag events come back through the onTouch and onCenter methods below. Locking removes the
     * touch listener. Callers store the return value in lockEnabled.
     */
    fun setLockEnabled(`val`: Boolean): Boolean {
        if (`val`) {
            this.lockStatus = "UNLOCKED"
            this.setOnTouchListener(BottomSheetHelper(ctx!!).setEnabled(true).setListener(this))
            return true
        }
        this.lockStatus = "LOCKED"
        setOnTouchListener(null)
        return false
    }

    /**
     * Only stores the values. Nothing in this class reads them.
     */
    fun setMainSize(width: Float, height: Float) {
        mainWidth = width
        mainHeight = height
    }

    /**
     * Euclidean distance: (0,0) to (3,4) gives 5.
     */
    fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        return sqrt(Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0))
    }

    /**
     * Both branches use a 5-second timeout, cache the source data on disk, show a placeholder and
     * decode at 250dp square. The flipped branch also adds FlipTransformation. The listeners only
     * print failures and return false, so Glide still delivers the result or the error to mainIv.
     */
    fun loadUrl(str: String, anim: Boolean) {
        val uri = Uri.parse(str)

        if (flipped == 0f) {
            Glide.with(ctx!!).asBitmap().apply(RequestOptions().timeout(5000))
                .load(uri.toString())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(DrawableRes.image_default)
                .override(dpToPx(ctx, 250), dpToPx(ctx, 250))
                .listener(object :
                    RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (e != null) {
                            e.printStackTrace()
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }).into(mainIv!!)
        } else {
            Glide.with(ctx!!).asBitmap().apply(RequestOptions().timeout(5000))
                .load(uri.toString())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(DrawableRes.image_default)
                .override(dpToPx(ctx, 250), dpToPx(ctx, 250))
                .transform(FlipTransformation(ctx!!, true))
                .listener(object :
                    RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (e != null) {
                            e.printStackTrace()
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(mainIv!!)
        }
        // Set as soon as the request is issued, before the asynchronous load finishes, so lastUrl
        // keeps the string even if the load later fails.
        lastUrl = str
        if (anim) {
            mainIv!!.startAnimation(zoomOutScale)
        }
    }

    /**
     * Takes one pixel off each side, with the same margin and saved-state handling as enlarge.
     */
    fun shrink() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val xc = params.leftMargin + width / 2
        val yc = params.topMargin + height / 2
        params.width = params.width - 1
        params.height = params.height - 1
        layoutParams = params
        val nxc = xc - width / 2
        val nyc = yc - height / 2
        params.leftMargin = nxc
        params.topMargin = nyc
        layoutParams = params
        savedWidth = layoutParams.width
        savedHeight = layoutParams.height
        lastLeft = (layoutParams as RelativeLayout.LayoutParams).leftMargin
        lastTop = (layoutParams as RelativeLayout.LayoutParams).topMargin
        position = lastLeft.toString() + "," + lastTop
    }

    /**
     * Writes the bitmap as a PNG into a dot-prefixed folder under the public DCIM directory, named
     * with the current time in milliseconds. It returns the absolute path, or an empty string if
     * writing fails. An empty result makes later reloads fall back from lastUrl to source.
     */
    private fun saveBitmap(b: Bitmap): String {
        val path =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".LogoMaker Stickers/category1")
        path.mkdirs()
        val fileName = "raw1-" + System.currentTimeMillis() + ".png"
        val localFile = File(path, fileName)
        var localPath = localFile.absolutePath
        if (localFile.exists()) {
            localFile.delete()
        }
        try {
            val stream: FileOutputStream = FileOutputStream(localFile)
            b.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("testing", "Exception" + e.message)
            localPath = ""
        }
        return localPath
    }

    /**
     * Reading this has a side effect: when a bitmap is present, each read writes a new file and
     * points lastUrl at it. The setter reads the same ImageEditState fields back, so the mapping
     * must be changed on both sides together.
     */
    var stickerviewModel: ImageEditState
        get() {
            val bitmap = bitmap
            if (bitmap != null) {
                lastUrl = saveBitmap(bitmap)
            }
            val component = ImageEditState()

            // The view's x and y are stored in scaleX and scaleY, and the saved size in contrast
            // and offsetX.
            component.scaleX = x
            component.scaleY = y

            component.contrast = savedWidth
            component.offsetX = savedHeight

            component.caption = source

            component.red = color
            component.uri = uri

            component.blue = alphaProg
            component.path = colorMode

            component.bitmap = bitmap

            component.opacity = rotation
            component.vignette = flipped
            component.brightness = xRotateProg
            component.sharpness = yRotateProg
            component.tint = zRotateProg
            component.hueDegrees = scaleViewProg
            component.filterName = lastUrl
            component.green = hueProg

            component.count = layer
            component.label = position

            component.description = lockStatus

            component.title = label

            return component
        }
        set(componentInfo) {

            savedWidth = componentInfo.contrast

            savedHeight = componentInfo.offsetX

            source = componentInfo.caption
            uri = componentInfo.uri
            bitmap = componentInfo.bitmap
            baseRotation = componentInfo.opacity
            color = componentInfo.red
            flipped = componentInfo.vignette
            alphaProg = componentInfo.blue
            lastUrl = componentInfo.filterName
            colorMode = componentInfo.path!!

            hueProg = componentInfo.green
            lockStatus = componentInfo.description
            position = componentInfo.label
            xRotateProg = componentInfo.brightness
            yRotateProg = componentInfo.sharpness
            zRotateProg = componentInfo.tint
            scaleViewProg = componentInfo.hueDegrees
            // Example: progress values of 45, 45 and 180 give mainIv angles of 0, 0 and 0.
            applyRotation3D(45 - xRotateProg, 45 - yRotateProg, 180 - zRotateProg)

            // Reloads the image with the entrance animation, in the same source order as the flip
            // handler.
            if (lastUrl != "") {
                loadUrl(lastUrl, true)
            } else if (source == "0") {
                loadImage(true)
            } else {
                loadSource(source, true)
            }

            // A "white" model restores the plain colour. Every other mode restores the hue
            // setting.
            if (colorMode == "white") {
                setColor(color)
            } else {
                setHueProg(hueProg)
            }

            rotation = baseRotation
            setScaleViewProg(scaleViewProg)
            setAlphaProg(alphaProg)

            //set position
            if (position == "") {
                // With no stored margins, only the size and the x and y coordinates are restored.
                layoutParams.width = savedWidth
                layoutParams.height = savedHeight
                x = componentInfo.scaleX
                y = componentInfo.scaleY
            } else {

                // Example: "120,340" sets leftMargin to 120 and topMargin to 340, and x becomes
                // scaleX minus 120. A value with fewer than two parts, or with parts that are not
                // integers, throws here.
                val beforeSplit = position
                val re = Regex(",")
                // Split
                val finalSplit = re.split(beforeSplit, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                val splitX = finalSplit[0].toInt()
                val splitY = finalSplit[1].toInt()

                (layoutParams as RelativeLayout.LayoutParams).leftMargin = splitX
                (layoutParams as RelativeLayout.LayoutParams).topMargin = splitY
                layoutParams.width = savedWidth
                layoutParams.height = savedHeight
                x = componentInfo.scaleX + (-1 * splitX)
                y = componentInfo.scaleY + (-1 * splitY)

            }

            // Both the SHAPE and STICKER cases hide the flip icon. They differ only in isSticker.
            if (componentInfo.subtitle === "SHAPE") {
                flipIv!!.visibility = GONE
                isSticker = false
            }
            if (componentInfo.subtitle === "STICKER") {
                flipIv!!.visibility = GONE
                isSticker = true
            }

            // Applies the stored lock state, which attaches or removes the drag listener.
            if (lockStatus == "LOCKED") {
                lockEnabled = setLockEnabled(false)

            } else {
                //Unlocked
                lockEnabled = setLockEnabled(true)
            }

        }

    /**
     * These one-pixel moves change x and y, not the margins, so the position string is left
     * unchanged.
     */
    fun moveRight() {
        x = x + 1
    }

    fun moveDown() {
        y = y + 1
    }

    fun moveLeft() {
        x = x - 1
    }

    fun moveUp() {
        y = y - 1
    }

    /**
     * Does the same as the delete icon's click handler: it plays zoomInScale, removes the view
     * when the animation ends, hides the border and reports onDeleted.
     */
    fun deleteWithAnimation() {
        val group = parent as ViewGroup
        zoomInScale!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                group.removeView(this@ResizableStickerView)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mainIv!!.startAnimation(zoomInScale)
        setBorderVisibility(false)
        if (actionListener != null) {
            actionListener!!.onDeleted()
        }

    }

    fun setScreenSize(w: Float, h: Float) {
        screenHeight = h.toInt()
        screenWidth = w.toInt()
    }

    /**
     * Uses the system display density and ignores the density of the context passed in, but still
     * requires that context to be non-null. Example: at density 1.5, 15dp gives 22 because the
     * result is truncated.
     */
    fun dpToPx(context: Context?, dp: Int): Int {
        context!!.resources
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Same flip and reload order as the flip icon's click handler.
     */
    fun toggleFlip() {
        if (flipped == 0f) {
            flipped = 1f
        } else {
            flipped = 0f
        }
        if (lastUrl != "") {
            loadUrl(lastUrl, false)
        } else if (source == "0") {
            loadImage(false)
        } else {
            loadSource(source, false)
        }
    }

    /**
     * With source "0", the bitmap must be non-null: it is compressed to PNG bytes and loaded from
     * them, and only the flipped branch limits the size to 250dp. Any other source is resolved
     * through AssetLists and loaded only while an actionListener is set. Exceptions inside each
     * try are printed, so a null source in the asset branch loads nothing.
     */
    protected fun loadImage(anim: Boolean) {
        if (source == "0") {
            val baos = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)

            if (flipped == 0f) {
                try {
                    Glide.with(ctx!!).asBitmap()
                        .apply(RequestOptions().timeout(5000))
                        .load(baos.toByteArray())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(DrawableRes.image_default)
                        .listener(object :
                            RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (e != null) {
                                    e.printStackTrace()
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(mainIv!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    Glide.with(ctx!!).asBitmap()
                        .apply(RequestOptions().timeout(5000))
                        .transform(
                            FlipTransformation(
                                ctx!!,
                                true
                            )
                        )
                        .load(baos.toByteArray())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(DrawableRes.image_default)
                        .override(dpToPx(ctx, 250), dpToPx(ctx, 250))
                        .transform(
                            FlipTransformation(
                                ctx!!,
                                true
                            )
                        )
                        .listener(object :
                            RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (e != null) {
                                    e.printStackTrace()
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(mainIv!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (actionListener != null) {
            if (flipped == 0f) {
                try {
                    Glide.with(
                        ctx!!
                    )
                        .asBitmap()
                        .apply(
                            (RequestOptions()
                                .timeout(5000))
                        )
                        .load(AssetLists.resolvePath(source!!))
                        .placeholder(DrawableRes.image_default)
                        .override(dpToPx(ctx, 250), dpToPx(ctx, 250))
                        .listener(object :
                            RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (e != null) {
                                    e.printStackTrace()
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(mainIv!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    Glide.with(
                        ctx!!
                    )
                        .asBitmap()
                        .apply(
                            (RequestOptions()
                                .timeout(5000))
                        )
                        .load(AssetLists.resolvePath(source!!))
                        .placeholder(DrawableRes.image_default)
                        .override(dpToPx(ctx, 250), dpToPx(ctx, 250))
                        .transform(
                            FlipTransformation(
                                ctx!!,
                                true
                            )
                        )
                        .listener(object :
                            RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (e != null) {
                                    e.printStackTrace()
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(mainIv!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The animation plays whether or not any request was made.
        if (anim) {
            mainIv!!.startAnimation(zoomOutScale)
        }
    }

    fun getScaleViewProg(): Int {
        return scaleViewProg
    }

    /**
     * Example: 15 scales mainIv to 1.5, and 0 scales it to nothing.
     */
    fun setScaleViewProg(scaleVal: Int) {
        scaleViewProg = scaleVal
        val scaleFactor = scaleVal / 10.0f
        mainIv!!.scaleX = scaleFactor
        mainIv!!.scaleY = scaleFactor
    }

    /**
     * These overrides receive BottomSheetHelper's drag callbacks and pass them unchanged to the
     * ActionListener.
     */
    public override fun onTouchDown(v: View?) {
        actionListener?.onTouchDown(v)
    }

    override fun onTouchUp(v: View?) {
        actionListener?.onTouchUp(v)
    }

    override fun onTouchMove(v: View?) {
        actionListener?.onTouchMove(v)
    }

    override fun onCenterY(v: View?) {
        actionListener?.onCenterY(v)
    }

    override fun onCenterX(v: View?) {
        actionListener?.onCenterX(v)
    }

    override fun onOtherXY(v: View?) {
        actionListener?.onOtherXY(v)
    }

    override fun onCenterXY(v: View?) {
        actionListener?.onCenterXY(v)
    }

}
