// Small replacement for skydoves' PowerSpinnerView: a TextView that opens a popup list (a RecyclerView on its
// PowerSpinnerInterface adapter) when tapped; picking an item shows it as the text and closes the popup.
package com.skydoves.powerspinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PowerSpinnerView extends AppCompatTextView {
    public static final int NO_SELECTED_INDEX = -1;

    private final RecyclerView recyclerView;
    private final PopupWindow popup;
    private PowerSpinnerInterface<?> adapter;
    private OnSpinnerOutsideTouchListener spinnerOutsideTouchListener;
    private Drawable spinnerSelectedItemBackground;
    private int selectedIndex = NO_SELECTED_INDEX;

    public PowerSpinnerView(Context context) {
        this(context, null);
    }

    public PowerSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * No spinner attributes are read and no arrow is drawn here, unlike PowerSpinnerView, which
     * takes its arrow, popup size and colours from XML.
     */
    public PowerSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popup = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setFocusable(false);
        popup.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && spinnerOutsideTouchListener != null) {
                    spinnerOutsideTouchListener.onSpinnerOutsideTouch(view, event);
                }
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrDismiss();
            }
        });
    }

    /** The adapter must also be a RecyclerView.Adapter, as the library requires. */
    public <T> void setSpinnerAdapter(PowerSpinnerInterface<T> powerSpinnerInterface) {
        this.adapter = powerSpinnerInterface;
        recyclerView.setAdapter((RecyclerView.Adapter<?>) powerSpinnerInterface);
    }

    @Nullable
    public PowerSpinnerInterface<?> getSpinnerAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> void setItems(List<T> itemList) {
        // Without an adapter the items are dropped, as is a listener below; PowerSpinnerView
        // starts with a default text adapter, so there they would take effect.
        if (adapter != null) {
            ((PowerSpinnerInterface<T>) adapter).setItems(itemList);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener<T> onSpinnerItemSelectedListener) {
        if (adapter != null) {
            ((PowerSpinnerInterface<T>) adapter).setOnSpinnerItemSelectedListener(onSpinnerItemSelectedListener);
        }
    }

    public void setSpinnerOutsideTouchListener(@Nullable OnSpinnerOutsideTouchListener listener) {
        this.spinnerOutsideTouchListener = listener;
    }

    @Nullable
    public OnSpinnerOutsideTouchListener getSpinnerOutsideTouchListener() {
        return spinnerOutsideTouchListener;
    }

    @Nullable
    public Drawable getSpinnerSelectedItemBackground() {
        return spinnerSelectedItemBackground;
    }

    public void setSpinnerSelectedItemBackground(@Nullable Drawable background) {
        this.spinnerSelectedItemBackground = background;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show() {
        if (!popup.isShowing() && adapter != null && isAttachedToWindow()) {
            popup.setWidth(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.showAsDropDown(this);
        }
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showOrDismiss() {
        if (popup.isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /** Selects item {@code index} through the adapter (which then calls notifyItemSelected and the listener). */
    public void selectItemByIndex(int index) {
        if (adapter != null) {
            adapter.notifyItemSelected(index);
        }
    }

    /** Called by the adapter when an item was picked: shows it as the text and closes the popup. */
    public void notifyItemSelected(int index, CharSequence changedText) {
        // Always closes the popup here; PowerSpinnerView does so only while
        // dismissWhenNotifiedItemSelected is on, which is its default.
        this.selectedIndex = index;
        setText(changedText);
        dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        dismiss();
        super.onDetachedFromWindow();
    }
}
