package app.savedstate;

import android.graphics.Bitmap;

/**
 * Decoding of a picked or camera photo for the editors' crop step.
 */
public class ImageUtils {

	/**
	 * The largest side a decoded photo keeps: the editors' largest (HD) canvas.
	 */
	public static final int MAX_DIMENSION = 2048;

	/**
	 * Decodes the image file upright (its EXIF rotation applied) and no larger than MAX_DIMENSION on
	 * its longer side. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeOriented(String filePath) {
		// Exceptions from decoding are logged and become null, but Errors such as OutOfMemoryError
		// still propagate.
		try {
			return BitmapUtils.decodeScaledFile(filePath, MAX_DIMENSION);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
