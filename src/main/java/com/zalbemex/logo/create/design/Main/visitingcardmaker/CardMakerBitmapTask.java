/*
 * Runs on the UI thread after CardMakerImageListener gets a bitmap from Glide, and hands that
 * bitmap and the listener's path to the controller so the editor shows the image.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.graphics.Bitmap;

class CardMakerBitmapTask implements Runnable {

    final CardMakerImageListener listener;
    final Bitmap result;

    CardMakerBitmapTask(CardMakerImageListener listener, Bitmap result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result does nothing, so the controller keeps whatever image it already had.
        if (result != null) {
            CardMakerImageListener listener = this.listener;
            float canvasHeight2 = listener.controller.canvasHeight2;
            float canvasHeight = listener.controller.canvasHeight;
            EditorCardMakerController.accessSetImageBitmapAndResizeLayout(listener.controller, result, listener.path);
        }
    }

}
