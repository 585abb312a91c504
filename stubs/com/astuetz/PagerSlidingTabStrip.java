// A small replacement for astuetz's PagerSlidingTabStrip: the served 1.0.1 is built on the old support
// library's ViewPager, while the app passes androidx listeners. Only the members the app calls.
package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private ViewPager.OnPageChangeListener delegatePageListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /** The listener that hears the page changes of the pager this strip follows. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is kept but never called; the library forwards the pager's page changes to
        // it.
        this.delegatePageListener = listener;
    }
}
