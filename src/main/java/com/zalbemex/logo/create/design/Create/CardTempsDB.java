/*
 * Keeps card templates in a local SQLite file and turns its rows into model objects. getInstance
 * stores the file path in a static field before building the helper, because the constructor hands
 * that path to SQLiteOpenHelper. onCreate builds six tables the first time the file is opened.
 * Each read method opens the database, maps cursor columns by position into TemplateData, TextData
 * or ImageEditState objects, then closes both cursor and database. A list or object is returned
 * whether or not rows matched.
 */
package com.zalbemex.logo.create.design.Create;

import models.TemplateData;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import app.imagefx.ImageEditState;

import textsticker.TextData;

public class CardTempsDB extends SQLiteOpenHelper {

    /**
     * Static and shared: getInstance overwrites it and the constructor reads it, so a getInstance
     * call must come first for the constructor to open the intended file.
     */
    private static String dbPath = "";
    Context context;

    /**
     * Runs six CREATE TABLE IF NOT EXISTS statements in a fixed order, so a second run leaves
     * existing tables and rows alone. It always returns true, because any SQL failure surfaces as
     * an exception from execSQL instead of a false result.
     */
    private boolean createTables(SQLiteDatabase db) {

        // Column order fixes the cursor indexes in getTemplate and getTemplates, from TEMPLATE_ID
        // at 0 to IS_PREMIUM at 14, so inserting a column shifts every later read.
        String TempsTBL = "CREATE TABLE IF NOT EXISTS TEMPLATES(" +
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
                "SHAP_NAME TEXT," +
                " CATEGORY INTEGER," +
                " IS_PREMIUM INTEGER" +
                ")";

        // Its 27 columns map in order to cursor indexes 0 to 26 in getTexts. TEMPLATE_ID is TEXT
        // here, which is why getTexts quotes the id it compares.
        String CreateRatioTbl = "CREATE TABLE IF NOT EXISTS TEXT_INFO(" +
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
                "TEXT_GRAVITY TEXT" +
                ")";

        // Its 24 columns map in order to cursor indexes 0 to 23 in getComponents. TEMPLATE_ID is
        // again TEXT.
        String CreateAudioTable1 = "CREATE TABLE IF NOT EXISTS COMPONENT_INFO(" +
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
                "FIELD_FOUR TEXT" +
                ")";

        String SQL_CREATE_CATEGORY_STICKER = "CREATE TABLE IF NOT EXISTS STICKERMASTER ( " +
                "id INTEGER, " +
                "resID TEXT, " +
                "category TEXT, " +
                "type TEXT, " +
                "seq INTEGER,  " +
                "UseAsBoundary TEXT, " +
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
                ");";

        String SQL_CREATE_INDUSTRY_STICKERS = "CREATE TABLE IF NOT EXISTS INDUSTRY_STICKERS ( " +
                "id INTEGER, " +
                "Industry TEXT, " +
                "resID TEXT, " +
                "Field1 TEXT, " +
                "Field2 TEXT, " +
                "Field3 TEXT, " +
                "Field4 TEXT, " +
                "PRIMARY KEY(id)" +
                " );";

        String SQL_CREATE_CATEGORY_FONTS = "CREATE TABLE  IF NOT EXISTS FONTSMASTER  (\n" +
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
                ");";

        // Each statement gets its own call because execSQL runs a single statement.
        db.execSQL(TempsTBL);
        db.execSQL(CreateRatioTbl);
        db.execSQL(CreateAudioTable1);
        db.execSQL(SQL_CREATE_CATEGORY_STICKER);
        db.execSQL(SQL_CREATE_INDUSTRY_STICKERS);
        db.execSQL(SQL_CREATE_CATEGORY_FONTS);
        return true;
    }

    /**
     * Resolves the file name inside the app's private databases directory and stores it in dbPath
     * before constructing. Each call builds a new helper instead of reusing one.
     */
    public static CardTempsDB getInstance(Context context) {

        dbPath = context.getDatabasePath("CardMakerTemplates.db").getPath();
        return new CardTempsDB(context);
    }

