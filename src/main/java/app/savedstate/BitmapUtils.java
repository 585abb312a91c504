/*
 * Helpers for loading, scaling, tiling and watermarking bitmaps and for styling text.
 * getBitmapFromUri calls getPathFromUri to turn a content URI into a file path, then
 * decodeScaledFile. That method samples the image down with calculateInSampleSize, scales any
 * remainder with computeScaleOptions and applies the EXIF rotation. The tiling helpers fill a new
 * bitmap of the requested size by repeating one decoded tile through a BitmapShader.
 */
package app.savedstate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import loader.BytesLoader;
import res.DrawableRes;

public abstract class BitmapUtils {

	/**
	 * Draws the watermark into source itself and returns that same object, so source must be
	 * mutable; the drawable keeps its intrinsic size and sits 16dp in from the right and bottom
	 * edges.
	 */
	public static Bitmap addWatermark(Context context, Bitmap source) {
		Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.watermark);
		int padding = dpToPx(context,16);
		int vPadding = dpToPx(context,16);
		int x = source.getWidth() - drawable.getIntrinsicWidth() - padding;
		int y = source.getHeight() - drawable.getIntrinsicHeight() - vPadding;
		Canvas canvas = new Canvas(source);
		drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		
		return source;
	}

	/**
	 * Uses the system display density, so 16dp at density 2.0 becomes 32px; any fraction is
	 * truncated.
	 */
	public static int dpToPx(Context context, int dp) {
		Resources resources = context.getResources();
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * scale);
	}

	/**
	 * Returns the largest integer i for which i * requestedSize does not exceed the longer side,
	 * and at least 1. For 4000x3000 with 1000 requested, the loop stops at i = 5 (5000 > 4000) and
	 * returns 4; a requested size above the longer side returns 1.
	 */
	public static int calculateInSampleSize(int width, int height, final int requestedSize) {
		// 找到更大的边
		final int size = Math.max(width, height);
		int inSampleSize = Integer.MAX_VALUE;
		for (int i = 1; i < Integer.MAX_VALUE; i++) {
			if (i * requestedSize > size) {
				inSampleSize = i - 1;
				break;
			}
		}
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		return inSampleSize;
	}

	/**
	 * Reads the DATA column of the first row from the content resolver. With no cursor it falls
	 * back to the URI's path, and on any exception to the full URI string.
	 */
	public static String getPathFromUri(Uri imageUri, Context context) {
		try {
			final Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
			if (cursor == null) {
				return imageUri.getPath();
			}
			cursor.moveToFirst();
			final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			cursor.close();
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return imageUri.toString();
		}
	}

	public static Bitmap getBitmapFromUri(Uri imageUri, Context context, int maxAllowedDimension) {
		try {
			String path = getPathFromUri(imageUri, context);
			return decodeScaledFile(path, maxAllowedDimension);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scales by the longer side so that side ends up at requestedWidth: 2000x1000 with 1000 gives
	 * ratio 0.5 and 1000x500. Adding 0.5 before the cast rounds to nearest, and only outWidth and
	 * outHeight are filled in.
	 */
	public static BitmapFactory.Options computeScaleOptions(int sourceWidth, int sourceHeight, int requestedWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		final float ratio = sourceWidth <= sourceHeight && sourceHeight > sourceWidth
				? (float) requestedWidth / sourceHeight
				: (float) requestedWidth / sourceWidth;
		options.outWidth = (int) (sourceWidth * ratio + 0.5f);
		options.outHeight = (int) (sourceHeight * ratio + 0.5f);
		return options;
	}

	/**
	 * Applies a BoldTypefaceSpan over the whole string and returns the result as a spanned
	 * CharSequence.
	 */
	public static CharSequence styleText(Context context, Typeface typeface, int strId) {
		SpannableString span = new SpannableString(context.getResources().getString(strId));
		span.setSpan(new BoldTypefaceSpan(typeface), 0, context.getResources().getString(strId).length(), 0);

		SpannableStringBuilder text = new SpannableStringBuilder().append(span);

		return text.subSequence(0, text.length());
	}

	public static Bitmap createTiledBitmap(Activity activity, String drawableName, SeekBar seekBar, int width, int height) {
		Rect rect = new Rect(0, 0, width, height);
		Paint paint = new Paint();
		// The tile side is the seek bar progress plus 10 pixels, so progress 0 still gives a
		// 10-pixel square tile and 40 gives 50.
		int progress = seekBar.getProgress() + 10;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;

		byte[] decodedString = BytesLoader.loadBytes(activity, drawableName);
		Bitmap temp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, opts);
		Bitmap overlay = Bitmap.createScaledBitmap(temp, progress, progress, true);

		paint.setShader(new BitmapShader(overlay, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		Bitmap tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tiledBitmap);
		canvas.drawRect(rect, paint);
		return tiledBitmap;
	}

	public static Bitmap createTiledResourceBitmap(Context context, int drawable, int width, int height, boolean scale) {
		Bitmap tiledBitmap = null;
		try {
			Rect rect = new Rect(0, 0, width, height);
			Paint paint = new Paint();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = scale;
			Bitmap temp = BitmapFactory.decodeResource(context.getResources(), drawable, options);
			Bitmap bmp = temp;
			if (scale) {
				// The tile is a quarter of the target in each direction, so the result shows it
				// four times across and four times down.
				bmp = Bitmap.createScaledBitmap(temp, width / 4, height / 4, true);
			}


			paint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(tiledBitmap);
			canvas.drawRect(rect, paint);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			Rect rect = new Rect(0, 0, width, height);
			Paint paint = new Paint();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = scale;
			Bitmap temp = BitmapFactory.decodeResource(context.getResources(), drawable, options);
			Bitmap bmp = temp;
			if (scale) {
				bmp = Bitmap.createScaledBitmap(temp, width / 4, height / 4, true);
			}
			paint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(tiledBitmap);
			canvas.drawRect(rect, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tiledBitmap;
	}

	public static Bitmap decodeScaledFile(String filePath, int maxDimension) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so the sample size is chosen before any pixels
		// are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		final BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
		scaledOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxDimension);
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, scaledOptions);
		final Integer sdkVersion = new Integer(Build.VERSION.SDK);

		Matrix matrix = new Matrix();
		int rotateDegree = 0;

		//配置缩放
		if (bitmap.getWidth() > maxDimension || bitmap.getHeight() > maxDimension) {
			BitmapFactory.Options additionalScaleOptions = computeScaleOptions(bitmap.getWidth(), bitmap.getHeight(), maxDimension);
			float scaleWidth = ((float) additionalScaleOptions.outWidth) / bitmap.getWidth();
			float scaleHeight = ((float) additionalScaleOptions.outHeight) / bitmap.getHeight();
			matrix.postScale(scaleWidth, scaleHeight);
		}

		//配置旋转
		if (sdkVersion > 4) {
			// The rotation is applied after the scale, so for 90 and 270 degrees the output's
			// width and height are swapped.
			rotateDegree = ExifUtils.getExifRotation(filePath);
			if (rotateDegree != 0) {
				matrix.postRotate(rotateDegree);
			}
		}

		//重新创建具有最新变换属性的图形。 
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Null input gives null. Otherwise the output is exactly newWidth by newHeight without
	 * filtering, and if that call throws, a 300x300 copy is returned instead.
	 */
	public static Bitmap scaleBitmap(final Bitmap origin, int newWidth, int newHeight) {
		if (origin == null) {
			return null;
		}
		float scaleWidth = ((float) newWidth) / origin.getWidth();
		float scaleHeight = ((float) newHeight) / origin.getHeight();
		int width = (int) newWidth;
		int height = (int) newHeight;
		try {
			return Bitmap.createScaledBitmap(origin, width, height, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Bitmap.createScaledBitmap(origin, 300, 300, false);
	}
}
