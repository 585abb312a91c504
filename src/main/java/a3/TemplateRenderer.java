package a3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

/**
 * Draws a saved template's preview for DynamicTemplateView: the preview image stored with the
 * draft (its TEMP_PATH), decoded at no more than the requested size. Returns null when there is
 * no such image or the task was cancelled; the view then shows its error drawable.
 */
public class TemplateRenderer {

    private final String type;
    private final Context context;
    private final int width, height;
    private final int previewWidth, previewHeight;
    private final AsyncTask<?, ?, ?> task;
    private final boolean keepAspect;
    private final int density;

    public TemplateRenderer(String type, Context context, int width, int height, int previewWidth,
                            int previewHeight, AsyncTask<?, ?, ?> task, boolean keepAspect, int density) {
        this.type = type;
        this.context = context;
        this.width = width;
        this.height = height;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.task = task;
        this.keepAspect = keepAspect;
        this.density = density;
    }

    public Bitmap render(String path) {
        // A missing file or a cancelled task returns null before any decoding starts.
        if (path == null || path.isEmpty() || !new File(path).exists() || task.isCancelled()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The largest power-of-two step that keeps the image at least width x height.
        int sample = 1;
        // A zero or negative target keeps sample at 1, a full-size decode. Example: a 1000x800
        // file with a 300x200 target halves once to 500x400; 250 is under 300, so sample is 2.
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width
                && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
