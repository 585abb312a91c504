/*
 * Runs on the UI thread to turn a loaded image into a tiled square background. The image is scaled
 * to a tile whose side comes from the corner seek bar, then repeated across a square bitmap whose
 * side is canvasHeight2. The result is stored in the listener's shared array and handed, with the
 * path, to the controller.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.savedstate.BitmapUtils;

import res.ViewIds;

class TileBitmapTask implements Runnable {

    final TileImageListener listener;
    final Bitmap bitmap;

    TileBitmapTask(TileImageListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Rect rect = new Rect(0, 0, (int) listener.controller.canvasHeight2,
                (int) listener.controller.canvasHeight2);
        Paint paint = new Paint();
        // Looks the seek bar up on first use and caches it on the controller for later runs.
        if (listener.controller.cornerSeekBar == null)
            listener.controller.cornerSeekBar = listener.controller.findViewById(ViewIds.cornerSeekBarId);
        // The tile side in pixels is the progress plus 10. Progress 0 gives 10x10 tiles, and
        // progress 40 gives 50x50 tiles, which repeat 12 times across a canvasHeight2 of 600.
        int seek = listener.controller.cornerSeekBar.getProgress() + 10;
        // Changes the controller's shared BitmapFactory options, so later decodes that use them
        // skip density scaling.
        listener.controller.decodeOptions.inScaled = false;

        // Repeat the loaded image as a tile of the seek bar's size across a square canvas
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(bitmap, seek, seek, true),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap crop = Bitmap.createBitmap((int) listener.controller.canvasHeight2,
                (int) listener.controller.canvasHeight2, Bitmap.Config.ARGB_8888);
        new Canvas(crop).drawRect(rect, paint);

        listener.bitmaps[0] = crop;

        EditorCardMakerController.accessSetImageBitmapAndResizeLayout(listener.controller, BitmapUtils.scaleBitmap(crop,
                (int) listener.controller.canvasHeight2, (int) listener.controller.canvasHeight2),
                listener.path);
        listener.bitmaps[0].recycle();
    }

}
