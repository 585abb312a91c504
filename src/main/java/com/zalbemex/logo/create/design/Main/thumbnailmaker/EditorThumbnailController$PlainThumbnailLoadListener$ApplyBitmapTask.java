package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

/**
 * Applies a loaded bitmap to the thumbnail unchanged, on the UI thread.
 */
class EditorThumbnailController$PlainThumbnailLoadListener$ApplyBitmapTask implements Runnable {
    final EditorThumbnailController$PlainThumbnailLoadListener listener;
    final Bitmap source;

    EditorThumbnailController$PlainThumbnailLoadListener$ApplyBitmapTask(EditorThumbnailController$PlainThumbnailLoadListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap is ignored.
        if (source != null) {
            EditorThumbnailController.setImageAndResizeLayout(listener.controller, source, listener.tag);
        }
    }
}