    /**
     * Uses the absolute path in dbPath as the database name, with schema version 1.
     * SQLiteOpenHelper opens nothing until getReadableDatabase or getWritableDatabase is called.
     */
    public CardTempsDB(Context context) {
        super(context, dbPath, null, 1);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this only on the first open, when the file has no schema yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        this.createTables(db);
        Log.i("testing", "Database Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns every COMPONENT_INFO row of one template whose TYPE equals cmp_TYPE, one
     * ImageEditState per row, or an empty list. The id is concatenated inside quotes because the
     * column is TEXT, so template 12 is matched as '12', while the type is bound as a parameter.
     * Setters take columns strictly by index, and getInt or getFloat let SQLite convert the stored
     * text to numbers.
     */
    public ArrayList getComponents(int temp_id, String cmp_TYPE) {
        ArrayList templists = new ArrayList();
        String selectQuery = "SELECT * FROM COMPONENT_INFO WHERE TEMPLATE_ID='" + temp_id + "'" +
                " AND TYPE = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cmp_TYPE)});
        // The row-count and moveToFirst checks guard the do-while, which would otherwise read from
        // a cursor with no current row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ImageEditState componentdata = new ImageEditState();
                componentdata.setKind(cursor.getInt(0));
                componentdata.setSaturation(cursor.getInt(1));
                componentdata.setScaleX(cursor.getFloat(2));
                componentdata.setScaleY(cursor.getFloat(3));
                componentdata.setContrast(cursor.getInt(4));
                componentdata.setOffsetX(cursor.getInt(5));
                componentdata.setOpacity(cursor.getFloat(6));
                componentdata.setVignette(cursor.getFloat(7));
                componentdata.setCaption(cursor.getString(8));
                componentdata.setSubtitle(cursor.getString(9));
                componentdata.setOffsetY(cursor.getInt(10));
                componentdata.setRed(cursor.getInt(11));
                componentdata.setBlue(cursor.getInt(12));
                componentdata.setBrightness(cursor.getInt(13));
                componentdata.setSharpness(cursor.getInt(14));
                componentdata.setTint(cursor.getInt(15));
                componentdata.setHueDegrees(cursor.getInt(16));
                componentdata.setFilterName(cursor.getString(17));
                componentdata.setPath(cursor.getString(18));
                componentdata.setGreen(cursor.getInt(19));
                componentdata.setCount(cursor.getInt(20));
                componentdata.setLabel(cursor.getString(21));
                componentdata.setDescription(cursor.getString(22));
                componentdata.setTitle(cursor.getString(23));
                templists.add(componentdata);
            } while (cursor.moveToNext());
            if (cursor != null) cursor.close();
            // The database is closed after every read, so the next call reopens it through
            // getReadableDatabase.
            db.close();
        } else {
            if (cursor != null) cursor.close();
            db.close();
            return templists;
        }
        return templists;
    }

