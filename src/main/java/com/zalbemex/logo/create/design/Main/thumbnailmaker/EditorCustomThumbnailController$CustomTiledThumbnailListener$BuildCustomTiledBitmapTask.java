/*
 * Builds a square tiled image from a loaded bitmap and sets it on the thumbnail canvas; the tiled
 * thumbnail listener posts it to the UI thread. The source is shrunk to a single tile, and a
 * repeating shader fills a square whose side is the canvas width. The result is stored in the
 * listener's array slot 0, scaled to that same side, handed with the tag to
 * setImageBitmapAndResize, and then recycled.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.SeekBar;

import app.savedstate.BitmapUtils;

import res.ViewIds;

class EditorCustomThumbnailController$CustomTiledThumbnailListener$BuildCustomTiledBitmapTask implements Runnable {
    final EditorCustomThumbnailController$CustomTiledThumbnailListener listener;
    final Bitmap source;

    EditorCustomThumbnailController$CustomTiledThumbnailListener$BuildCustomTiledBitmapTask(EditorCustomThumbnailController$CustomTiledThumbnailListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        float canvasSize = listener.controller.canvasWidth;
        // Float widths are truncated, so 720.9 gives a 720-pixel side, matching the bitmap created
        // below.
        Rect rect = new Rect(0, 0, (int) canvasSize, (int) canvasSize);
        Paint paint = new Paint();
        EditorCustomThumbnailController editorCustomThumbnailController = listener.controller;
        // The seek bar is found by view id only once and then cached on the controller.
        if (editorCustomThumbnailController.colorSeekBar == null) {
            editorCustomThumbnailController.colorSeekBar = (SeekBar) editorCustomThumbnailController.findViewById(ViewIds.tileSizeSeekBar);
        }
        // Tile size follows the seek bar, with a minimum of 10 pixels
        int progress = listener.controller.colorSeekBar.getProgress() + 10;
        // This changes the controller's shared decode options, so later decodes that use them skip
        // density scaling.
        listener.controller.decodeOptions.inScaled = false;
        // Example: progress 0 gives 10-pixel tiles, so a 720-pixel square holds 72 tiles on each
        // side.
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(source, progress, progress, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        float canvasSize2 = listener.controller.canvasWidth;
        Bitmap tiledBitmap = Bitmap.createBitmap((int) canvasSize2, (int) canvasSize2, Bitmap.Config.ARGB_8888);
        new Canvas(tiledBitmap).drawRect(rect, paint);
        EditorCustomThumbnailController$CustomTiledThumbnailListener loadListener = listener;
        loadListener.bitmaps[0] = tiledBitmap;
        EditorCustomThumbnailController editorCustomThumbnailController2 = loadListener.controller;
        float canvasSize3 = editorCustomThumbnailController2.canvasWidth;
        editorCustomThumbnailController2.setImageBitmapAndResize(BitmapUtils.scaleBitmap(tiledBitmap, (int) canvasSize3, (int) canvasSize3), listener.tag);
        // The tiled bitmap is recycled after the hand-off, so slot 0 must not be drawn from later.
        listener.bitmaps[0].recycle();
    }
}
