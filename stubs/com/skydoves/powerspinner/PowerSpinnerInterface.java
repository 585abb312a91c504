// Small replacement for skydoves' PowerSpinnerInterface: the adapter (a RecyclerView.Adapter) a PowerSpinnerView lists.
// It keeps only the members the app's adapters/SpinnerAdapter implements.
package com.skydoves.powerspinner;

import androidx.annotation.Nullable;

import java.util.List;

public interface PowerSpinnerInterface<T> {
    void setItems(List<T> itemList);

    void setOnSpinnerItemSelectedListener(@Nullable OnSpinnerItemSelectedListener<T> onSpinnerItemSelectedListener);

    /** Selects item {@code index}: the adapter then calls the spinner's notifyItemSelected and its listener. */
    void notifyItemSelected(int index);
}