    /**
     * Loads one template by id into a fresh TemplateData. TEMPLATE_ID is the primary key, so at
     * most one row matches and the loop runs at most once. With no match the caller gets the
     * untouched new object, not null.
     */
    public TemplateData getTemplate(int temp_id) {
        TemplateData templateData = new TemplateData();
        // TEMPLATE_ID has integer affinity here, so the unquoted number matches directly, e.g. id
        // 42 gives WHERE TEMPLATE_ID = 42.
        String selectQuery = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_ID = " + temp_id + ";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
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
                // OVERLAY_OPACITY and OVERLAY_BLUR are TEXT columns read as ints. SQLite turns
                // numeric text such as '80' into 80, and null or non-numeric text into 0.
                templateData.setOverlayOpacity(cursor.getInt(10));
                templateData.setOverlayBlur(cursor.getInt(11));
                templateData.setShapName(cursor.getString(12));
                templateData.setCategory(cursor.getInt(13));
                templateData.setIsPremium(cursor.getInt(14));

            } while (cursor.moveToNext());
            if (cursor != null) cursor.close();
            db.close();
        } else {
            if (cursor != null) cursor.close();
            db.close();
            return templateData;
        }
        return templateData;
    }

    /**
     * Checks the arguments in this order. typ RANDOM wins and returns all rows of category cat in
     * random order, without the USER filter. Otherwise cat ALL lists every USER template by
     * ascending id, whatever typ is. Otherwise typ ASC lists the USER templates of cat ascending,
     * and any other typ gives the same list descending. Example: cat "3" with typ "ASC" runs the
     * third query with "3" bound. A null typ throws at the first equals, and a null cat throws
     * only when typ is not RANDOM.
     */
    public ArrayList getTemplates(String cat, String typ) {
        ArrayList templists = new ArrayList();
        String selectQuery = "";
        String[] selectionArgs = null;
        if (typ.equals("RANDOM")) {
            selectQuery = "SELECT  * FROM TEMPLATES WHERE CATEGORY=? ORDER BY random();";
            // cat is bound as text against the INTEGER-affinity CATEGORY column, so SQLite
            // converts numeric text and "3" matches 3.
            selectionArgs = new String[]{String.valueOf(cat)};
        } else if (cat.equals("ALL")) {
            // This query has no placeholder, so selectionArgs stays null.
            selectQuery = "SELECT  * FROM TEMPLATES WHERE TYPE= 'USER' "
                    + " ORDER BY TEMPLATE_ID ASC;";
        } else if (typ.equals("ASC")) {
            selectQuery = "SELECT  * FROM TEMPLATES"
                    + " WHERE TYPE= 'USER'" + " AND CATEGORY=?"
                    + " ORDER BY TEMPLATE_ID ASC;";
            selectionArgs = new String[]{cat};
        } else {
            selectQuery = "SELECT  * FROM TEMPLATES"
                    + " WHERE TYPE= 'USER'" + " AND CATEGORY=?" +
                    " ORDER BY TEMPLATE_ID DESC;";
            selectionArgs = new String[]{cat};
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                // Unlike getTemplate, a new object is built per row, so each list entry is
                // distinct.
                TemplateData projectdata = new TemplateData();
                projectdata.setTemplateId(cursor.getInt(0));
                projectdata.setThumbUri(cursor.getString(1));
                projectdata.setFrameName(cursor.getString(2));
                projectdata.setRatio(cursor.getString(3));
                projectdata.setProfileType(cursor.getString(4));
                projectdata.setSeekValue(cursor.getString(5));
                projectdata.setType(cursor.getString(6));
                projectdata.setTempPath(cursor.getString(7));
                projectdata.setTempColor(cursor.getString(8));
                projectdata.setOverlayName(cursor.getString(9));
                projectdata.setOverlayOpacity(cursor.getInt(10));
                projectdata.setOverlayBlur(cursor.getInt(11));
                projectdata.setShapName(cursor.getString(12));
                projectdata.setCategory(cursor.getInt(13));
                projectdata.setIsPremium(cursor.getInt(14));
                templists.add(projectdata);
            } while (cursor.moveToNext());
            if (cursor != null) cursor.close();
            db.close();
        } else {
            if (cursor != null) cursor.close();
            db.close();
            return templists;
        }
        return templists;
    }

    /**
     * Returns every TEXT_INFO row of template ids as TextData, or an empty list when none match.
     * There is no ORDER BY, so the list follows whatever order SQLite returns. The id is quoted to
     * match the TEXT TEMPLATE_ID column, so 9 becomes '9'.
     */
    public ArrayList getTexts(int ids) {

        ArrayList textlist = new ArrayList();

        String selectQuery = "SELECT * FROM TEXT_INFO WHERE TEMPLATE_ID='" + ids + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                TextData data = new TextData();

                data.setTextId(cursor.getInt(0));
                // TEMPLATE_ID is stored as TEXT but read back with getInt. FIELD_ONE at index 22
                // is likewise read as an int, while FIELD_TWO to FIELD_FOUR stay strings.
                data.setTemplateId(cursor.getInt(1));
                data.setText(cursor.getString(2));
                data.setFontName(cursor.getString(3));
                data.setTextColor(cursor.getInt(4));
                data.setTextAlpha(cursor.getInt(5));
                data.setShadowColor(cursor.getInt(6));
                data.setShadowProg(cursor.getInt(7));
                data.setBgDrawable(cursor.getString(8));
                data.setBgColor(cursor.getInt(9));
                data.setBgAlpha(cursor.getInt(10));
                data.setPosX(cursor.getFloat(11));
                data.setPosY(cursor.getFloat(12));
                data.setWidth(cursor.getInt(13));
                data.setHeight(cursor.getInt(14));
                data.setRotation(cursor.getFloat(15));
                data.setType(cursor.getString(16));
                data.setOrder(cursor.getInt(17));
                data.setXRotateProg(cursor.getInt(18));
                data.setYRotateProg(cursor.getInt(19));
                data.setZRotateProg(cursor.getInt(20));
                data.setCurveProg(cursor.getInt(21));
                data.setFieldOne(cursor.getInt(22));
                data.setFieldTwo(cursor.getString(23));
                data.setFieldThree(cursor.getString(24));
                data.setFieldFour(cursor.getString(25));
                data.setTextGravity(cursor.getString(26));

                textlist.add(data);
            } while (cursor.moveToNext());
            if (cursor != null) cursor.close();
            db.close();
        } else {
            if (cursor != null) cursor.close();
            db.close();
            return textlist;
        }
        return textlist;
    }


}
