/*
 * Builds a ColorFilter that rotates image hue by a number of degrees. applyHueRotation clamps the
 * angle, converts it to radians and post-concatenates a luminance-weighted rotation onto the
 * matrix it is given. createHueFilter starts from an identity matrix.
 */
package app.imagefx

import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

object HueFilter {

    @JvmStatic
    fun createHueFilter(hueDegrees: Float): ColorFilter {
        val colorMatrix = ColorMatrix()
        applyHueRotation(colorMatrix, hueDegrees)
        return ColorMatrixColorFilter(colorMatrix)
    }

    fun clamp(value: Float, max: Float): Float {
        // Limits value to [-max, max]; for example, clamp(400, 360) gives 360 and clamp(-500, 360)
        // gives -360.
        return Math.min(max, Math.max(-max, value))
    }

    // Apply rotation to ColorMatrix to adjust the hue
    fun applyHueRotation(colorMatrix: ColorMatrix, angle: Float) {
        var adjustedAngle = clamp(angle, 360f)
        // Converts degrees to radians; for example, 90 becomes about 1.5708.
        adjustedAngle = adjustedAngle / 180f * Math.PI.toFloat()

        // If there is no change in angle, return the color matrix unchanged
        if (adjustedAngle == 0f) return

        val cosA = Math.cos(adjustedAngle.toDouble()).toFloat()
        val sinA = Math.sin(adjustedAngle.toDouble()).toFloat()
        // Luminance weights for red, green and blue. At angle 0, cos is 1 and sin is 0, so each
        // row reduces to identity; for example, the first entry is LUM_R + (1 - LUM_R) = 1.
        val LUM_R = 0.213f
        val LUM_G = 0.715f
        val LUM_B = 0.072f

        val rot = ColorMatrix(
            floatArrayOf(
                LUM_R + cosA * (1 - LUM_R) + sinA * -LUM_R,
                LUM_G + cosA * -LUM_G + sinA * -LUM_G,
                LUM_B + cosA * -LUM_B + sinA * (1 - LUM_B),
                0f, 0f,
                LUM_R + cosA * -LUM_R + sinA * 0.143f,
                LUM_G + cosA * (1 - LUM_G) + sinA * 0.14f,
                LUM_B + cosA * -LUM_B + sinA * -0.283f,
                0f, 0f,
                LUM_R + cosA * -LUM_R + sinA * -(1 - LUM_R),
                LUM_G + cosA * -LUM_G + sinA * LUM_G,
                LUM_B + cosA * (1 - LUM_B) + sinA * LUM_B,
                0f, 0f,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 0f, 1f
            )
        )

        // postConcat applies the rotation after whatever the matrix already held.
        colorMatrix.postConcat(rot)
    }
}
