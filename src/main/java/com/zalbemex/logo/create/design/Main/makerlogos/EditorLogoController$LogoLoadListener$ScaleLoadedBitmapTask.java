/*
 * Scales a bitmap that Glide delivered for the logo and places it on the logo canvas; the listener
 * posts this task to the UI thread once the bitmap is ready. The source is first shrunk by an
 * integer factor and stored in the listener's shared array slot 0. That copy is then scaled to the
 * canvas view's layout size and handed, with the listener's tag, to the controller.
 */
package com.zalbemex.logo.create.design.Main.makerlogos;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.savedstate.BitmapUtils;

class EditorLogoController$LogoLoadListener$ScaleLoadedBitmapTask implements Runnable {
    final EditorLogoController$LogoLoadListener listener;
    final Bitmap source;

    EditorLogoController$LogoLoadListener$ScaleLoadedBitmapTask(EditorLogoController$LogoLoadListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        if (source != null) {
            EditorLogoController controller = listener.controller;
            int height = (int) controller.canvasHeight;
            float width = controller.canvasWidth;
            View view = controller.logoCanvas;
            if (view != null && view.getLayoutParams() != null) {
                // The factor comes from the source size and the canvas height, and divides both
                // sides below, so it has to be at least 1.
                int scale = BitmapUtils.calculateInSampleSize(source.getWidth(), source.getHeight(), height);
                Bitmap[] bitmaps = listener.bitmaps;
                Bitmap bitmap = source;
                // Example: a 2000x1000 source with a factor of 4 gives a 500x250 copy, and integer
                // division drops any remainder.
                bitmaps[0] = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, source.getHeight() / scale, true);
                ViewGroup.LayoutParams layoutParams = listener.controller.logoCanvas.getLayoutParams();
                if (layoutParams != null) {
                    EditorLogoController$LogoLoadListener loadListener = listener;
                    EditorLogoController.callSetImageAndResizeLayout(loadListener.controller, BitmapUtils.scaleBitmap(loadListener.bitmaps[0], layoutParams.width, layoutParams.height), listener.tag);
                }
            }
        }
    }
}
