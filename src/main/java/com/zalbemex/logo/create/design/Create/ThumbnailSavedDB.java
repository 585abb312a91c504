/*
 * Keeps the user's thumbnail designs in their own SQLite file, with the three-table layout of
 * DatabaseHandler plus an IS_CUSTOM column and a TEXT_STYLE table. Its methods keep the helper's
 * connection open after each call and return insert ids or delete results. To save a design,
 * insertThumbnail runs first. Its id then goes into each TextData's template id and each
 * ImageEditState's saturation before insertTextInfo and insertComponentInfo. Reopening calls
 * getThumbnail, then getTexts and getComponents with the same id. The readers work by column
 * position, so onCreate's column order and the cursor indexes must change together.
 */
package com.zalbemex.logo.create.design.Create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.imagefx.ImageEditState;

import models.TemplateData;

import textsticker.TextData;

/**
 * The user's thumbnail drafts: one TEMPLATES row per saved design (TYPE "USER"), with its texts in
 * TEXT_INFO and its stickers in COMPONENT_INFO, keyed by TEMPLATE_ID. The tables have the same
 * columns as the built-in ThumbnailTempsDB, so one reader serves both. Used by both thumbnail
 * editors (save, reopen) and the Drafts tab (list, delete).
 */
public class ThumbnailSavedDB extends SQLiteOpenHelper {

    /**
     * A file separate from DatabaseHandler's, so designs and saved logos never mix.
     */
    private static final String DATABASE_NAME = "ThumbnailSavedDB.db";

    public static ThumbnailSavedDB getInstance(Context context) {
        // Each call builds a new helper on the application context, so the helper does not hold on
        // to an Activity.
        return new ThumbnailSavedDB(context.getApplicationContext());
    }

    public ThumbnailSavedDB(Context context) {
        // With version 1 and an empty onUpgrade, onCreate runs only for a new file, so edits to
        // these tables reach only fresh installs.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IS_CUSTOM comes last, at cursor index 15; the other columns keep the same positions as
        // in DatabaseHandler.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TEMPLATES(" +
                        "TEMPLATE_ID INTEGER PRIMARY KEY," +
                        "THUMB_URI TEXT," +
                        "FRAME_NAME TEXT," +
                        "RATIO TEXT," +
                        "PROFILE_TYPE TEXT," +
                        "SEEK_VALUE TEXT," +
                        "TYPE TEXT," +
                        "TEMP_PATH TEXT," +
                        "TEMP_COLOR TEXT," +
                        "OVERLAY_NAME TEXT," +
                        "OVERLAY_OPACITY TEXT," +
                        "OVERLAY_BLUR TEXT," +
                        "SHAP_NAME TEXT, CATEGORY INTEGER, IS_PREMIUM INTEGER, IS_CUSTOM INTEGER" + ")");

