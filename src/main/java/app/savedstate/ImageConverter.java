package app.savedstate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap (the crop screen's result) into text the sticker view can load: a PNG encoded as
 * a base64 data URL ("data:image/png;base64,..."), which Glide loads like any other URL. The
 * encoding runs on a background thread; the callback is called on the main thread.
 */
public class ImageConverter {

    public interface Callback {
        void onFailure(String errorMessage);

        void onSuccess(String base64ImageData);
    }

    public void convert(final Bitmap bitmap, final Callback callback) {
        // The handler is made before the null check, so even the failure path reaches the callback
        // on the main thread and never synchronously.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (bitmap == null || bitmap.isRecycled()) {
            mainHandler.post(() -> callback.onFailure("No image to convert"));
            return;
        }
        // Each call starts a new thread that nothing cancels; it keeps the bitmap referenced until
        // compression ends.
        new Thread(() -> {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG keeps the transparent parts of a cropped sticker.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                final String data = "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                mainHandler.post(() -> callback.onSuccess(data));
            } catch (Exception | OutOfMemoryError e) {
                // OutOfMemoryError is caught as well, because the PNG bytes plus their base64 text
                // can be large; String.valueOf turns a null message into "null".
                final String message = String.valueOf(e.getMessage());
                mainHandler.post(() -> callback.onFailure(message));
            }
        }).start();
    }
}
