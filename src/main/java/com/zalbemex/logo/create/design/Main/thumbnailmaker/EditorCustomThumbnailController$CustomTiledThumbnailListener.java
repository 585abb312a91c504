/*
 * Glide request listener for a tiled custom thumbnail. A non-null bitmap is posted to the
 * controller's UI thread for the tile-building task, while a null bitmap or a failed load is
 * ignored and no finish sheet is shown. Both callbacks return false, so Glide still gives the
 * outcome to the request's target. The controller, the one-slot array shared with the caller, and
 * the tag are kept for the task.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class EditorCustomThumbnailController$CustomTiledThumbnailListener implements RequestListener {
    final EditorCustomThumbnailController controller;
    final Bitmap[] bitmaps;
    final String tag;

    EditorCustomThumbnailController$CustomTiledThumbnailListener(EditorCustomThumbnailController editorController, Bitmap[] bitmapArray, String s) {
        controller = editorController;
        bitmaps = bitmapArray;
        tag = s;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (bitmap == null) {
            return false;
        }
        controller.runOnUiThread(new EditorCustomThumbnailController$CustomTiledThumbnailListener$BuildCustomTiledBitmapTask(this, bitmap));
        return false;
    }
}
