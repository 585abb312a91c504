package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

/**
 * Applies a loaded thumbnail bitmap unchanged, on the UI thread.
 */
class EditorThumbnailController$ThumbnailLoadListener$ApplyThumbnailBitmapTask implements Runnable {
    final EditorThumbnailController$ThumbnailLoadListener listener;
    final Bitmap source;

    EditorThumbnailController$ThumbnailLoadListener$ApplyThumbnailBitmapTask(EditorThumbnailController$ThumbnailLoadListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap leaves the thumbnail untouched.
        if (source != null) {
            EditorThumbnailController.setImageAndResizeLayout(listener.controller, source, listener.tag);
        }
    }
}
