/*
 * Runs on the UI thread after a custom thumbnail loads, and passes the bitmap unchanged, with the
 * listener's tag, to the controller's setImageBitmapAndResize.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

class EditorCustomThumbnailController$CustomThumbnailLoadListener$ApplyThumbnailBitmapTask implements Runnable {
    final EditorCustomThumbnailController$CustomThumbnailLoadListener listener;
    final Bitmap source;

    EditorCustomThumbnailController$CustomThumbnailLoadListener$ApplyThumbnailBitmapTask(EditorCustomThumbnailController$CustomThumbnailLoadListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap leaves the canvas as it is.
        if (source != null) {
            EditorCustomThumbnailController editorCustomThumbnailController = listener.controller;
            float canvasSize = editorCustomThumbnailController.canvasWidth;
            float canvasHeight = editorCustomThumbnailController.canvasHeight;
            editorCustomThumbnailController.setImageBitmapAndResize(source, listener.tag);
        }
    }
}
