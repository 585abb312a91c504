/*
 * Builds a text layer from plain child views: a background ImageView, an auto-sizing TextView and
 * a dashed border, each inset 5 px, plus three round corner handles added last so they draw on
 * top. One TextData object is the shared state: every look setter writes its value into it and
 * applies it to the child views, setTextData adopts the caller's object and replays it through
 * those setters, and getTextInfo copies the view's text, place, size and rotation back into that
 * same object before returning it. Body touches drag the layer by raw screen deltas, the rotate
 * handle turns it by the change of the finger's angle around its centre, and the scale handle
 * changes its layout size from the top-left; each phase is reported to the TemplateViewListener
 * when one is set. Flip, vertical alignment and spacing live only in the views and are not kept in
 * TextData.
 */
package textsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A text layer on an editor canvas: the text (font, colour, alpha, shadow, alignment) over an
 * optional background drawable/colour, inside a border with a delete handle (top left), a rotate
 * handle (top right) and a scale handle (bottom right). Dragging the body moves it; a double tap
 * asks the host to edit the text. Its place on the canvas is its x/y, its size the layout params,
 * and {@link #getTextInfo()} / {@link #setTextData(TextData, boolean)} read and write all of it as
 * one {@link TextData} (the TEXT_INFO row). Built beside app.imagefx.ResizableStickerView.
 */
public class TextStickerView extends RelativeLayout {

    /** Touch, rotate, scale, delete and edit events of a text layer. */
    public interface TemplateViewListener {
        /**
         * Called on each finger down on the body, after the layer has been raised with
         * bringToFront.
         */
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        /**
         * Called on finger up or cancel only when the drag passed 2 px on either axis, just before
         * onTouchUp.
         */
        void onTouchMoveUpClick(View view);

        /**
         * Carries no view; it fires from the gesture detector on the second tap's down event,
         * before that event's onTouchDown.
         */
        void onDoubleTap();

        /**
         * Fired after the layer has already been removed from its parent, and with no view
         * argument.
         */
        void onDeleted();

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);
    }

    /**
     * Minimum width and height in dp, used both by resizeBy and by the scale handle.
     */
    private static final int MIN_SIZE_DP = 30;

    private final Context context;
    /**
     * Only decides whether the border and handles start hidden.
     */
    private final boolean fromSaved;
    private TemplateViewListener listener;

    private final ImageView backgroundView;
    private final TextView textView;
    private final View borderView;
    private final ImageView deleteHandle;
    private final ImageView rotateHandle;
    private final ImageView scaleHandle;

    private boolean borderVisible = true;
    /**
     * The shared state of the layer; setTextData replaces it with the caller's own object, so
     * later edits write into that object.
     */
    private TextData textData = new TextData();
    /**
     * Mirror state of the text only; it is not saved in TextData.
     */
    private boolean flipped;
    /**
     * Combined with the horizontal gravity in setAlignMent; not saved in TextData, so a rebuilt
     * layer starts centred vertically.
     */
    private int verticalGravity = Gravity.CENTER_VERTICAL;

    /**
     * Raw screen coordinates at finger down and the layer's x/y at that moment; the body drag and
     * the scale handle both use downRawX and downRawY.
     */
    private float downRawX, downRawY, startX, startY;
    private int startWidth, startHeight;
    /**
     * The finger's angle around the centre and the layer's rotation when the rotate handle was
     * pressed.
     */
    private double startAngle;
    private float startRotation;
    /**
     * True once the current drag has passed 2 px on either axis; reset on each body down.
     */
    private boolean moved;
    private final GestureDetector gestureDetector;

    public TextStickerView(Context context) {
        // A user-created layer: the border and handles start visible.
        this(context, false);
    }

    /**
     * @param fromSaved true when the layer is rebuilt from a saved row (then it starts without its
     *                  border), false for a layer the user just created.
     */
    public TextStickerView(Context context, boolean fromSaved) {
        super(context);
        this.context = context;
        this.fromSaved = fromSaved;
        int handle = dpToPx(context, 25);
        // The text, its background and the border sit 5 px inside the layer, as
        // ResizableStickerView's image does; the handles overlap the corners, so a layer lower than
        // two handles (a template's 60 px line on a 700x450 canvas) still shows its text.
        int inset = 5;

        // Children are added back to front: background, text, border, then the handles, so the
        // handles draw above everything else.
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgParams.setMargins(inset, inset, inset, inset);
        addView(backgroundView, bgParams);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(Integer.MAX_VALUE);
        // Uniform auto-size from 6 to 400 sp in 1 sp steps: the font size follows the view's
        // bounds, so resizing the layer resizes the text.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 6, 400, 1, TypedValue.COMPLEX_UNIT_SP);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.setMargins(inset, inset, inset, inset);
        addView(textView, textParams);

        borderView = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        // A dashed 1 dp stroke with 4 dp dashes and 2 dp gaps on a transparent fill.
        border.setStroke(dpToPx(context, 1), Color.parseColor("#5B8DEF"), dpToPx(context, 4), dpToPx(context, 2));
        borderView.setBackground(border);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(inset, inset, inset, inset);
        addView(borderView, borderParams);

        // Each handle is pinned to one corner by two RelativeLayout rules.
        deleteHandle = makeHandle(android.R.drawable.ic_menu_close_clear_cancel, handle, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        rotateHandle = makeHandle(android.R.drawable.ic_menu_rotate, handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        scaleHandle = makeHandle(android.R.drawable.ic_menu_crop, handle, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

        // Removes the layer before telling the listener, so onDeleted sees it already gone.
        deleteHandle.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(TextStickerView.this);
            }
            if (listener != null) {
                listener.onDeleted();
            }
        });
        rotateHandle.setOnTouchListener(this::onRotateTouch);
        scaleHandle.setOnTouchListener(this::onScaleTouch);

        // Only double taps are taken from the detector; drags are handled in onTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });

        // Default 200 x 100 dp; setTextData replaces it when the row has a positive size.
        setLayoutParams(new LayoutParams(dpToPx(context, 200), dpToPx(context, 100)));
        // Saved layers start with the border and handles hidden.
        setBorderVisibility(!fromSaved);
    }

    /**
     * Builds a size x size px handle with the system icon over a white circle and adds it as a
     * child.
     */
    private ImageView makeHandle(int icon, int size, int horizontalRule, int verticalRule) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(icon);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        iv.setBackground(circle);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(iv, params);
        return iv;
    }

    public TextStickerView setTemplateViewListener(TemplateViewListener listener) {
        this.listener = listener;
        // Returns this so creation and listener setup can be chained.
        return this;
    }

    // ---- the layer as one TextData ----

    /**
     * Applies every value of {@code data}: size, position, rotation, text, font, colours, shadow,
     * background and alignment. When {@code keepPosition} is true the view keeps its current place
     * and size and only the look changes.
     */
    public void setTextData(TextData data, boolean keepPosition) {
        // A null row is ignored and the current look kept.
        if (data == null) {
            return;
        }
        // Adopts the caller's object rather than copying it; each setter below writes its
        // normalised value back into it.
        this.textData = data;
        if (!keepPosition) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Width and height of 0 or less fall back to 200 x 100 dp.
            int w = data.getWidth() > 0 ? data.getWidth() : dpToPx(context, 200);
            int h = data.getHeight() > 0 ? data.getHeight() : dpToPx(context, 100);
            if (lp == null) {
                lp = new LayoutParams(w, h);
            } else {
                lp.width = w;
                lp.height = h;
            }
            setLayoutParams(lp);
            // Position and rotation are applied as stored, in the parent's pixels and degrees.
            setX(data.getPosX());
            setY(data.getPosY());
            setRotation(data.getRotation());
        }
        textView.setText(data.getText());
        setTextFont(data.getFontName());
        setTextColor(data.getTextColor());
        setTextAlpha(data.getTextAlpha());
        // The shadow colour is stored without applying it, because setTextShadowProg applies
        // colour and radius together.
        textData.setShadowColor(data.getShadowColor());
        setTextShadowProg(data.getShadowProg());
        // The drawable goes first and a found drawable zeroes the stored colour, so the colour
        // below is applied only when there is no drawable; bgDrawable "0" with a non-zero colour
        // gives a plain coloured box.
        setBgDrawable(data.getBgDrawable());
        if ("0".equals(data.getBgDrawable()) || TextUtils.isEmpty(data.getBgDrawable())) {
            setBgColor(data.getBgColor());
        }
        // Alpha comes last so it reaches whichever of image or colour is showing.
        setBgAlpha(data.getBgAlpha());
        setAlignMent(data.getTextGravity());
        // Progress 45 is no tilt: 45 gives 0 degrees, 70 gives 25 degrees.
        setRotationX(data.getXRotateProg() - 45);
        setRotationY(data.getYRotateProg() - 45);
    }

    /** The current state of the layer (position, size and rotation read from the view). */
    public TextData getTextInfo() {
        // Refreshes text, place, size and rotation into the shared object and returns that same
        // object, not a copy.
        textData.setText(textView.getText().toString());
        textData.setPosX(getX());
        textData.setPosY(getY());
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Prefers the layout size; when that is MATCH_PARENT, WRAP_CONTENT or 0 it uses the
        // measured size, which is 0 before layout.
        textData.setWidth(lp != null && lp.width > 0 ? lp.width : getWidth());
        textData.setHeight(lp != null && lp.height > 0 ? lp.height : getHeight());
        textData.setRotation(getRotation());
        if (TextUtils.isEmpty(textData.getType())) {
            textData.setType("TEXT");
        }
        return textData;
    }

    // ---- border ----

    public void setBorderVisibility(boolean visible) {
        // GONE hides the border and all three handles, so a hidden layer cannot be deleted,
        // rotated or scaled until shown again, though its body still drags.
        borderVisible = visible;
        int v = visible ? View.VISIBLE : View.GONE;
        borderView.setVisibility(v);
        deleteHandle.setVisibility(v);
        rotateHandle.setVisibility(v);
        scaleHandle.setVisibility(v);
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    // ---- text look ----

    /** Loads the font from assets ({@code fonts/x.ttf} or a bare name under fonts/). */
    public void setTextFont(String fontName) {
        // A null name is stored as an empty string.
        textData.setFontName(fontName == null ? "" : fontName);
        if (TextUtils.isEmpty(fontName)) {
            textView.setTypeface(Typeface.DEFAULT);
            return;
        }
        // Tries the name as a full asset path first, then under fonts/, so "x.ttf" becomes
        // "fonts/x.ttf"; if both fail the default typeface is used.
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (Exception ignored) {
            }
        }
        textView.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
    }

    public String getFontName() {
        return textData.getFontName();
    }

    public void setTextColor(int color) {
        textData.setTextColor(color);
        textView.setTextColor(color);
    }

    public int getTextColor() {
        return textData.getTextColor();
    }

    /** @param alpha 0..100 */
    public void setTextAlpha(int alpha) {
        textData.setTextAlpha(alpha);
        // The stored value is not clamped, only the view alpha is: 150 gives 1.0 and 40 gives 0.4.
        textView.setAlpha(Math.max(0, Math.min(100, alpha)) / 100f);
    }

    public int getTextAlpha() {
        return textData.getTextAlpha();
    }

    public void setTextShadowColor(int color) {
        textData.setShadowColor(color);
        applyShadow();
    }

    public int getTextShadowColor() {
        return textData.getShadowColor();
    }

    /** @param prog the shadow radius in px (0 = no shadow) */
    public void setTextShadowProg(int prog) {
        textData.setShadowProg(prog);
        applyShadow();
    }

    public int getTextShadowProg() {
        return textData.getShadowProg();
    }

    private void applyShadow() {
        // The radius is prog px with no offset, so the shadow spreads evenly around the glyphs; 0
        // or less clears it.
        int prog = textData.getShadowProg();
        if (prog <= 0) {
            textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        } else {
            textView.setShadowLayer(prog, 0, 0, textData.getShadowColor());
        }
    }

    // ---- background ----

    /** A drawable resource name, or "0" for none. */
    public void setBgDrawable(String name) {
        // An empty name is stored as "0".
        textData.setBgDrawable(TextUtils.isEmpty(name) ? "0" : name);
        if (TextUtils.isEmpty(name) || "0".equals(name)) {
            backgroundView.setImageDrawable(null);
            return;
        }
        // Looks the name up among the app's drawables; 0 means unknown, and then the image and the
        // stored colour stay as they were.
        int id = getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            // A drawable replaces the colour: the stored colour becomes 0, the background is
            // cleared, and the stored bgAlpha is reapplied to the new image.
            textData.setBgColor(0);
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            backgroundView.setImageResource(id);
            backgroundView.setImageAlpha(textData.getBgAlpha());
        }
    }

    public String getBgDrawable() {
        return textData.getBgDrawable();
    }

    /** A solid background colour (0 = transparent); it replaces the background drawable. */
    public void setBgColor(int color) {
        textData.setBgColor(color);
        // A non-zero colour clears the drawable; 0 keeps any drawable and only makes the
        // background transparent.
        if (color != 0) {
            textData.setBgDrawable("0");
            backgroundView.setImageDrawable(null);
        }
        backgroundView.setBackgroundColor(color);
        // setBackgroundColor gives the view a colour background, whose alpha is then set from the
        // stored bgAlpha.
        if (backgroundView.getBackground() != null) {
            backgroundView.getBackground().setAlpha(textData.getBgAlpha());
        }
    }

    public int getBgColor() {
        return textData.getBgColor();
    }

    /** @param alpha 0..255 */
    public void setBgAlpha(int alpha) {
        textData.setBgAlpha(alpha);
        // Applied to both image and background so it works for a drawable or a colour.
        backgroundView.setImageAlpha(alpha);
        if (backgroundView.getBackground() != null) {
            backgroundView.getBackground().setAlpha(alpha);
        }
    }

    public int getBgAlpha() {
        return textData.getBgAlpha();
    }

    // ---- alignment and spacing ----

    /** "L", "C" or "R". */
    public void setAlignMent(String gravity) {
        // Empty becomes "C"; any value other than "L" or "R" also centres, though it is stored as
        // given.
        if (TextUtils.isEmpty(gravity)) {
            gravity = "C";
        }
        textData.setTextGravity(gravity);
        int horizontal;
        if ("L".equals(gravity)) {
            horizontal = Gravity.START;
        } else if ("R".equals(gravity)) {
            horizontal = Gravity.END;
        } else {
            horizontal = Gravity.CENTER_HORIZONTAL;
        }
        // Joined with the current vertical gravity, so "R" after alignTop gives END | TOP.
        textView.setGravity(horizontal | verticalGravity);
    }

    public String getTextAlignMent() {
        return textData.getTextGravity();
    }

    public void alignLeft() {
        setAlignMent("L");
    }

    public void alignCenter() {
        setAlignMent("C");
    }

    public void alignRight() {
        setAlignMent("R");
    }

    public void alignTop() {
        // Vertical alignment changes only the view; setAlignMent reapplies the current horizontal
        // choice together with it.
        verticalGravity = Gravity.TOP;
        setAlignMent(textData.getTextGravity());
    }

    public void alignMiddle() {
        verticalGravity = Gravity.CENTER_VERTICAL;
        setAlignMent(textData.getTextGravity());
    }

    public void alignBottom() {
        verticalGravity = Gravity.BOTTOM;
        setAlignMent(textData.getTextGravity());
    }

    /** Widens (positive step) or narrows the letter spacing by step/100 em, between 0 and 1. */
    public void adjustLetterSpacing(int step) {
        // Spacing is in ems: a step of 5 adds 0.05, and the result is kept between 0 and 1.
        float spacing = textView.getLetterSpacing() + step / 100f;
        textView.setLetterSpacing(Math.max(0f, Math.min(1f, spacing)));
    }

    /** Adds step px (may be negative) between lines, never below 0. */
    public void adjustLineSpacing(int step) {
        // The multiplier is reset to 1, so only the extra px count.
        float extra = Math.max(0f, textView.getLineSpacingExtra() + step);
        textView.setLineSpacing(extra, 1f);
    }

    public void resetSpacing() {
        textView.setLetterSpacing(0f);
        textView.setLineSpacing(0f, 1f);
    }

    // ---- position, size, rotation (1 px / 1 degree per call, like ResizableStickerView) ----

    public void moveLeft() {
        // One px per call in the parent's coordinates.
        setX(getX() - 1);
    }

    public void moveRight() {
        setX(getX() + 1);
    }

    public void moveUp() {
        setY(getY() - 1);
    }

    public void moveDown() {
        setY(getY() + 1);
    }

    public void enlarge() {
        // 2 px per call; resizeBy keeps the centre fixed.
        resizeBy(2, 2);
    }

    public void shrink() {
        resizeBy(-2, -2);
    }

    public void enlargeWidth() {
        resizeBy(2, 0);
    }

    public void shrinkWidth() {
        resizeBy(-2, 0);
    }

    public void enlargeHeight() {
        resizeBy(0, 2);
    }

    public void shrinkHeight() {
        resizeBy(0, -2);
    }

    /** Changes the size around the centre, never below the minimum size. */
    private void resizeBy(int dw, int dh) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        int min = dpToPx(context, MIN_SIZE_DP);
        // Falls back to the measured size when the layout size is not positive.
        int oldW = lp.width > 0 ? lp.width : getWidth();
        int oldH = lp.height > 0 ? lp.height : getHeight();
        // Neither side goes below MIN_SIZE_DP.
        int w = Math.max(min, oldW + dw);
        int h = Math.max(min, oldH + dh);
        lp.width = w;
        lp.height = h;
        // Shifts by half the actual change to keep the centre: going from 100 to 102 px wide moves
        // x left by 1, and at the minimum the change is 0 so x stays.
        setX(getX() - (w - oldW) / 2f);
        setY(getY() - (h - oldH) / 2f);
        setLayoutParams(lp);
    }

    public void rotateLeft() {
        // One degree per call around the view's pivot, its centre by default.
        setRotation(getRotation() - 1);
    }

    public void rotateRight() {
        setRotation(getRotation() + 1);
    }

    /** Mirrors the text horizontally; a second call restores it. */
    public void flip() {
        flipped = !flipped;
        // Only the text is mirrored; background and handles are not.
        textView.setScaleX(flipped ? -1f : 1f);
    }

    /**
     * Scales position and size by the canvas ratios (saved canvas -> current canvas), used when a
     * layer from a template or a saved design is placed on a canvas of another size.
     */
    public void updatePosition(float widthRatio, float heightRatio) {
        // Only positive sizes are scaled; the position is scaled in any case.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) {
            lp.width = Math.round(lp.width * widthRatio);
            lp.height = Math.round(lp.height * heightRatio);
            setLayoutParams(lp);
        }
        // A layer at x 140 and 200 px wide moving from a 700 to a 350 px wide canvas (ratio 0.5)
        // ends at x 70 and 100 px wide.
        setX(getX() * widthRatio);
        setY(getY() * heightRatio);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so a double tap is seen while the drag is still
        // handled below.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the deltas are not disturbed by the layer moving
                // under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                // Raises the layer above its siblings in the parent.
                bringToFront();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Movement of 2 px or less still moves the layer; it just does not count as a
                // drag.
                if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                    moved = true;
                }
                // New place is the place at down plus the finger's travel: x 100 and a 30 px drag
                // gives 130.
                setX(startX + dx);
                setY(startY + dy);
                if (listener != null) {
                    listener.onTouchMove(this);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // Cancel is handled like up, so a cancelled drag also reports
                    // onTouchMoveUpClick.
                    if (moved) {
                        listener.onTouchMoveUpClick(this);
                    }
                    listener.onTouchUp(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean onRotateTouch(View v, MotionEvent event) {
        // The centre in parent coordinates, from the unrotated size; the rotation pivot is also
        // the centre by default.
        float cx = getX() + getWidth() / 2f;
        float cy = getY() + getHeight() / 2f;
        int[] parentLoc = new int[2];
        // The parent's screen origin turns the raw touch into parent coordinates.
        if (getParent() instanceof View) {
            ((View) getParent()).getLocationOnScreen(parentLoc);
        }
        // Angle from the centre to the finger, in degrees between -180 and 180.
        double angle = Math.toDegrees(Math.atan2(event.getRawY() - parentLoc[1] - cy, event.getRawX() - parentLoc[0] - cx));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAngle = angle;
                startRotation = getRotation();
                if (listener != null) {
                    listener.onRotateDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Turns by the change of the finger's angle: a layer at 10 degrees whose finger
                // moves from 0 to 30 degrees ends at 40.
                setRotation((float) (startRotation + angle - startAngle));
                if (listener != null) {
                    listener.onRotateMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onRotateUp(this);
                }
                return true;
        }
        // Other actions are not consumed.
        return false;
    }

    private boolean onScaleTouch(View v, MotionEvent event) {
        // Scaling keeps the top-left corner in place, unlike resizeBy, which keeps the centre.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                ViewGroup.LayoutParams lp = getLayoutParams();
                startWidth = lp != null && lp.width > 0 ? lp.width : getWidth();
                startHeight = lp != null && lp.height > 0 ? lp.height : getHeight();
                if (listener != null) {
                    listener.onScaleDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    int min = dpToPx(context, MIN_SIZE_DP);
                    // Width follows the finger's horizontal travel and height its vertical travel,
                    // each at least MIN_SIZE_DP: 200 x 100 dragged by 40 and 10 becomes 240 x 110.
                    params.width = Math.max(min, startWidth + Math.round(event.getRawX() - downRawX));
                    params.height = Math.max(min, startHeight + Math.round(event.getRawY() - downRawY));
                    setLayoutParams(params);
                }
                if (listener != null) {
                    listener.onScaleMove(this);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScaleUp(this);
                }
                return true;
        }
        return false;
    }

    /**
     * Rounds dp times display density: 25 dp at density 2.625 is 65.625, so 66 px.
     */
    static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
