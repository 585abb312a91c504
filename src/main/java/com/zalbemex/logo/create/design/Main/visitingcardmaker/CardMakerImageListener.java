/*
 * Glide request listener for a card image. On success it posts a CardMakerBitmapTask, and on
 * failure a CardMakerDialogTask. Both go through runOnUiThread, so those tasks touch the
 * controller only on the UI thread, and they read the controller and path held here.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class CardMakerImageListener implements RequestListener {

    final EditorCardMakerController controller;
    final String path;

    CardMakerImageListener(EditorCardMakerController controller, String path) {
        this.controller = controller;
        this.path = path;
    }

    public boolean handleBitmap(Bitmap resource, Object model, Target target,
                                DataSource dataSource, boolean isFirstResource) {
        controller.runOnUiThread(new CardMakerBitmapTask(this, resource));
        // Returning false lets Glide go on and deliver the resource to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(
            GlideException e,
            Object model,
            Target target,
            boolean isFirstResource) {
        controller.runOnUiThread(new CardMakerDialogTask(this));
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model,
                                   Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request was built to load a Bitmap; any other resource type throws
        // ClassCastException.
        return this.handleBitmap((Bitmap) resource,
                model, target, dataSource, isFirstResource);
    }

}
