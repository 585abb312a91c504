// Small replacement for skydoves' PowerSpinner OnSpinnerOutsideTouchListener.
package com.skydoves.powerspinner;

import android.view.MotionEvent;
import android.view.View;

public interface OnSpinnerOutsideTouchListener {
    void onSpinnerOutsideTouch(View view, MotionEvent event);
}
