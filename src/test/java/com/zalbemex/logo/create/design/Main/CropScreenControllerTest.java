/*
 * One Robolectric test that gives CropScreenController a 400 by 200 photo through the static
 * BackgroundsSelectionController.selectedBitmap and opens it with "value" set to "image". It picks
 * the square ratio and presses apply. It then checks that the static croppedBitmap was filled with
 * a square image, that the result is RESULT_OK, and that the screen is finishing.
 */
package com.zalbemex.logo.create.design.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.zalbemex.logo.create.design.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Apply on the crop screen stores croppedBitmap and returns RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class CropScreenControllerTest {

    @Test
    public void applyStoresTheSquareCropAndReturnsOk() throws Exception {
        // The photo is twice as wide as it is tall, so an equal-sided crop can only come from the
        // square ratio, not from the source shape.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BackgroundsSelectionController.selectedBitmap = photo;
        // Clearing the static first keeps a bitmap left by another test from satisfying
        // assertNotNull.
        CropScreenController.croppedBitmap = null;

        CropScreenController screen = Robolectric.buildActivity(CropScreenController.class,
                new Intent().putExtra("value", "image")).setup().visible().get();
        // This waits about a second of real time in 20 ms steps and drains the looper after each
        // one. Loading the photo into the crop view may finish off the main thread and post back,
        // and a single idle could run before that.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.squareRatioButton).performClick();
        // Drains the looper so the ratio change has taken effect before apply reads the crop.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.applyButton).performClick();

        assertNotNull(CropScreenController.croppedBitmap);
        assertEquals(CropScreenController.croppedBitmap.getWidth(), CropScreenController.croppedBitmap.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
