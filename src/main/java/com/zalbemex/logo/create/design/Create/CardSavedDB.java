/*
 * Keeps saved card templates in a local SQLite file, along with the text layers and image
 * components of each template, and also creates sticker, industry-sticker and font master tables.
 * Callers get a helper through getInstance, which sets the file path before the base helper is
 * built; the first open triggers onCreate, which creates the tables. A template's texts and
 * components are tied to it through a TEMPLATE_ID value, so the id returned by saveTemplate links
 * the rows, and deleteTemplate removes all three kinds together. Read methods copy columns by
 * position into model objects, so they depend on the column order in the CREATE statements.
 */
package com.zalbemex.logo.create.design.Create;

import models.TemplateData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import app.imagefx.ImageEditState;

import textsticker.TextData;

public class CardSavedDB extends SQLiteOpenHelper {
    /**
     * Static so that getInstance can set it before the constructor passes it to the base class;
     * every instance shares it, so the latest getInstance call decides the path for helpers
     * created after it.
     */
    private static String databasePath = "";
    Context context;

    public CardSavedDB(Context context) {
        // Version 1 with no cursor factory; because onUpgrade is empty, raising this number would
        // reopen an existing file with its tables unchanged.
        super(context, databasePath, null, 1);
        this.context = context;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running it again leaves existing tables and rows
     * untouched; it always returns true because an SQL error is thrown rather than reported
     * through the result.
     */
    private boolean createTables(SQLiteDatabase db) {
        // TEMPLATE_ID is an INTEGER PRIMARY KEY, so SQLite assigns it whenever an insert leaves it
        // out, which insertTemplate relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS TEMPLATES(TEMPLATE_ID INTEGER PRIMARY KEY,THUMB_URI TEXT,FRAME_NAME TEXT," +
                "RATIO TEXT,PROFILE_TYPE TEXT,SEEK_VALUE TEXT,TYPE TEXT,TEMP_PATH TEXT," +
                "TEMP_COLOR TEXT,OVERLAY_NAME TEXT,OVERLAY_OPACITY TEXT," +
                "OVERLAY_BLUR TEXT,SHAP_NAME TEXT, CATEGORY INTEGER, IS_PREMIUM INTEGER)");

        // TEMPLATE_ID here has TEXT affinity, so an integer written into it is stored as text, for
        // example 7 becomes '7'; getTexts and deleteTemplate compare against the quoted form.
        db.execSQL("CREATE TABLE IF NOT EXISTS TEXT_INFO(TEXT_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT," +
                "TEXT TEXT,FONT_NAME TEXT,TEXT_COLOR TEXT,TEXT_ALPHA TEXT," +
                "SHADOW_COLOR TEXT,SHADOW_PROG TEXT,BG_DRAWABLE TEXT,BG_COLOR TEXT," +
                "BG_ALPHA TEXT,POS_X TEXT,POS_Y TEXT,WIDHT TEXT,HEIGHT TEXT," +
                "ROTATION TEXT,TYPE TEXT,ORDER_ TEXT,XROTATEPROG TEXT," +
                "YROTATEPROG TEXT,ZROTATEPROG TEXT,CURVEPROG TEXT," +
                "FIELD_ONE TEXT,FIELD_TWO TEXT,FIELD_THREE TEXT,FIELD_FOUR TEXT,TEXT_GRAVITY TEXT)");

        // getComponents reads these columns by position, so adding or reordering columns here
        // shifts every index there; what each column holds is set by insertComponent's mapping,
        // not by its name.
        db.execSQL("CREATE TABLE IF NOT EXISTS COMPONENT_INFO(COMP_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT," +
                "POS_X TEXT,POS_Y TEXT,WIDHT TEXT,HEIGHT TEXT,ROTATION TEXT,Y_ROTATION TEXT," +
                "RES_ID TEXT,TYPE TEXT,ORDER_ TEXT,STC_COLOR TEXT,STC_OPACITY TEXT,XROTATEPROG TEXT," +
                "YROTATEPROG TEXT,ZROTATEPROG TEXT,STC_SCALE TEXT,STKR_PATH TEXT,COLORTYPE TEXT,STC_HUE TEXT," +
                "FIELD_ONE TEXT,FIELD_TWO TEXT,FIELD_THREE TEXT,FIELD_FOUR TEXT)");


        // In this class only updateColors touches this table, setting PrimaryColor and
        // SecondaryColor on the row with a given resID.
        db.execSQL("CREATE TABLE IF NOT EXISTS STICKERMASTER ( " +
                "id INTEGER, " +
                "resID TEXT, " +
                "category TEXT, " +
                "type TEXT, " +
                "seq INTEGER, " +
                " UseAsBoundary TEXT, " +
                "InitialsDesign TEXT, " +
                "UseAsBadge TEXT, " +
                "FutureCat4 TEXT, " +
                "FutureCat5 TEXT, " +
                "PrimaryColor TEXT, " +
                "SecondaryColor TEXT, " +
                "BoundingRect TEXT, " +
                "FutureText2 TEXT, " +
                "FutureText3 TEXT, " +
                "FutureText4 TEXT, " +
                "PRIMARY KEY(id)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS INDUSTRY_STICKERS ( " +
                "id INTEGER, " +
                "Industry TEXT, " +
                "resID TEXT, " +
                "Field1 TEXT, " +
                "Field2 TEXT, " +
                "Field3 TEXT, " +
                "Field4 TEXT, " +
                "PRIMARY KEY(id) " +
                ");");
        // Font Master
        db.execSQL("CREATE TABLE  IF NOT EXISTS FONTSMASTER  (\n" +
                "  id  INTEGER,\n" +
                "  FontNameInRES  TEXT,\n" +
                "  FontName  TEXT,\n" +
                "  Seq  INTEGER,\n" +
                "  Type  INTEGER,\n" +
                "  Cat1  TEXT,\n" +
                "  Cat2  TEXT,\n" +
                "  Cat3  TEXT,\n" +
                "  Cat4  TEXT,\n" +
                "  Cat5  TEXT,\n" +
                " PRIMARY KEY( id )\n" +
                ");");

        return true;
    }

