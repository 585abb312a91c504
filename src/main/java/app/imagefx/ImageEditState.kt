package app.imagefx

import android.graphics.Bitmap
import android.net.Uri

/**
 * Mutable holder for one edit. All fields start at zero or empty, including scaleX, scaleY and
 * opacity, which start at 0f rather than 1f.
 */
class ImageEditState {
    var bitmap: Bitmap? = null

    var kind = 0
    var filterName: String = ""
    var hueDegrees: Int = 0
    var offsetX: Int = 0
    var offsetY: Int = 0
    var scaleX: Float = 0f
    var scaleY: Float = 0f
    var opacity: Float = 0f
    var red: Int = 0
    var green: Int = 0
    var blue: Int = 0
    var contrast: Int = 0
    var brightness: Int = 0
    var saturation: Int = 0
    var sharpness: Int = 0
    var vignette: Float = 0f
    var tint: Int = 0

    var uri: Uri? = null
    var path: String? = null
    var title: String = ""
    var description: String = ""
    var caption: String? = null
    var subtitle: String = ""
    var label: String = ""
    var count: Int = 0
}
