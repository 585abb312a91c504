package models;

/**
 * One row of the TEMPLATES table: a built-in template or a saved draft of the logo, card or
 * thumbnail editors. Each field holds one column; the database classes fill them by cursor
 * index in column order (TEMPLATE_ID .. IS_PREMIUM, plus IS_CUSTOM in the thumbnail tables).
 * A blank object (no matching row) keeps the defaults below: 0 and empty strings.
 */
public class TemplateData {

    // TEMPLATE_ID, the primary key. Saved drafts get it from the insert, so the editors never set
    // it before saving.
    private int templateId = 0;
    // THUMB_URI: the preview's file name (built-in rows) or "" (drafts).
    private String thumbUri = "";
    // FRAME_NAME: the background image, relative to the asset host.
    private String frameName = "";
    // RATIO: the canvas ratio such as "1:1"; "" marks a cropped-photo background.
    private String ratio = "";
    // PROFILE_TYPE: the background kind, "Color", "Gradient", "Image" ...
    private String profileType = "";
    // SEEK_VALUE: an int kept as text; each editor parses it back with Integer.parseInt.
    private String seekValue = "";
    // TYPE: "USER" for rows the lists show, or the editor's own save type.
    private String type = "";
    // TEMP_PATH: the saved background bitmap (file path or encoded string).
    private String tempPath = "";
    // TEMP_COLOR: a colour string, or for "Gradient" the JSON with Type, Orient, Color1, Color2
    // and Prog_radius.
    private String tempColor = "";
    // OVERLAY_NAME: the overlay drawable's name ("" for none).
    private String overlayName = "";
    // OVERLAY_OPACITY and OVERLAY_BLUR: seek bar progress values.
    private int overlayOpacity = 0;
    private int overlayBlur = 0;
    // SHAP_NAME: the shape/mask drawable's name.
    private String shapName = "";
    // CATEGORY: the category id of a built-in template.
    private int category = 0;
    // IS_PREMIUM: 1 when the template is locked for free users.
    private int isPremium = 0;
    // IS_CUSTOM (thumbnail tables only): 1 when the custom-thumbnail editor made the draft, 0 for
    // the thumbnail editor.
    private int isCustom = 0;

    /**
     * Only the initial values are non-null; the setters store whatever they are given, null
     * included.
     */
    public TemplateData() {
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * 0 is the blank value, so a row that was never saved keeps 0.
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public String getRatio() {
        return ratio;
    }

    /**
     * The empty string has a meaning here (a cropped-photo background), so it cannot stand for
     * "unset".
     */
    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getSeekValue() {
        return seekValue;
    }

    /**
     * Stored as given; a blank object keeps "", which makes the editors' Integer.parseInt throw
     * NumberFormatException.
     */
    public void setSeekValue(String seekValue) {
        this.seekValue = seekValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTempColor() {
        return tempColor;
    }

    public void setTempColor(String tempColor) {
        this.tempColor = tempColor;
    }

    public String getOverlayName() {
        return overlayName;
    }

    public void setOverlayName(String overlayName) {
        this.overlayName = overlayName;
    }

    public int getOverlayOpacity() {
        return overlayOpacity;
    }

    public void setOverlayOpacity(int overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
    }

    public int getOverlayBlur() {
        return overlayBlur;
    }

    public void setOverlayBlur(int overlayBlur) {
        this.overlayBlur = overlayBlur;
    }

    public String getShapName() {
        return shapName;
    }

    public void setShapName(String shapName) {
        this.shapName = shapName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public int getIsCustom() {
        return isCustom;
    }

    /**
     * Only the thumbnail tables have this column; rows from other tables keep 0.
     */
    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }
}
