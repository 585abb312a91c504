/*
 * A plain holder with one private field and a getter/setter pair per column; it does no checking,
 * so any value, null strings included, is stored as given. The non-zero defaults are the neutral
 * values TextStickerView reads: full text alpha, no background drawable, opaque background alpha,
 * centred alignment and X/Y rotation progress at its zero point.
 */
package textsticker;

/**
 * One text layer: the columns of the TEXT_INFO table (CardSavedDB, CardTempsDB, ThumbnailTempsDB,
 * DatabaseHandler) and what TextStickerView draws. TextActivity passes the same values as bundle
 * extras (X, Y, wi, he, text, fontName, tColor, tAlpha, shadowColor, shadowProg, bgDrawable,
 * bgColor, bgAlpha, rotation, gravity).
 */
public class TextData {

    private int textId;
    private int templateId;
    private String text = "";
    private String fontName = "";
    /**
     * An ARGB int passed straight to TextView.setTextColor; the default 0 is fully transparent
     * black.
     */
    private int textColor;
    /**
     * A percentage, 0..100; TextStickerView clamps it only when turning it into the view alpha
     * (100 gives 1.0, 40 gives 0.4), so out-of-range values stay stored.
     */
    private int textAlpha = 100;
    private int shadowColor;
    /**
     * The shadow radius in px that TextStickerView applies; 0 or less draws no shadow.
     */
    private int shadowProg;
    /**
     * A drawable resource name looked up by name, or "0" for none; TextStickerView also turns an
     * empty name into "0".
     */
    private String bgDrawable = "0";
    /**
     * An ARGB colour shown only when there is no background drawable; 0 leaves the background
     * transparent.
     */
    private int bgColor;
    /**
     * 0..255, applied to both the background image and the background colour.
     */
    private int bgAlpha = 255;
    /**
     * The layer's x and y in its parent's pixels, as View.getX and getY return them.
     */
    private float posX;
    private float posY;
    /**
     * Layout size in px; 0 or less makes TextStickerView fall back to 200 x 100 dp.
     */
    private int width;
    private int height;
    /**
     * Degrees about the view's pivot, as View.getRotation returns them.
     */
    private float rotation;
    /**
     * TextStickerView.getTextInfo puts "TEXT" back whenever this is empty.
     */
    private String type = "TEXT";
    private int order;
    /**
     * Progress values with 45 as no tilt: TextStickerView applies prog - 45 degrees, so 45 gives 0
     * and 60 gives 15 about the X or Y axis.
     */
    private int xRotateProg = 45;
    private int yRotateProg = 45;
    private int zRotateProg = 180;
    private int curveProg;
    private int fieldOne;
    private String fieldTwo = "";
    private String fieldThree = "";
    private String fieldFour = "";
    /**
     * "L" and "R" align left and right; any other value centres, and TextStickerView stores "C"
     * for an empty one.
     */
    private String textGravity = "C";

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getXRotateProg() {
        return xRotateProg;
    }

    public void setXRotateProg(int xRotateProg) {
        this.xRotateProg = xRotateProg;
    }

    public int getYRotateProg() {
        return yRotateProg;
    }

    public void setYRotateProg(int yRotateProg) {
        this.yRotateProg = yRotateProg;
    }

    public int getZRotateProg() {
        return zRotateProg;
    }

    public void setZRotateProg(int zRotateProg) {
        this.zRotateProg = zRotateProg;
    }

    public int getCurveProg() {
        return curveProg;
    }

    public void setCurveProg(int curveProg) {
        this.curveProg = curveProg;
    }

    public int getFieldOne() {
        return fieldOne;
    }

    public void setFieldOne(int fieldOne) {
        this.fieldOne = fieldOne;
    }

    public String getFieldTwo() {
        return fieldTwo;
    }

    public void setFieldTwo(String fieldTwo) {
        this.fieldTwo = fieldTwo;
    }

    public String getFieldThree() {
        return fieldThree;
    }

    public void setFieldThree(String fieldThree) {
        this.fieldThree = fieldThree;
    }

    public String getFieldFour() {
        return fieldFour;
    }

    public void setFieldFour(String fieldFour) {
        this.fieldFour = fieldFour;
    }

    public String getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(String textGravity) {
        this.textGravity = textGravity;
    }
}
