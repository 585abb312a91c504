/*
 * Opens a prebuilt SQLite file through SQLiteOpenHelper and turns rows of its template, text and
 * component tables into TemplateData, TextData and ImageEditState objects, reading each column by
 * fixed position. getInstance first stores the file's path in a static field and then builds the
 * helper, whose constructor hands that path to SQLiteOpenHelper. Each read method gets the
 * readable database, runs one query, copies the rows and closes the database; a later call on the
 * same helper reopens it through getReadableDatabase. A template's row comes from
 * getTemplatesByCategory or getTemplate, and its layers come from getTextList and
 * getComponentList, called with the same template id.
 */
package com.zalbemex.logo.create.design.Create;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.imagefx.ImageEditState;

import models.TemplateData;

import textsticker.TextData;

/**
 * Read-only access to the built-in logo templates: databases/LogosTemplatesDB.db, which
 * InitialController copies from the asset LogoMakerDB.db. Same tables and column order as
 * CardTempsDB (TEMPLATES, TEXT_INFO, COMPONENT_INFO); every read opens the database, reads the
 * columns by position and closes it before returning.
 */
public class LogosTempsDB extends SQLiteOpenHelper {

    /** Set by getInstance before the constructor runs, because super() reads it. */
    private static String dbPath = "";
    Context context;

    /**
     * Each call returns a new helper over the copied file; callers close it when done.
     */
    public static LogosTempsDB getInstance(Context context) {
        // The path is written before new runs, because the constructor's super call reads this
        // static field.
        dbPath = context.getDatabasePath("LogosTemplatesDB.db").getPath();
        return new LogosTempsDB(context);
    }

    /**
     * The path passed to super is whatever the most recent getInstance call stored, so getInstance
     * is the way to build a helper.
     */
    public LogosTempsDB(Context context) {
        // The file is a copy of the asset with user_version 1, so neither onCreate nor onUpgrade
        // runs on it.
        super(context, dbPath, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * The templates of one home category (CATEGORY = the slider index of SliderLogos), by
     * TEMPLATE_ID ascending for "ASC" and descending for any other order. An unknown category
     * gives an empty list.
     */
    public ArrayList<TemplateData> getTemplatesByCategory(int category, String order) {
        ArrayList<TemplateData> templists = new ArrayList<>();
        // Only rows with TYPE 'USER' are returned. The order argument only picks one of two fixed
        // strings, so it never reaches the SQL text. The comparison is case-sensitive, so "asc"
        // sorts descending, and a null order throws NullPointerException.
        String selectQuery = "SELECT  * FROM TEMPLATES"
                + " WHERE TYPE= 'USER'" + " AND CATEGORY=?"
                + (order.equals("ASC") ? " ORDER BY TEMPLATE_ID ASC;" : " ORDER BY TEMPLATE_ID DESC;");
        SQLiteDatabase db = this.getReadableDatabase();
        // The category is bound as a parameter; for example, 0 becomes the argument "0".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        // An empty result skips the loop and returns an empty list, as with category 99 in the
        // tests. The cursor and the database are still closed below.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                TemplateData projectdata = new TemplateData();
                // Columns are read by position 0 to 14 of SELECT *, so a table whose columns come
                // in another order fills the wrong fields.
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
        }
        if (cursor != null) {
            cursor.close();
        }
        // Closes the connection the helper opened. The next read calls getReadableDatabase, which
        // opens it again.
        db.close();
        return templists;
    }

    /**
     * Never returns null: when no row matches, it returns a TemplateData straight from its
     * constructor. Every matching row is copied into the same object, so if several rows match,
     * the last one's values remain.
     */
    public TemplateData getTemplate(int temp_id) {
        TemplateData templateData = new TemplateData();
        // temp_id is an int, so the concatenated query contains only digits.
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
     * Returns a raw list of TextData for one template. The query has no ORDER BY, so rows come in
     * whatever order SQLite yields them; each layer's stored order from column 17 is kept through
     * setOrder.
     */
    public ArrayList getTextList(int ids) {

        ArrayList textlist = new ArrayList();

        // The id is quoted to compare against the TEXT TEMPLATE_ID column, in the same way as
        // getComponents.
        String selectQuery = "SELECT * FROM TEXT_INFO WHERE TEMPLATE_ID='" + ids + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                TextData data = new TextData();

                // Columns 0 to 26 are read by position. Column 1 holds the template id that the
                // WHERE clause matched.
                data.setTextId(cursor.getInt(0));
                data.setTemplateId(cursor.getInt(1));
                data.setText(cursor.getString(2));
                data.setFontName(cursor.getString(3));
                // Colours and alphas are stored as TEXT but read back with getInt, which relies on
                // SQLite converting the stored numeric strings.
                data.setTextColor(cursor.getInt(4));
                data.setTextAlpha(cursor.getInt(5));
                data.setShadowColor(cursor.getInt(6));
                data.setShadowProg(cursor.getInt(7));
                data.setBgDrawable(cursor.getString(8));
                data.setBgColor(cursor.getInt(9));
                data.setBgAlpha(cursor.getInt(10));
                // Positions and rotation keep their fractions through getFloat, while getInt reads
                // width and height as whole numbers.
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

    /**
     * Returns a raw list of ImageEditState, one per COMPONENT_INFO row of the template whose TYPE
     * equals cmp_TYPE. cmp_TYPE is bound as a parameter; String.valueOf turns a null into the text
     * "null", which then matches only rows with that literal TYPE.
     */
    public ArrayList getComponentList(int temp_id, String cmp_TYPE) {
        ArrayList templists = new ArrayList();
        // temp_id is quoted to match the TEXT column. For example, 12 becomes TEMPLATE_ID='12',
        // and SQLite applies no numeric affinity to that comparison.
        String selectQuery = "SELECT * FROM COMPONENT_INFO WHERE TEMPLATE_ID='" + temp_id + "'" +
                " AND TYPE = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cmp_TYPE)});
        // Both branches close the database, so callers cannot reuse a handle from this helper
        // after the call.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                // A new object is made for each row and filled from columns 0 to 23 by position.
                // An empty result returns the empty list and still closes the cursor and the
                // database.
                ImageEditState componentdata = new ImageEditState();
                componentdata.setKind(cursor.getInt(0));
                componentdata.setSaturation(cursor.getInt(1));
                componentdata.setScaleX(cursor.getFloat(2));
                componentdata.setScaleY(cursor.getFloat(3));
                // The indexes follow the COMPONENT_INFO column order in createTables. Index 4 is
                // WIDHT, and 20 (FIELD_ONE) is read as an int even though it is stored as TEXT.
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
            db.close();
        } else {
            if (cursor != null) cursor.close();
            db.close();
            return templists;
        }
        return templists;
    }
}
