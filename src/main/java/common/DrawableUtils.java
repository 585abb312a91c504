package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws a drawable (a gradient or colour background of the editors) into a new bitmap of the given
 * size.
 */
public class DrawableUtils {

    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // Sizes of 0 or less are raised to 1, because createBitmap rejects them. A 0×200 request
        // gives a 1×200 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds come from the canvas, so a clamped size is filled completely.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
