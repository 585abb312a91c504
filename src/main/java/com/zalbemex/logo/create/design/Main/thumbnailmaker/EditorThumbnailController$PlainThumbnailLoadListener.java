package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

import c4.DataSource;

import e4.GlideException;

import u4.RequestListener;

import v4.Target;

/**
 * Glide listener for plain thumbnails; failures are left to Glide with no sheet.
 */
class EditorThumbnailController$PlainThumbnailLoadListener implements RequestListener {
    final EditorThumbnailController controller;
    final String tag;

    EditorThumbnailController$PlainThumbnailLoadListener(EditorThumbnailController editorController, String s) {
        controller = editorController;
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
        // The bitmap goes to the UI thread unchecked; the task skips null.
        controller.runOnUiThread(new EditorThumbnailController$PlainThumbnailLoadListener$ApplyBitmapTask(this, bitmap));
        return false;
    }
}
