/*
 * Clips its children to a mask. dispatchDraw draws the children into an offscreen layer, then
 * draws a cached bitmap of the mask over them with DST_IN, which keeps each child pixel in
 * proportion to the mask's alpha. The bitmap is built on first need at the view's size and dropped
 * whenever the mask or the size changes.
 */
package com.zalbemex.logo.create.design.Create;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * A FrameLayout whose children are drawn only where the mask drawable is opaque (PorterDuff
 * DST_IN), after the maskable-layout library the editors were written against. The mask is
 * stretched to the layout's size; with no mask the children draw normally.
 */
public class MaskableFrameLayout extends FrameLayout {

    private Drawable mask;
    private Bitmap maskBitmap;
    /**
     * Anti-aliasing and bitmap filtering smooth the edges when the mask bitmap is drawn.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Clears the no-draw flag that ViewGroups set by default, so the layout takes part in
        // drawing.
        setWillNotDraw(false);
    }

    /** Uses the drawable resource as the mask (0 removes it). */
    public void setMask(@DrawableRes int drawableRes) {
        setMask(drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setMask(Drawable drawable) {
        mask = drawable;
        // Dropping the cached bitmap makes the next draw render the new drawable.
        maskBitmap = null;
        invalidate();
    }

    public Drawable getMask() {
        return mask;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes the cached bitmap the wrong size, so it is rebuilt on the next draw.
        maskBitmap = null;
    }

    private Bitmap maskBitmap() {
        // Stays null until the view has a non-zero size and a mask; dispatchDraw then draws the
        // children unmasked.
        if (maskBitmap == null && mask != null && getWidth() > 0 && getHeight() > 0) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskBitmap);
            mask.setBounds(0, 0, getWidth(), getHeight());
            mask.draw(canvas);
        }
        return maskBitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Bitmap m = maskBitmap();
        if (m == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes DST_IN act only on the children, not on whatever is already
        // drawn beneath this view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // Drawn after the children: where the mask's alpha is 0 they become transparent, and at
        // half alpha they are drawn at half strength.
        canvas.drawBitmap(m, 0, 0, maskPaint);
        // Restoring merges the masked layer back onto the view's canvas.
        canvas.restoreToCount(save);
    }
}
