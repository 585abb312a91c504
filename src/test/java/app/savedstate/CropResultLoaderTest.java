/*
 * Saves an 8x8 bitmap through CropResultLoader and expects the success callback, not the error
 * one, with a non-empty .png file.
 */
package app.savedstate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** A cropped image is saved as a PNG and its path handed to onSuccess (the editors add it as a sticker). */
@RunWith(RobolectricTestRunner.class)
public class CropResultLoaderTest {
    @Test
    public void savedCropReachesOnSuccessWithItsFile() throws Exception {
        // Slot 0 takes the path and slot 1 the error; an array lets the anonymous callback write
        // them.
        final String[] result = new String[2];
        new CropResultLoader().saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                new CropResultLoader.SaveCallback() {
                    @Override public void onSuccess(String path) { result[0] = path; }
                    @Override public void onError(String error) { result[1] = error; }
                });
        // The result arrives later, so the loop sleeps and drains the main looper up to 100 times,
        // about two seconds, until either slot is filled.
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(result[1]);
        assertNotNull(result[0]);
        assertTrue(result[0].endsWith(".png") && new File(result[0]).length() > 0);
    }
}
