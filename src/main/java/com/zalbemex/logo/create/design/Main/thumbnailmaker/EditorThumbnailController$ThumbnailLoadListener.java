package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

import c4.DataSource;

import e4.GlideException;

import u4.RequestListener;

import v4.Target;

/**
 * Glide listener for thumbnails; failure offers to close the editor through a sheet.
 */
class EditorThumbnailController$ThumbnailLoadListener implements RequestListener {
    final EditorThumbnailController controller;
    final String tag;

    EditorThumbnailController$ThumbnailLoadListener(EditorThumbnailController editorController, String s) {
        controller = editorController;
        tag = s;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // Failure UI is posted so it runs on the UI thread.
        controller.runOnUiThread(new EditorThumbnailController$ThumbnailLoadListener$ShowFinishSheetTask(this));
        return false;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        controller.runOnUiThread(new EditorThumbnailController$ThumbnailLoadListener$ApplyThumbnailBitmapTask(this, bitmap));
        // Returning false lets Glide still deliver the resource.
        return false;
    }
}
