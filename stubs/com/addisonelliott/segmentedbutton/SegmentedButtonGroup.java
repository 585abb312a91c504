// Small replacement for addisonElliott's SegmentedButtonGroup: a LinearLayout whose children are the segments;
// tapping a child (or setPosition) selects it, marks it selected and tells the OnPositionChangedListener.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setClickable(true);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                if (index >= 0) {
                    setPosition(index, true);
                }
            }
        });
        refreshSelection();
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener;
    }

    public int getPosition() {
        return position;
    }

    /** Selects the segment; the listener hears only a change of position. There is no animation here. */
    public void setPosition(int position, boolean animate) {
        if (position == this.position) {
            return;
        }
        this.position = position;
        refreshSelection();
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
