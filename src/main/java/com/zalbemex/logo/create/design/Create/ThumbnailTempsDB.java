/*
 * Opens an SQLite file named ThumbnailsTemplatesDB.db in the app's database directory and reads
 * saved logo templates, plus the text layers and component layers tied to each template.
 * getInstance first writes the resolved file path into a static field and then builds the helper,
 * whose constructor hands that field to SQLiteOpenHelper, so those two steps must run in that
 * order. onCreate builds six tables. Each read method opens a readable database and runs one
 * query. It copies every row into a model object by fixed column position, then closes the cursor
 * and the database.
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

public class ThumbnailTempsDB extends SQLiteOpenHelper {

    /**
     * Static, so every instance shares it; the constructor reads whatever path the most recent
     * getInstance call stored here.
     */
    private static String databasePath = "";
    Context context;


    // Resolves the database file path before the helper is constructed with it.
    public static ThumbnailTempsDB getInstance(Context context) {
        // Must happen before the constructor call below, because the constructor passes this
        // static path to the superclass.
        ThumbnailTempsDB.databasePath = context.getDatabasePath("ThumbnailsTemplatesDB.db").getPath();
        // Builds a new helper on every call rather than returning a cached one.
        return new ThumbnailTempsDB(context);
    }

    public ThumbnailTempsDB(Context context) {
        // Schema version 1; SQLiteOpenHelper calls onCreate when it opens a database file that has
        // no version recorded yet.
        super(context,  ThumbnailTempsDB.databasePath, null, 1);
        this.context = context;
    }

    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so calling this again leaves existing
     * tables and their rows untouched; the method always returns true.
     */
    private boolean createTables(SQLiteDatabase db){
        // getTemplate and getTemplates read this table by position 0 to 15 in the order declared
        // here, so inserting or reordering a column shifts every cursor index in those methods.
        // TEMPLATE_ID INTEGER PRIMARY KEY makes the id the table's rowid.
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

        // getTexts reads these 27 columns by position 0 to 26. Most numeric values sit in TEXT
        // columns and are converted by getInt or getFloat on read. TEMPLATE_ID here is TEXT, so
        // the link to TEMPLATES is a string match.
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


        // getComponents reads these 24 columns by position 0 to 23 and filters on TYPE, which is
        // position 9.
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


        // The id column becomes the primary key through the table-level PRIMARY KEY(id) clause.
        // Because it is a single INTEGER column, it also acts as the rowid.
        db.execSQL(    "CREATE TABLE IF NOT EXISTS STICKERMASTER "+
                "("+
                " id INTEGER, "+
                "resID TEXT, "+
                "category TEXT, "+
                "type TEXT, "+
                "seq INTEGER, "+
                " UseAsBoundary TEXT, "+
                "InitialsDesign TEXT, "+
                "UseAsBadge TEXT, "+
                "FutureCat4 TEXT, "+
                "FutureCat5 TEXT, "+
                "PrimaryColor TEXT, "+
                "SecondaryColor TEXT, "+
                "BoundingRect TEXT, "+
                "FutureText2 TEXT, "+
                "FutureText3 TEXT, "+
                "FutureText4 TEXT, "+
                "PRIMARY KEY(id)"+
                ");");
        db.execSQL(  "CREATE TABLE IF NOT EXISTS INDUSTRY_STICKERS "+
                "( "+
                "id INTEGER, "+
                "Industry TEXT, "+
                "resID TEXT, "+
                "Field1 TEXT, "+
                "Field2 TEXT, "+
                "Field3 TEXT, "+
                "Field4 TEXT, "+
                "PRIMARY KEY(id) "+
                ");");

        // The embedded newlines are whitespace inside the SQL and do not change the schema.
        db.execSQL("CREATE TABLE  IF NOT EXISTS FONTSMASTER  ("+
                "\n"+"  id  INTEGER,"+
                "\n"+"  FontNameInRES  TEXT,"+
                "\n"+"  FontName  TEXT,"+
                "\n"+"  Seq  INTEGER,"+
                "\n"+"  Type  INTEGER,"+
                "\n"+"  Cat1  TEXT,"+
                "\n"+"  Cat2  TEXT,"+
                "\n"+"  Cat3  TEXT,"+
                "\n"+"  Cat4  TEXT,"+
                "\n"+"  Cat5  TEXT,"+
                "\n"+" PRIMARY KEY( id )"+
                "\n);");


        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when SQLiteOpenHelper first creates the file; the boolean from createTables
        // is not checked.
        createTables(db);
        Log.i("testing", "Database Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns a newly constructed TemplateData even when no row matches, so the caller always gets
     * a non-null object. When nothing matches, its fields stay at whatever TemplateData's
     * constructor set. TEMPLATE_ID is the primary key, so at most one row is copied.
     */
    public TemplateData getTemplate(int templateId){
        TemplateData templateData = new TemplateData();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( "SELECT  * FROM TEMPLATES WHERE TEMPLATE_ID = " + templateId + ";", null );
        // The loop body runs only when the query returned at least one row; the do-while then
        // copies once per row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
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
                // OVERLAY_OPACITY is a TEXT column. getInt lets SQLite convert a numeric string
                // such as "75" to 75.
                templateData.setOverlayOpacity(cursor.getInt(10));
                templateData.setOverlayBlur(cursor.getInt(11));
                templateData.setShapName(cursor.getString(12));
                templateData.setCategory(cursor.getInt(13));
                templateData.setIsPremium(cursor.getInt(14));
                templateData.setIsCustom(cursor.getInt(15));
            } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        // Closing here means each call reopens the database through getReadableDatabase.
        db.close();
        return templateData;
    }

    /**
     * seq picks the query. With "RANDOM", every row of the category comes back in shuffled order,
     * whatever its TYPE. With "ASC", only TYPE 'USER' rows come back, lowest TEMPLATE_ID first.
     * Any other string, such as "DESC", also returns only 'USER' rows, highest id first. A null
     * seq throws at seq.equals.
     */
    public ArrayList<TemplateData> getTemplates(int category, String seq){
        ArrayList<TemplateData> arrayList = new ArrayList<>();
        String sql;
        if(seq.equals("RANDOM")){
            // category is quoted as text. Comparing it with the INTEGER column lets SQLite apply
            // the column's affinity, so '3' matches 3.
            sql = "SELECT  * FROM TEMPLATES WHERE CATEGORY='"+category+"' ORDER BY random();";

        }else if(seq.equals("ASC")){
            sql = "SELECT  * FROM TEMPLATES WHERE TYPE= 'USER' AND CATEGORY='"+category+"' ORDER BY TEMPLATE_ID ASC;";
        }else {
            sql = "SELECT  * FROM TEMPLATES WHERE TYPE= 'USER' AND CATEGORY='"+category+"' ORDER BY TEMPLATE_ID DESC;";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( sql, null );
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            do {
                // A fresh object per row keeps each list entry independent.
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
                arrayList.add(templateData);
            } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Selects the text layers whose TEMPLATE_ID string equals the given id; for example, 12
     * becomes '12'. There is no ORDER BY, so callers that need stacking order can use the ORDER_
     * value copied at position 17.
     */
    public ArrayList<TextData> getTexts(int template_id){
        ArrayList<TextData> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( "SELECT * FROM TEXT_INFO WHERE TEMPLATE_ID='" + template_id + "'", null );
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            do {
                TextData textData = new TextData();
                textData.setTextId(cursor.getInt(0));
                // TEMPLATE_ID is stored as text here and converted back to an int on read.
                textData.setTemplateId(cursor.getInt(1));
                textData.setText(cursor.getString(2));
                textData.setFontName(cursor.getString(3));
                // Colors are stored as text and parsed by getInt; a string such as "-16777216"
                // becomes that int value.
                textData.setTextColor(cursor.getInt(4));
                textData.setTextAlpha(cursor.getInt(5));
                textData.setShadowColor(cursor.getInt(6));
                textData.setShadowProg(cursor.getInt(7));
                textData.setBgDrawable(cursor.getString(8));
                textData.setBgColor(cursor.getInt(9));
                textData.setBgAlpha(cursor.getInt(10));
                // Position, rotation and size come from TEXT columns. Position and rotation are
                // read as floats, and width and height as ints.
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
                // FIELD_ONE is read as an int, while FIELD_TWO to FIELD_FOUR are read as strings.
                textData.setFieldOne(cursor.getInt(22));
                textData.setFieldTwo(cursor.getString(23));
                textData.setFieldThree(cursor.getString(24));
                textData.setFieldFour(cursor.getString(25));
                textData.setTextGravity(cursor.getString(26));
                arrayList.add(textData);
            } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * The template id is concatenated into the SQL, while type is bound to the ? parameter.
     * String.valueOf turns a null type into the string "null", which then matches only rows whose
     * TYPE is literally "null".
     */
    public ArrayList<ImageEditState> getComponents(int template_id, String type){

        ArrayList<ImageEditState> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM COMPONENT_INFO WHERE TEMPLATE_ID='" + template_id + "' AND TYPE = ?";
        Cursor cursor = db.rawQuery( sql, new String[]{String.valueOf(type)} );
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            do {
                // Each COMPONENT_INFO column is handed, by position, to one ImageEditState setter.
                // For example, position 0 (COMP_ID) goes to setKind, position 1 (TEMPLATE_ID) to
                // setSaturation, and position 2 (POS_X) to setScaleX. Changing either the column
                // order or this setter order changes which value lands in which field.
                ImageEditState imageEditState= new ImageEditState();
                imageEditState.setKind(cursor.getInt(0));
                imageEditState.setSaturation(cursor.getInt(1));
                imageEditState.setScaleX(cursor.getFloat(2));
                imageEditState.setScaleY(cursor.getFloat(3));
                imageEditState.setContrast(cursor.getInt(4));
                imageEditState.setOffsetX(cursor.getInt(5));
                imageEditState.setOpacity(cursor.getFloat(6));
                imageEditState.setVignette(cursor.getFloat(7));
                // Position 8 is RES_ID and position 9 is the TYPE value used in the filter above.
                imageEditState.setCaption(cursor.getString(8));
                imageEditState.setSubtitle(cursor.getString(9));
                imageEditState.setOffsetY(cursor.getInt(10));
                imageEditState.setRed(cursor.getInt(11));
                imageEditState.setBlue(cursor.getInt(12));
                imageEditState.setBrightness(cursor.getInt(13));
                imageEditState.setSharpness(cursor.getInt(14));
                imageEditState.setTint(cursor.getInt(15));
                imageEditState.setHueDegrees(cursor.getInt(16));
                // Position 17 is STKR_PATH and position 18 is COLORTYPE.
                imageEditState.setFilterName(cursor.getString(17));
                imageEditState.setPath(cursor.getString(18));
                imageEditState.setGreen(cursor.getInt(19));
                // Positions 20 to 23 are FIELD_ONE to FIELD_FOUR; the first is read as an int and
                // the other three as strings.
                imageEditState.setCount(cursor.getInt(20));
                imageEditState.setLabel(cursor.getString(21));
                imageEditState.setDescription(cursor.getString(22));
                imageEditState.setTitle(cursor.getString(23));
                arrayList.add(imageEditState);
            } while (cursor.moveToNext());
        if (cursor != null) cursor.close();
        db.close();
        return arrayList;
    }

}
