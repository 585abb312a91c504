package app.imagefx

import android.graphics.Bitmap
import android.net.Uri

/**
 * Mutable holder for one edit. All fields start at zero or empty, including scaleX, scaleY and
 * opacity, which start at 0f rather than 1f.
 *
 * It is also a sticker layer's COMPONENT_INFO row, which the database classes read and write by
 * column position: kind = COMP_ID, saturation = TEMPLATE_ID, scaleX/scaleY = POS_X/POS_Y,
 * contrast = WIDHT, offsetX = HEIGHT, opacity = ROTATION, vignette = Y_ROTATION, caption = RES_ID,
 * subtitle = TYPE, offsetY = ORDER_, red = STC_COLOR, blue = STC_OPACITY, brightness/sharpness/tint
 * = XROTATEPROG/YROTATEPROG/ZROTATEPROG, hueDegrees = STC_SCALE, filterName = STKR_PATH,
 * path = COLORTYPE, green = STC_HUE, count = FIELD_ONE, label/description/title =
 * FIELD_TWO/FIELD_THREE/FIELD_FOUR. hueDegrees (STC_SCALE) is the sticker view's scale slider,
 * in tenths (10 = 1.0). bitmap and uri are not stored.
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