    /**
     * Sets the shared path to a file in the app's database directory first, because the
     * constructor hands that static value to the base class; each call builds a new helper rather
     * than reusing one.
     */
    public static CardSavedDB getInstance(Context context) {
        databasePath = context.getDatabasePath("CardsMaker.db").getPath();
        return new CardSavedDB(context);
    }

    /**
     * The three deletes each take effect on their own, so if a later one throws, rows removed by
     * earlier ones stay removed and false is returned.
     */
    public boolean deleteTemplate(int templateId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DELETE FROM TEMPLATES WHERE TEMPLATE_ID='" + templateId + "'");
            db.execSQL("DELETE FROM COMPONENT_INFO WHERE TEMPLATE_ID='" + templateId + "'");
            db.execSQL("DELETE FROM TEXT_INFO WHERE TEMPLATE_ID='" + templateId + "'");
            db.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Returns the components of one template whose TYPE equals type; insertComponent stores
     * getSubtitle in TYPE, so type is matched against that value. The raw list holds
     * ImageEditState objects and is empty when nothing matches.
     */
    public ArrayList getComponents(int template_id, String type) {
        ArrayList<ImageEditState> productList = new ArrayList<>();
        String selectQuery = "SELECT * FROM COMPONENT_INFO" + " WHERE " + "TEMPLATE_ID" + "='" + template_id + "'" + " AND " + "TYPE" + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{type});
        // Rejects a null, empty or unpositionable cursor, so the do-while below, which reads
        // before it advances, never reads an invalid row.
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            db.close();
            return productList;
        }
        do {

            ImageEditState imageEditState = new ImageEditState();
            // Each index mirrors insertComponent: column 0, COMP_ID, goes to setKind, column 1,
            // TEMPLATE_ID, goes to setSaturation, and so on, so each setter receives the column
            // that its matching getter was written into.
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
            productList.add(imageEditState);
        } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return productList;
    }

    /**
     * TEMPLATE_ID is the primary key, so at most one row matches and the loop fills the same
     * object once. With no match the method returns a freshly constructed TemplateData, not null,
     * so absence cannot be detected with a null check.
     */
    public TemplateData getTemplate(int id) {
        TemplateData templateData = new TemplateData();
        String sql = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_ID = " + id + ";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            db.close();
            return templateData;
        }
        do {

            // Indexes follow the TEMPLATES CREATE order and mirror insertTemplate, with column 0
            // holding the id that SQLite assigned.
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
        } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return templateData;
    }

    /**
     * Chooses one of five queries. RANDOM is tested first and filters by CATEGORY only, across
     * every TYPE; otherwise type ALL lists all USER templates by ascending id; ASC and any
     * unrecognised order list USER templates in CATEGORY type, ascending or descending; DESC
     * instead matches type against the TYPE column. order must not be null, and neither may type
     * unless order is RANDOM, because equals is called on them.
     */
    public ArrayList getTemplates(String type, String order) {
        ArrayList<TemplateData> templateList = new ArrayList<>();
        String selectQuery = "";
        String[] selectionArgs = null;
        // For example, getTemplates("ALL", "RANDOM") takes this branch and looks for CATEGORY
        // equal to 'ALL', because the RANDOM test runs before the ALL test.
        if (order.equals("RANDOM")) {
            selectQuery = "SELECT  * FROM TEMPLATES WHERE CATEGORY=?" + " ORDER BY random();";
            selectionArgs = new String[]{type};
        } else if (type.equals("ALL"))
            selectQuery = "SELECT  * FROM TEMPLATES WHERE TYPE= " + "'" + "USER" + "' " + " ORDER BY TEMPLATE_ID ASC;";
        else if (order.equals("ASC")) {
            selectQuery = "SELECT  * FROM TEMPLATES WHERE TYPE= " + "'" + "USER" + "' " + "AND CATEGORY=?" + " ORDER BY TEMPLATE_ID ASC;";
            selectionArgs = new String[]{type};
        } else {
            // For example, getTemplates("USER", "DESC") returns USER-type templates with the
            // highest id first, while getTemplates("4", "NEWEST") falls to the else and returns
            // USER templates in category 4, highest id first.
            if (order.equals("DESC"))
                selectQuery = "SELECT  * FROM TEMPLATES WHERE TYPE=?" + " ORDER BY TEMPLATE_ID DESC;";
            else
                selectQuery = "SELECT  * FROM TEMPLATES WHERE TYPE= " + "'" + "USER" + "' " + "AND CATEGORY=?" + " ORDER BY TEMPLATE_ID DESC;";
            selectionArgs = new String[]{type};
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            db.close();
            return templateList;
        }
        do {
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

            templateList.add(templateData);

        } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return templateList;
    }

    /**
     * Loads every text layer of one template, comparing the id in quoted form against the
     * TEXT-typed TEMPLATE_ID; it returns an empty list when the template has no texts.
     */
    public ArrayList getTexts(int t_id) {
        ArrayList<TextData> textsList = new ArrayList<>();
        String selectQuery = "SELECT * FROM TEXT_INFO" + " WHERE " + "TEMPLATE_ID" + "='" + t_id + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            db.close();
            return textsList;
        }
        do {
            TextData textData = new TextData();
            // Indexes 0 to 26 follow the TEXT_INFO CREATE order and mirror insertText, with column
            // 0 holding the TEXT_ID that SQLite assigned.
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
            textsList.add(textData);
        } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return textsList;
    }

    /**
     * Opens, inserts and closes in one call; insertComponent on its own can write several
     * components over one open database.
     */
    public void saveComponent(ImageEditState imageEditState) {
        SQLiteDatabase db = this.getWritableDatabase();
        insertComponent(imageEditState, db);
        db.close();
    }

    /**
     * Leaves db open, so the caller owns the connection. COMP_ID is not put, so SQLite assigns it;
     * getSaturation lands in TEMPLATE_ID, which is the value getComponents filters on when it
     * looks up a template's components.
     */
    public void insertComponent(ImageEditState imageEditState, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", imageEditState.getSaturation());
        values.put("POS_X", imageEditState.getScaleX());
        values.put("POS_Y", imageEditState.getScaleY());
        values.put("WIDHT", imageEditState.getContrast());
        values.put("HEIGHT", imageEditState.getOffsetX());
        values.put("ROTATION", imageEditState.getOpacity());
        values.put("Y_ROTATION", imageEditState.getVignette());
        values.put("RES_ID", imageEditState.getCaption());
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
        // insert returns the new row id, or -1 if SQLite rejects the row; here it is only logged,
        // so callers get no sign of failure.
        long id = db.insert("COMPONENT_INFO", null, values);
        Log.e("insert id", id + "");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        Log.i("testing", "Database Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns insertTemplate's result, the new TEMPLATE_ID or -1 on failure; a TextData whose
     * getTemplateId, or an ImageEditState whose getSaturation, holds this id is linked to the
     * template.
     */
    public long saveTemplate(TemplateData templateData) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = insertTemplate(templateData, db);
        db.close();
        return id;
    }

    /**
     * TEMPLATE_ID is not put, so SQLite assigns the rowid; without AUTOINCREMENT it is normally
     * one more than the current largest, for example 13 after 12. The caller keeps ownership of
     * db.
     */
    public long insertTemplate(TemplateData templateData, SQLiteDatabase db) {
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


        Log.i("testing", "Before insertion ");
        long id = db.insert("TEMPLATES", null, values);
        Log.i("testing", "ID " + id);
        Log.i("testing", "Framepath " + templateData.getFrameName());
        Log.i("testing", "Thumb Path " + templateData.getThumbUri());

        return id;
    }

    /**
     * Same open, insert and close pattern as saveComponent, for a single text layer.
     */
    public void saveText(TextData textData) {
        SQLiteDatabase db = this.getWritableDatabase();
        insertText(textData, db);
        db.close();
    }

    /**
     * TEXT_ID is left out so SQLite assigns it; the id is only logged, so callers cannot learn it
     * from this method, and db stays open for the caller.
     */
    public void insertText(TextData textData, SQLiteDatabase db) {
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

        Log.i("testing", "Before TEXT insertion ");
        long id = db.insert("TEXT_INFO", null, values);
        Log.i("testing", "TEXT ID " + id);
    }

    /**
     * Recolours one sticker row in STICKERMASTER by resId and sets TEXT_COLOR on two text layers
     * of one template, one to primary and one to secondary. SQLite matches table and column names
     * regardless of case, so Text_info, Text_Id and resId refer to TEXT_INFO, TEXT_ID and resID.
     */
    public boolean updateColors(String resId, int primary, int secondary,
                                int templateId, int primaryTextId, int secondaryTextId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only resId is bound as a parameter; the two int colours are written into the
            // statement text as decimal numbers.
            db.execSQL("UPDATE STICKERMASTER SET PrimaryColor ="
                    + primary + "," + "SecondaryColor ="
                    + secondary + "  WHERE resId = ? ;", new Object[]{resId});
            // The statements run in order, so if primaryTextId equals secondaryTextId the second
            // update wins and that layer ends up with secondary.
            db.execSQL("UPDATE  Text_info set TEXT_COLOR = "
                    + primary + " where Text_Id = " + primaryTextId
                    + " and Template_id =" + templateId + " ;");
            db.execSQL("UPDATE  Text_info set TEXT_COLOR = "
                    + secondary + " where Text_Id = " + secondaryTextId
                    + " and Template_id =" + templateId + " ;");
            db.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
