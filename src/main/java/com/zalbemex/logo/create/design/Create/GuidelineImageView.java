/*
 * Draws the image and then a dashed grid over it: white lines at the quarter, half and
 * three-quarter marks of each axis, each paired with a black copy shifted 2 pixels right or down.
 * setRedGuides marks the centre vertical and/or horizontal black copy to be drawn red, then
 * requests a redraw. Each flag is cleared as soon as it is used, so the red shows only on the next
 * draw.
 */
package com.zalbemex.logo.create.design.Create;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.savedstate.BitmapUtils;

public class GuidelineImageView extends AppCompatImageView {

    private Paint paint;
    private Context context;

    boolean redVertical = false;
    boolean redHorizontal = false;

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void drawGuideline(Canvas canvas, int startx, int starty, int endx, int endy, Paint paint) {

        Path path = new Path();
        path.moveTo(startx, starty);
        path.lineTo(endx, endy);
        canvas.drawPath(path, paint);
    }

    private void init(Context context) {

        this.context = context;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(BitmapUtils.dpToPx(context, 2));
        // Dashes and gaps are 3 dp each and start 1 pixel into the pattern. Both the dash lengths
        // and the 2 dp stroke width are converted to pixels.
        paint.setPathEffect(new DashPathEffect(new float[]{BitmapUtils.dpToPx(context, 3), BitmapUtils.dpToPx(context, 3)}, 1));
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRedGuides(boolean v, boolean h) {

        this.redVertical = v;
        this.redHorizontal = h;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division places the lines, e.g. a 401-pixel width gives vertical lines at 100,
        // 200 and 300, and shadows at 102, 202 and 302.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // vertical
        paint.setColor(Color.WHITE);
        drawGuideline(canvas, width / 4, 0, width / 4, height, paint);
        drawGuideline(canvas, width / 2, 0, width / 2, height, paint);
        drawGuideline(canvas, width * 3 / 4, 0, width * 3 / 4, height, paint);

        // horizontal
        drawGuideline(canvas, 0, height / 4, width, height / 4, paint);
        drawGuideline(canvas, 0, height / 2, width, height / 2, paint);
        drawGuideline(canvas, 0, height * 3 / 4, width, height * 3 / 4, paint);

        // shadow for vertical
        paint.setColor(Color.BLACK);
        drawGuideline(canvas, width / 4 + 2, 0, width / 4 + 2, height, paint);
        // Red replaces black only for the centre shadow line. The colour returns to black right
        // after, so the three-quarter line and the horizontal shadows start black.
        if (redVertical) {
            paint.setColor(Color.RED);
            redVertical = false;
        }
        drawGuideline(canvas, width / 2 + 2, 0, width / 2 + 2, height, paint);
        paint.setColor(Color.BLACK);
        drawGuideline(canvas, width * 3 / 4 + 2, 0, width * 3 / 4 + 2, height, paint);

        // shadow for horizontal
        drawGuideline(canvas, 0, height / 4 + 2, width, height / 4 + 2, paint);
        // The same one-shot rule applies to the centre horizontal shadow, followed by a reset to
        // black.
        if (redHorizontal) {
            paint.setColor(Color.RED);
            redHorizontal = false;
        }
        drawGuideline(canvas, 0, height / 2 + 2, width, height / 2 + 2, paint);
        paint.setColor(Color.BLACK);
        drawGuideline(canvas, 0, height * 3 / 4 + 2, width, height * 3 / 4 + 2, paint);
    }

}
