/*
 * Tests for ImageColorController: the picker shows EditorLogoController.sharedBitmap, reads the
 * colour under the touch, and on done passes it to EditorLogoController.instance.applyColor. It
 * also passes the "way" and "visiPosition" extras it was opened with. The editor is an anonymous
 * subclass that records the three arguments in the static array applied, and the @After step
 * clears both statics again.
 */
package com.zalbemex.logo.create.design.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController;
import com.zalbemex.logo.create.design.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The colour picker returns the touched pixel's colour to the editor. */
@RunWith(RobolectricTestRunner.class)
public class ImageColorControllerTest {

    /**
     * Holds the colour at index 0, the way at 1 and visiPosition at 2; each applyColor call
     * overwrites it.
     */
    static final Object[] applied = new Object[3];

    @After
    public void clear() {
        // Resets the statics so a later test cannot reach this fake editor or its bitmap.
        EditorLogoController.instance = null;
        EditorLogoController.sharedBitmap = null;
    }

    private static ImageColorController openPicker() {
        // A white 100 by 100 bitmap with a single magenta pixel at (20, 30), so getting magenta
        // back shows that exact pixel was read.
        Bitmap canvas = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.WHITE);
        canvas.setPixel(20, 30, Color.MAGENTA);
        EditorLogoController.sharedBitmap = canvas;
        // Only applyColor is overridden; the editor is constructed directly and never started, and
        // serves purely as the receiver.
        EditorLogoController.instance = new EditorLogoController() {
            @Override
            public void applyColor(int color, String way, int visiPosition) {
                applied[0] = color;
                applied[1] = way;
                applied[2] = visiPosition;
            }
        };

        // The starting colour is black, so reading magenta afterwards proves the touched colour
        // replaced it.
        Intent intent = new Intent().putExtra("way", "text").putExtra("visiPosition", 2).putExtra("color", Color.BLACK);
        return Robolectric.buildActivity(ImageColorController.class, intent).setup().get();
    }

    @Test
    public void doneAppliesTheTouchedPixelsColour() {
        ImageColorController screen = openPicker();
        View image = screen.findViewById(R.id.previewImg);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, form a simple tap.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 20, 30, 0));
        screen.findViewById(R.id.doneBtn).performClick();
        // Drains the looper so any work posted by the done button has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.MAGENTA, applied[0]);
        assertEquals("text", applied[1]);
        assertEquals(2, applied[2]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dragPastTheImageKeepsTheLastTouchedColour() {
        ImageColorController screen = openPicker();
        View image = screen.findViewById(R.id.previewImg);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        // The drag ends at (150, 150), past the bitmap's 100 by 100 size, yet magenta is still
        // applied, so such touches leave the last picked colour in place.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 150, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 150, 150, 0));
        screen.findViewById(R.id.doneBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.MAGENTA, applied[0]);
    }
}
