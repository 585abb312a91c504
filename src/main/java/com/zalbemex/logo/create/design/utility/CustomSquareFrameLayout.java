/*
 * Lays out children as a FrameLayout but reports a square size, reusing the width for the height
 * both when measuring and when passing a size change to the superclass.
 */
package com.zalbemex.logo.create.design.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets the width as the new height, so its size-change handling also sees a
        // square.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
