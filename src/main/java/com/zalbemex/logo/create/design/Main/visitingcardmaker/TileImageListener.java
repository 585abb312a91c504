/*
 * Glide request listener for the tile background. A non-null bitmap is posted as a TileBitmapTask
 * on the UI thread, while failures are ignored. The bitmaps array comes from the caller and is
 * shared with the task, which stores its crop at index 0.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class TileImageListener implements RequestListener {

    final EditorCardMakerController controller;
    final Bitmap[] bitmaps;
    final String path;

    TileImageListener(EditorCardMakerController controller, Bitmap[] bitmaps, String path) {
        this.controller = controller;
        this.bitmaps = bitmaps;
        this.path = path;
    }

    public boolean handleTileBitmap(Bitmap resource, Object model, Target target,
                                DataSource dataSource, boolean isFirstResource) {
        // A null resource posts no task; every path returns false so Glide still updates its
        // target normally.
        if (resource == null) return false;
        controller.runOnUiThread(new TileBitmapTask(this, resource));
        return false;
    }

    @Override
    public boolean onLoadFailed(
            GlideException e, Object model,
            Target target, boolean isFirstResource) {
        // A failure does nothing here, unlike CardMakerImageListener, which shows a bottom sheet.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model,
                                   Target target, DataSource dataSource, boolean isFirstResource) {
        return this.handleTileBitmap((Bitmap) resource,
                model, target, dataSource, isFirstResource);
    }

}
