package com.zalbemex.logo.create.design.utility.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The editors' sticker/tool pager: a ViewPager whose pages change only through setCurrentItem (the
 * tab strip or spinner), never by a swipe, so a drag on a page reaches the page's own views.
 */
public class SwipeDisabledViewPager extends ViewPager {

    public SwipeDisabledViewPager(Context context) {
        super(context);
    }

    public SwipeDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so every touch goes to the page's child views first.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the children leave unconsumed are not taken, so the pager never scrolls from a
        // drag.
        return false;
    }
}
