// Small replacement for skydoves' PowerSpinner OnSpinnerItemSelectedListener.
package com.skydoves.powerspinner;

import androidx.annotation.Nullable;

public interface OnSpinnerItemSelectedListener<T> {
    void onItemSelected(int oldIndex, @Nullable T oldItem, int newIndex, T newItem);
}
