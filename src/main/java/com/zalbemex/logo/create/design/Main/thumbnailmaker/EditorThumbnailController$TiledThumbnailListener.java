package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;

import c4.DataSource;

import e4.GlideException;

import u4.RequestListener;

import v4.Target;

/**
 * Glide listener for tiled thumbnails; failures show no sheet.
 */
class EditorThumbnailController$TiledThumbnailListener implements RequestListener {
    final EditorThumbnailController controller;
    final Bitmap[] bitmaps;
    final String tag;

    EditorThumbnailController$TiledThumbnailListener(EditorThumbnailController editorController, Bitmap[] bitmapArray, String s) {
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
        // A null bitmap posts no tiling task.
        if (bitmap == null) {
            return false;
        }
        controller.runOnUiThread(new EditorThumbnailController$TiledThumbnailListener$BuildTiledThumbnailTask(this, bitmap));
        return false;
    }
}
