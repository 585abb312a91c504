// Small replacement for uz.shift's LineColorPicker (package as the app imports it): a horizontal row of colour
// swatches; touching one selects it (drawn full height) and tells the OnColorChangedListener.
package linecolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.OnColorChangedListener;

public class LineColorPicker extends View {
    private int[] colors = {Color.BLACK};
    private int selectedColor = Color.BLACK;
    private boolean isColorSelected;
    private OnColorChangedListener onColorChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineColorPicker(Context context) {
        super(context);
    }

    /**
     * The attribute set goes only to View here, so an orientation attribute set in layout XML is
     * ignored, unlike the library, whose picker reads it.
     */
    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the palette; the selected colour falls back to the first one when the palette lacks it. */
    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        this.colors = colors.clone();
        if (!contains(selectedColor)) {
            selectedColor = this.colors[0];
        }
        invalidate();
    }

    /** Selects a colour of the palette (others are ignored); the listener hears a change. */
    public void setSelectedColor(int color) {
        if (!contains(color)) {
            return;
        }
        if (!isColorSelected || selectedColor != color) {
            selectedColor = color;
            isColorSelected = true;
            invalidate();
            if (onColorChangedListener != null) {
                onColorChangedListener.onColorChanged(color);
            }
        }
    }

    /** The selected colour. */
    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) colors.length;
        float margin = getHeight() * 0.08f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            boolean selected = isColorSelected && colors[i] == selectedColor;
            canvas.drawRect(i * cell, selected ? 0 : margin, (i + 1) * cell, selected ? getHeight() : getHeight() - margin, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (getWidth() > 0) {
                int index = (int) (event.getX() / (getWidth() / (float) colors.length));
                setSelectedColor(colors[Math.max(0, Math.min(index, colors.length - 1))]);
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean contains(int color) {
        for (int c : colors) {
            if (c == color) {
                return true;
            }
        }
        return false;
    }
}
