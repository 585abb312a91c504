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

/**
 * Builds a square canvasSize bitmap tiled with the loaded image for the thumbnail.
 */
class EditorThumbnailController$TiledThumbnailListener$BuildTiledThumbnailTask implements Runnable {
    final EditorThumbnailController$TiledThumbnailListener listener;
    final Bitmap source;

    EditorThumbnailController$TiledThumbnailListener$BuildTiledThumbnailTask(EditorThumbnailController$TiledThumbnailListener loadListener, Bitmap bitmap) {
        listener = loadListener;
        source = bitmap;
    }

    @Override
    public void run() {
        float canvasSize = listener.controller.canvasSize;
        Rect rect = new Rect(0, 0, (int) canvasSize, (int) canvasSize);
        Paint paint = new Paint();
        EditorThumbnailController editorThumbnailController = listener.controller;
        // The seek bar is looked up once and cached.
        if (editorThumbnailController.seekBar == null) {
            editorThumbnailController.seekBar = (SeekBar) editorThumbnailController.findViewById(ViewIds.tileSizeSeekBar);
        }
        // Tile size follows the seek bar, with a minimum of 10 pixels
        int progress = listener.controller.seekBar.getProgress() + 10;
        // Turns off density scaling in the controller's shared decode options.
        listener.controller.decodeOptions.inScaled = false;
        // Tile side is progress plus 10; progress 90 gives 100 pixel tiles.
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(source, progress, progress, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        float canvasSize2 = listener.controller.canvasSize;
        Bitmap tiledBitmap = Bitmap.createBitmap((int) canvasSize2, (int) canvasSize2, Bitmap.Config.ARGB_8888);
        new Canvas(tiledBitmap).drawRect(rect, paint);
        EditorThumbnailController$TiledThumbnailListener loadListener = listener;
        // The array keeps the tiled bitmap for the caller until it is recycled.
        loadListener.bitmaps[0] = tiledBitmap;
        EditorThumbnailController editorThumbnailController2 = loadListener.controller;
        float canvasSize3 = editorThumbnailController2.canvasSize;
        EditorThumbnailController.setImageAndResizeLayout(editorThumbnailController2, BitmapUtils.resizeBitmap(tiledBitmap, (int) canvasSize3, (int) canvasSize3), listener.tag);
        // Recycled after the resized copy is set, so the array entry must not be drawn later.
        listener.bitmaps[0].recycle();
    }
}
