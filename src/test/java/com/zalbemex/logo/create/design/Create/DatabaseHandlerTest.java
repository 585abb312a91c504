/*
 * Exercises the drafts store end to end: each test saves whole drafts through a shared helper,
 * then checks what the list, reopen and delete queries return. The list is checked for its type
 * filter and newest-first order, a reopened id for its fields and layers, and a deleted id for an
 * empty answer to each query the test makes. Both tests take the handler from getInstance on the
 * Robolectric application and close it at the end.
 */
package com.zalbemex.logo.create.design.Create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.imagefx.ImageEditState;
import models.TemplateData;
import textsticker.TextData;

/**
 * The logo drafts database as the logo editor uses it: saveLogo writes a TEMPLATES row and its
 * layers (texts keyed by ORDER_, stickers by offsetY), the Drafts list reads them back by TYPE,
 * and reopening reads the row and its layers by id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseHandlerTest {

    /**
     * Saves one complete draft and returns its row id. The row gets fixed ratio, profile, seek,
     * overlay and shape values plus the given type and colour, then one text layer at order 0 and
     * one sticker layer, both tied to the new id. The sticker carries that id in its saturation
     * field and is tagged STICKER in its subtitle, matching the kind passed to getComponentList
     * below.
     */
    private long saveDraft(DatabaseHandler db, String type, String colour) {
        TemplateData row = new TemplateData();
        row.setRatio("1:1");
        row.setProfileType("Color");
        row.setSeekValue("3");
        row.setType(type);
        row.setTempColor(colour);
        row.setOverlayOpacity(40);
        row.setOverlayBlur(255);
        row.setShapName("shape_0");
        long id = db.insertTemplate(row);

        TextData text = new TextData();
        text.setTemplateId((int) id);
        text.setText("My Brand");
        text.setFontName("fonts/Sans.ttf");
        text.setPosX(12f);
        text.setPosY(34f);
        text.setOrder(0);
        db.insertTextInfo(text);

        ImageEditState sticker = new ImageEditState();
        sticker.setSaturation((int) id);
        sticker.setSubtitle("STICKER");
        sticker.setOffsetY(1);
        sticker.setCaption("Bakery/1.png");
        db.insertStickerInfo(sticker);
        return id;
    }

    @Test
    public void savedDraftIsListedAndReopensWithItsLayers() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        long first = saveDraft(db, "USER", "1E3A5F");
        long second = saveDraft(db, "USER", "F4EBD0");
        // A draft of another type: getTemplates("USER", …) must leave it out, which is why the
        // count below is 2, not 3.
        saveDraft(db, "SAVEPICTURE", "000000");

        ArrayList<TemplateData> drafts = db.getTemplates("USER", "DESC");
        assertEquals(2, drafts.size());
        // With DESC the later save comes first, so the list reads second, then first.
        assertEquals(second, drafts.get(0).getTemplateId());
        assertEquals(first, drafts.get(1).getTemplateId());

        TemplateData reopened = db.getLogo((int) first);
        assertEquals("1:1", reopened.getRatio());
        assertEquals("Color", reopened.getProfileType());
        assertEquals("1E3A5F", reopened.getTempColor());
        assertEquals("3", reopened.getSeekValue());
        assertEquals(40, reopened.getOverlayOpacity());
        assertEquals(255, reopened.getOverlayBlur());
        assertEquals("shape_0", reopened.getShapName());

        ArrayList<TextData> texts = db.getTextList((int) first);
        assertEquals(1, texts.size());
        assertEquals("My Brand", texts.get(0).getText());
        assertEquals(12f, texts.get(0).getPosX(), 0f);
        // The STICKER kind returns the single sticker with its caption and offsetY as saved; the
        // SHAPE kind returns nothing, since no shape was saved.
        ArrayList<ImageEditState> stickers = db.getComponentList((int) first, "STICKER");
        assertEquals(1, stickers.size());
        assertEquals("Bakery/1.png", stickers.get(0).getCaption());
        assertEquals(1, stickers.get(0).getOffsetY());
        assertTrue(db.getComponentList((int) first, "SHAPE").isEmpty());
        db.close();
    }

    @Test
    public void deletedDraftLeavesNoRowsBehind() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        long id = saveDraft(db, "USER", "1E3A5F");
        // deleteTemplate reports success as true; the checks after it show the text and sticker
        // layers went with the row.
        assertTrue(db.deleteTemplate((int) id));
        assertTrue(db.getTemplates("USER", "DESC").isEmpty());
        assertTrue(db.getTextList((int) id).isEmpty());
        assertTrue(db.getComponentList((int) id, "STICKER").isEmpty());
        // getLogo on a removed id still returns an object, not null; its template id of 0 shows no
        // row was found.
        assertEquals(0, db.getLogo((int) id).getTemplateId());
        db.close();
    }
}
