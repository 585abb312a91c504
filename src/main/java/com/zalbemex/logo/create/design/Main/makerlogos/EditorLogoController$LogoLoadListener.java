/*
 * Glide request listener for a logo image: each callback posts a task to the controller's UI
 * thread and returns false, so Glide still passes the result or failure on to the request's
 * target. A ready bitmap goes to the scaling task, and a failure goes to the task that shows the
 * finish sheet. The controller, the one-slot bitmap array shared with the caller, and the tag are
 * kept here for those tasks to read.
 */
package com.zalbemex.logo.create.design.Main.makerlogos;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class EditorLogoController$LogoLoadListener implements RequestListener {
    final EditorLogoController controller;
    final Bitmap[] bitmaps;
    final String tag;

    EditorLogoController$LogoLoadListener(EditorLogoController editorController, Bitmap[] bitmapArray, String s) {
        controller = editorController;
        bitmaps = bitmapArray;
        tag = s;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The resource is cast to Bitmap, so this listener only works on requests that load
        // bitmaps.
        return handleBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        controller.runOnUiThread(new EditorLogoController$LogoLoadListener$ShowFinishSheetTask(this));
        return false;
    }

    public boolean handleBitmapReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        controller.runOnUiThread(new EditorLogoController$LogoLoadListener$ScaleLoadedBitmapTask(this, bitmap));
        return false;
    }
}
