/*
 * Turns a file's EXIF orientation tag into the clockwise rotation that shows the image upright: 3,
 * 6 and 8 give 180, 90 and 270 degrees. A missing or unparseable tag, any other value and any read
 * error give 0.
 */
package app.savedstate;

import android.media.ExifInterface;
import android.text.TextUtils;

public abstract class ExifUtils {

	public static int getExifRotation(String filePath) {
		try {
			ExifInterface exif = new ExifInterface(filePath);
			String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			if (TextUtils.isEmpty(orientation)) {
				return 0;
			} else {
				int intOrientation = Integer.parseInt(orientation);
				switch (intOrientation) {
					case 1:
						return 0;
					case 3:
						return 180;
					case 6:
						return 90;
					case 8:
						return 270;
					default:
						return 0;
				}
			}
		} catch (Exception e) {
			return 0;
		}

	}
}
