/*
 * Writes a small JPEG, rewrites its EXIF orientation tag case by case and checks the clockwise
 * degrees ExifUtils.getExifRotation reports, including 0 for a file that does not exist.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A picked photo is turned upright by the angle its EXIF orientation names (BitmapUtils). */
@RunWith(RobolectricTestRunner.class)
public class ExifUtilsTest {
    @Test
    public void orientationTagGivesClockwiseDegrees() throws Exception {
        File jpeg = File.createTempFile("exif", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file from Bitmap.compress is expected to read as having no rotation.
        assertEquals(0, ExifUtils.getExifRotation(jpeg.getPath()));
        // Each pair is tag value, then expected degrees; value 2 is a mirrored orientation in EXIF
        // and must give 0.
        int[][] cases = {{6, 90}, {3, 180}, {8, 270}, {2, 0}};
        for (int[] c : cases) {
            ExifInterface exif = new ExifInterface(jpeg.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();
            assertEquals(c[1], ExifUtils.getExifRotation(jpeg.getPath()));
        }
        assertEquals(0, ExifUtils.getExifRotation(jpeg.getPath() + ".missing"));
    }
}
