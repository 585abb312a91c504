/*
 * Builds a square tiled image from a loaded bitmap and sets it on the logo canvas; the tiled
 * listener posts it to the UI thread. The source is shrunk to a single tile, and a repeating
 * shader fills a square whose side is the canvas height. The result is stored in the listener's
 * array slot 0, scaled to the same side, handed with the tag to the controller, and then recycled.
 */
package com.zalbemex.logo.create.design.Main.makerlogos;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.SeekBar;

import app.savedstate.BitmapUtils;

import res.ViewIds;

class EditorLogoController$TiledLogoListener$BuildTiledBitmapTask implements Runnable {
    final EditorLogoController$TiledLogoListener listener;
    final Bitmap source;

    EditorLogoController$TiledLogoListener$BuildTiledBitmapTask(EditorLogoController$TiledLogoListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        float canvasHeight = listener.controller.canvasHeight;
        // Float sizes are truncated, so a height of 600.8 gives a 600-pixel side, the same as the
        // bitmap created below.
        Rect rect = new Rect(0, 0, (int) canvasHeight, (int) canvasHeight);
        Paint paint = new Paint();
        EditorLogoController controller = listener.controller;
        // The seek bar is looked up by view id only once and then cached on the controller.
        if (controller.angleSeekBar == null) {
            controller.angleSeekBar = (SeekBar) controller.findViewById(ViewIds.tileSizeSeekBar);
        }
        // Tile size follows the seek bar, with a minimum of 10 pixels
        int progress = listener.controller.angleSeekBar.getProgress() + 10;
        // This changes the controller's shared decode options, so later decodes that use them skip
        // density scaling.
        listener.controller.decodeOptions.inScaled = false;
        // Example: progress 40 gives 50-pixel tiles, so a 600-pixel square holds 12 tiles on each
        // side.
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(source, progress, progress, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        float canvasHeight2 = listener.controller.canvasHeight;
        Bitmap tiledBitmap = Bitmap.createBitmap((int) canvasHeight2, (int) canvasHeight2, Bitmap.Config.ARGB_8888);
        new Canvas(tiledBitmap).drawRect(rect, paint);
        EditorLogoController$TiledLogoListener loadListener = listener;
        loadListener.bitmaps[0] = tiledBitmap;
        EditorLogoController editorLogoController = loadListener.controller;
        float canvasHeight3 = editorLogoController.canvasHeight;
        EditorLogoController.callSetImageAndResizeLayout(editorLogoController, BitmapUtils.scaleBitmap(tiledBitmap, (int) canvasHeight3, (int) canvasHeight3), listener.tag);
        // The tiled bitmap is recycled right after it is handed off, so slot 0 must not be drawn
        // from afterwards.
        listener.bitmaps[0].recycle();
    }
}
