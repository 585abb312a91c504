/*
 * Glide request listener for a custom thumbnail. A ready bitmap is posted to the controller's UI
 * thread for a task that sets it as the image, and a failure is posted for a task that shows the
 * finish sheet. Both callbacks return false, so Glide still passes the outcome to the request's
 * target. It keeps only the controller and the tag, with no bitmap array.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class EditorCustomThumbnailController$CustomThumbnailLoadListener implements RequestListener {
    final EditorCustomThumbnailController controller;
    final String tag;

    EditorCustomThumbnailController$CustomThumbnailLoadListener(EditorCustomThumbnailController editorController, String s) {
        controller = editorController;
        tag = s;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The resource is cast to Bitmap, so the request must load bitmaps.
        return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        controller.runOnUiThread(new EditorCustomThumbnailController$CustomThumbnailLoadListener$ShowFinishSheetTask(this));
        return false;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        controller.runOnUiThread(new EditorCustomThumbnailController$CustomThumbnailLoadListener$ApplyThumbnailBitmapTask(this, bitmap));
        return false;
    }
}