        // Numbers written into these TEXT columns are stored as text, which is why getTexts quotes
        // the id and converts values back with getInt and getFloat.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TEXT_INFO(" +
                        "TEXT_ID INTEGER PRIMARY KEY," +
                        "TEMPLATE_ID TEXT," +
                        "TEXT TEXT," +
                        "FONT_NAME TEXT," +
                        "TEXT_COLOR TEXT," +
                        "TEXT_ALPHA TEXT," +
                        "SHADOW_COLOR TEXT," +
                        "SHADOW_PROG TEXT," +
                        "BG_DRAWABLE TEXT," +
                        "BG_COLOR TEXT," +
                        "BG_ALPHA TEXT," +
                        "POS_X TEXT," +
                        "POS_Y TEXT," +
                        "WIDHT TEXT," +
                        "HEIGHT TEXT," +
                        "ROTATION TEXT," +
                        "TYPE TEXT," +
                        "ORDER_ TEXT," +
                        "XROTATEPROG TEXT," +
                        "YROTATEPROG TEXT," +
                        "ZROTATEPROG TEXT," +
                        "CURVEPROG TEXT," +
                        "FIELD_ONE TEXT," +
                        "FIELD_TWO TEXT," +
                        "FIELD_THREE TEXT," +
                        "FIELD_FOUR TEXT," +
                        "TEXT_GRAVITY TEXT" + ")");


        db.execSQL(
                "CREATE TABLE IF NOT EXISTS COMPONENT_INFO(" +
                        "COMP_ID INTEGER PRIMARY KEY," +
                        "TEMPLATE_ID TEXT," +
                        "POS_X TEXT," +
                        "POS_Y TEXT," +
                        "WIDHT TEXT," +
                        "HEIGHT TEXT," +
                        "ROTATION TEXT," +
                        "Y_ROTATION TEXT," +
                        "RES_ID TEXT," +
                        "TYPE TEXT," +
                        "ORDER_ TEXT," +
                        "STC_COLOR TEXT," +
                        "STC_OPACITY TEXT," +
                        "XROTATEPROG TEXT," +
                        "YROTATEPROG TEXT," +
                        "ZROTATEPROG TEXT," +
                        "STC_SCALE TEXT," +
                        "STKR_PATH TEXT," +
                        "COLORTYPE TEXT," +
                        "STC_HUE TEXT," +
                        "FIELD_ONE TEXT," +
                        "FIELD_TWO TEXT," +
                        "FIELD_THREE TEXT," +
                        "FIELD_FOUR TEXT" + ")");

        // Like DatabaseHandler's LOGO_STYLE, except that the fourth value is FONT_STYLE;
        // saveTextStyle writes it.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TEXT_STYLE(" +
                        "STYLE_ID INTEGER PRIMARY KEY," +
                        "STICKER_NAME TEXT," +
                        "COMPANY_SIZE INTEGER," +
                        "TAGLINE_SIZE INTEGER," +
                        "FONT_STYLE INTEGER," +
                        "COMPANY_COLOR INTEGER," +
                        "TAGLINE_COLOR INTEGER" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves a design's TEMPLATES row and returns its new TEMPLATE_ID (-1 on failure). */
    public long insertThumbnail(TemplateData templateData) {
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", templateData.getThumbUri());
        values.put("FRAME_NAME", templateData.getFrameName());
        values.put("RATIO", templateData.getRatio());
        values.put("PROFILE_TYPE", templateData.getProfileType());
        values.put("SEEK_VALUE", templateData.getSeekValue());
        values.put("TYPE", templateData.getType());
        values.put("TEMP_PATH", templateData.getTempPath());
        values.put("TEMP_COLOR", templateData.getTempColor());
        values.put("OVERLAY_NAME", templateData.getOverlayName());
        values.put("OVERLAY_OPACITY", templateData.getOverlayOpacity());
        values.put("OVERLAY_BLUR", templateData.getOverlayBlur());
        values.put("SHAP_NAME", templateData.getShapName());
        values.put("CATEGORY", templateData.getCategory());
        values.put("IS_PREMIUM", templateData.getIsPremium());
        // Read back at index 15 by readTemplate.
        values.put("IS_CUSTOM", templateData.getIsCustom());
        return getWritableDatabase().insert("TEMPLATES", null, values);
    }

    /**
     * TEMPLATE_ID and ORDER_ must be set on the text before the call; returns the new TEXT_ID, or
     * -1 when the row is not written.
     */
    public long insertTextInfo(TextData textData) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", textData.getTemplateId());
        values.put("TEXT", textData.getText());
        values.put("FONT_NAME", textData.getFontName());
        values.put("TEXT_COLOR", textData.getTextColor());
        values.put("TEXT_ALPHA", textData.getTextAlpha());
        values.put("SHADOW_COLOR", textData.getShadowColor());
        values.put("SHADOW_PROG", textData.getShadowProg());
        values.put("BG_DRAWABLE", textData.getBgDrawable());
        values.put("BG_COLOR", textData.getBgColor());
        values.put("BG_ALPHA", textData.getBgAlpha());
        values.put("POS_X", textData.getPosX());
        values.put("POS_Y", textData.getPosY());
        values.put("WIDHT", textData.getWidth());
        values.put("HEIGHT", textData.getHeight());
        values.put("ROTATION", textData.getRotation());
        values.put("TYPE", textData.getType());
        // getTexts sorts a design's layers by this column.
        values.put("ORDER_", textData.getOrder());
        values.put("XROTATEPROG", textData.getXRotateProg());
        values.put("YROTATEPROG", textData.getYRotateProg());
        values.put("ZROTATEPROG", textData.getZRotateProg());
        values.put("CURVEPROG", textData.getCurveProg());
        values.put("FIELD_ONE", textData.getFieldOne());
        values.put("FIELD_TWO", textData.getFieldTwo());
        values.put("FIELD_THREE", textData.getFieldThree());
        values.put("FIELD_FOUR", textData.getFieldFour());
        values.put("TEXT_GRAVITY", textData.getTextGravity());
        return getWritableDatabase().insert("TEXT_INFO", null, values);
    }

    /**
     * Uses the same field-to-column pairing as DatabaseHandler.insertStickerInfo, and
     * getComponents reverses it position by position.
     */
    public long insertComponentInfo(ImageEditState imageEditState) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", imageEditState.getSaturation());
        values.put("POS_X", imageEditState.getScaleX());
        values.put("POS_Y", imageEditState.getScaleY());
        values.put("WIDHT", imageEditState.getContrast());
        values.put("HEIGHT", imageEditState.getOffsetX());
        values.put("ROTATION", imageEditState.getOpacity());
        values.put("Y_ROTATION", imageEditState.getVignette());
        values.put("RES_ID", imageEditState.getCaption());
        // getComponents filters on this column, so a layer saved with subtitle "STICKER" comes
        // back only when "STICKER" is asked for.
        values.put("TYPE", imageEditState.getSubtitle());
        values.put("ORDER_", imageEditState.getOffsetY());
        values.put("STC_COLOR", imageEditState.getRed());
        values.put("STC_OPACITY", imageEditState.getBlue());
        values.put("XROTATEPROG", imageEditState.getBrightness());
        values.put("YROTATEPROG", imageEditState.getSharpness());
        values.put("ZROTATEPROG", imageEditState.getTint());
        values.put("STC_SCALE", imageEditState.getHueDegrees());
        values.put("STKR_PATH", imageEditState.getFilterName());
        values.put("COLORTYPE", imageEditState.getPath());
        values.put("STC_HUE", imageEditState.getGreen());
        values.put("FIELD_ONE", imageEditState.getCount());
        values.put("FIELD_TWO", imageEditState.getLabel());
        values.put("FIELD_THREE", imageEditState.getDescription());
        values.put("FIELD_FOUR", imageEditState.getTitle());
        return getWritableDatabase().insert("COMPONENT_INFO", null, values);
    }

    /** Saved designs of one TYPE ("USER"), newest first for "DESC". */
    public ArrayList<TemplateData> getThumbnails(String type, String order) {
        ArrayList<TemplateData> list = new ArrayList<>();
        // Unlike DatabaseHandler.getTemplates, any order but "ASC", including null, lists the
        // newest ids first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM TEMPLATES WHERE TYPE = ? ORDER BY TEMPLATE_ID " + ("ASC".equals(order) ? "ASC" : "DESC"), new String[]{type});
        if (cursor.moveToFirst()) {
            do {
                list.add(readTemplate(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /** The saved design with this id, or null. */
    public TemplateData getThumbnail(int templateId) {
        TemplateData templateData = null;
        // Returns null for a missing id, unlike DatabaseHandler.getLogo, so callers must check
        // before use.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM TEMPLATES WHERE TEMPLATE_ID = " + templateId, null);
        if (cursor.moveToFirst()) {
            templateData = readTemplate(cursor);
        }
        cursor.close();
        return templateData;
    }

    /**
     * Same mapping as DatabaseHandler's reader, plus IS_CUSTOM at index 15.
     */
    private TemplateData readTemplate(Cursor cursor) {
        TemplateData templateData = new TemplateData();
        templateData.setTemplateId(cursor.getInt(0));
        templateData.setThumbUri(cursor.getString(1));
        templateData.setFrameName(cursor.getString(2));
        templateData.setRatio(cursor.getString(3));
        templateData.setProfileType(cursor.getString(4));
        templateData.setSeekValue(cursor.getString(5));
        templateData.setType(cursor.getString(6));
        templateData.setTempPath(cursor.getString(7));
        templateData.setTempColor(cursor.getString(8));
        templateData.setOverlayName(cursor.getString(9));
        templateData.setOverlayOpacity(cursor.getInt(10));
        templateData.setOverlayBlur(cursor.getInt(11));
        templateData.setShapName(cursor.getString(12));
        templateData.setCategory(cursor.getInt(13));
        templateData.setIsPremium(cursor.getInt(14));
        templateData.setIsCustom(cursor.getInt(15));
        return templateData;
    }

    public ArrayList<TextData> getTexts(int templateId) {
        ArrayList<TextData> list = new ArrayList<>();
        // The id is quoted to match the text stored in TEMPLATE_ID, and the layers come back
        // ordered by the ORDER_ column.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM TEXT_INFO WHERE TEMPLATE_ID = '" + templateId + "' ORDER BY ORDER_", null);
        if (cursor.moveToFirst()) {
            do {
                TextData textData = new TextData();
                textData.setTextId(cursor.getInt(0));
                textData.setTemplateId(cursor.getInt(1));
                textData.setText(cursor.getString(2));
                textData.setFontName(cursor.getString(3));
                textData.setTextColor(cursor.getInt(4));
                textData.setTextAlpha(cursor.getInt(5));
                textData.setShadowColor(cursor.getInt(6));
                textData.setShadowProg(cursor.getInt(7));
                textData.setBgDrawable(cursor.getString(8));
                textData.setBgColor(cursor.getInt(9));
                textData.setBgAlpha(cursor.getInt(10));
                textData.setPosX(cursor.getFloat(11));
                textData.setPosY(cursor.getFloat(12));
                textData.setWidth(cursor.getInt(13));
                textData.setHeight(cursor.getInt(14));
                textData.setRotation(cursor.getFloat(15));
                textData.setType(cursor.getString(16));
                textData.setOrder(cursor.getInt(17));
                textData.setXRotateProg(cursor.getInt(18));
                textData.setYRotateProg(cursor.getInt(19));
                textData.setZRotateProg(cursor.getInt(20));
                textData.setCurveProg(cursor.getInt(21));
                textData.setFieldOne(cursor.getInt(22));
                textData.setFieldTwo(cursor.getString(23));
                textData.setFieldThree(cursor.getString(24));
                textData.setFieldFour(cursor.getString(25));
                textData.setTextGravity(cursor.getString(26));
                list.add(textData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public ArrayList<ImageEditState> getComponents(int templateId, String type) {
        ArrayList<ImageEditState> list = new ArrayList<>();
        // The id is quoted to match the stored text and the type is bound; rows must match both.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM COMPONENT_INFO WHERE TEMPLATE_ID = '" + templateId + "' AND TYPE = ?", new String[]{type});
        if (cursor.moveToFirst()) {
            do {
                ImageEditState imageEditState = new ImageEditState();
                // COMP_ID, the row's own key, goes into kind.
                imageEditState.setKind(cursor.getInt(0));
                imageEditState.setSaturation(cursor.getInt(1));
                imageEditState.setScaleX(cursor.getFloat(2));
                imageEditState.setScaleY(cursor.getFloat(3));
                imageEditState.setContrast(cursor.getInt(4));
                imageEditState.setOffsetX(cursor.getInt(5));
                imageEditState.setOpacity(cursor.getFloat(6));
                imageEditState.setVignette(cursor.getFloat(7));
                imageEditState.setCaption(cursor.getString(8));
                imageEditState.setSubtitle(cursor.getString(9));
                imageEditState.setOffsetY(cursor.getInt(10));
                imageEditState.setRed(cursor.getInt(11));
                imageEditState.setBlue(cursor.getInt(12));
                imageEditState.setBrightness(cursor.getInt(13));
                imageEditState.setSharpness(cursor.getInt(14));
                imageEditState.setTint(cursor.getInt(15));
                imageEditState.setHueDegrees(cursor.getInt(16));
                imageEditState.setFilterName(cursor.getString(17));
                imageEditState.setPath(cursor.getString(18));
                imageEditState.setGreen(cursor.getInt(19));
                imageEditState.setCount(cursor.getInt(20));
                imageEditState.setLabel(cursor.getString(21));
                imageEditState.setDescription(cursor.getString(22));
                imageEditState.setTitle(cursor.getString(23));
                list.add(imageEditState);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Keeps the style of the company-name and tag-line texts (sizes, font style, colours) with the
     * name of the design's sticker, as the editors' "save style" button collects them.
     */
    public long saveTextStyle(String stickerName, int companySize, int taglineSize, int fontStyle,
                              int companyColor, int taglineColor) {
        // Each call appends a row and returns its new STYLE_ID, or -1 when it fails.
        ContentValues values = new ContentValues();
        values.put("STICKER_NAME", stickerName);
        values.put("COMPANY_SIZE", companySize);
        values.put("TAGLINE_SIZE", taglineSize);
        values.put("FONT_STYLE", fontStyle);
        values.put("COMPANY_COLOR", companyColor);
        values.put("TAGLINE_COLOR", taglineColor);
        return getWritableDatabase().insert("TEXT_STYLE", null, values);
    }

    /** Deletes a saved design with its texts and stickers; true when its row existed. */
    public boolean deleteThumbnail(int templateId) {
        // The layers are deleted first and the design row last. The result reflects only the
        // TEMPLATES delete, so an id with no design row returns false even if stray layers were
        // removed.
        SQLiteDatabase db = getWritableDatabase();
        // The id is bound as text, such as "7", which matches the text stored in the layer tables'
        // TEMPLATE_ID.
        String[] args = new String[]{String.valueOf(templateId)};
        db.delete("TEXT_INFO", "TEMPLATE_ID = ?", args);
        db.delete("COMPONENT_INFO", "TEMPLATE_ID = ?", args);
        return db.delete("TEMPLATES", "TEMPLATE_ID = ?", args) > 0;
    }
}
