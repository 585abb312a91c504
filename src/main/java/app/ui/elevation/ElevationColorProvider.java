/*
 * Tints colors to show elevation: a color that matches the stored background is layered with
 * surfaceColor at a strength derived from elevation, then optionally with overlayColor at a small
 * fixed alpha. The context constructor reads these values from Material theme attributes and the
 * screen density, and the second constructor takes them directly. compositeOverlayIfNeeded applies
 * compositeColor only when the provider is enabled and the color matches. compositeColor works on
 * any color and keeps that color's original alpha.
 */
package app.ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationColorProvider {

    /**
     * round(0.02 * 255) = round(5.1) = 5, the fixed alpha for the second layer.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(0.02 * 255);

    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int backgroundColor;
    private final float displayDensity;

    public ElevationColorProvider(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    private boolean isSurfaceColor(int color) {
        // Only the input's alpha is dropped before comparing, so a half-transparent copy of the
        // background still matches.
        return ColorUtils.setAlphaComponent(color, 0xFF) == backgroundColor;
    }

    // Overlay strength grows logarithmically with the elevation in dp, capped at 1.
    public float calculateOverlayAlpha(float elevationDp) {
        // A zero or negative density or elevation gives no overlay, which also avoids dividing by
        // zero.
        if (displayDensity <= 0f || elevationDp <= 0f) {
            return 0f;
        }
        // Example: elevation 4 at density 2 gives log1p(2) ≈ 1.099; times 4.5 plus 2 gives ≈ 6.94,
        // so the alpha is ≈ 0.069.
        float value =
                ((float) Math.log1p(elevationDp / displayDensity) * 4.5f + 2.0f) / 100f;
        return Math.min(value, 1f);
    }

    public int compositeColor(int color, float elevationDp) {
        float overlayAlpha = calculateOverlayAlpha(elevationDp);
        int alpha = Color.alpha(color);

        // The layers are built on an opaque base, and the input alpha is put back at the end.
        int base = ColorUtils.setAlphaComponent(color, 0xFF);
        int composed = MaterialColors.layer(base, surfaceColor, overlayAlpha);
        if (overlayAlpha > 0f && overlayColor != Color.TRANSPARENT) {
            composed = MaterialColors.layer(composed, ColorUtils.setAlphaComponent(overlayColor, OVERLAY_ALPHA));
        }
        return ColorUtils.setAlphaComponent(composed, alpha);
    }

    public int compositeOverlayIfNeeded(int color, float elevationDp) {
        if (!enabled || !isSurfaceColor(color)) {
            return color;
        }
        return compositeColor(color, elevationDp);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ElevationColorProvider(boolean enabled, int surfaceColor, int overlayColor, int backgroundColor, float displayDensity) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.displayDensity = displayDensity;
    }
}
