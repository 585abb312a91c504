/*
 * Two tests over the card databases. The first puts the bundled template database in place, opens
 * it through CardTempsDB and checks the first template's type, profile type, texts and STICKER
 * components. The second writes a draft to an empty CardSavedDB, links a text and a sticker to the
 * row id saveTemplate returns, then reads the draft list, the template, the texts and the stickers
 * back.
 */
package com.zalbemex.logo.create.design.Create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.imagefx.ImageEditState;
import models.TemplateData;
import textsticker.TextData;

/**
 * The business-card data the editor works on: a built-in card template (CardTempsDB over the
 * CardMakerTemplates.db the app copies from the asset CardsMaker.db) comes with its texts and
 * stickers, and a card draft saved to CardSavedDB with its layers is listed in the Drafts query
 * and reads back the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardDatabasesTest {

    /** What InitialController.copyDatabasesFromAssets does for the card templates. */
    private static void copyTemplates(Context context) throws Exception {
        // The databases folder may not exist yet in a fresh test app, hence mkdirs before the file
        // is opened.
        File dest = context.getDatabasePath("CardMakerTemplates.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("CardsMaker.db");
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // With an 8192-byte buffer, read returns at least one byte or -1, so the > 0 test ends
            // the copy only at the end of the asset.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Test
    public void builtInTemplateOpensWithItsTexts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyTemplates(context);
        CardTempsDB db = CardTempsDB.getInstance(context);
        // The test needs only a non-empty list and takes its first entry as the template to
        // reopen.
        ArrayList<?> all = db.getTemplates("ALL", "ASC");
        assertFalse(all.isEmpty());
        TemplateData first = (TemplateData) all.get(0);

        // Reopening by id must give the same template; built-in rows are expected to carry type
        // "USER" and a non-empty profile type.
        TemplateData template = CardTempsDB.getInstance(context).getTemplate(first.getTemplateId());
        assertEquals(first.getTemplateId(), template.getTemplateId());
        assertEquals("USER", template.getType());
        assertFalse(template.getProfileType().isEmpty());

        ArrayList<?> texts = CardTempsDB.getInstance(context).getTexts(first.getTemplateId());
        assertFalse(texts.isEmpty());
        // Every text row read for the template must point back at its id and hold some text.
        for (Object o : texts) {
            TextData text = (TextData) o;
            assertEquals(first.getTemplateId(), text.getTemplateId());
            assertFalse(text.getText().isEmpty());
        }
        // A template may have no stickers, so an empty list passes; any sticker returned must have
        // subtitle STICKER.
        ArrayList<?> stickers = CardTempsDB.getInstance(context).getComponents(first.getTemplateId(), "STICKER");
        for (Object o : stickers) {
            assertEquals("STICKER", ((ImageEditState) o).getSubtitle());
        }
    }

    @Test
    public void savedDraftIsListedAndReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        CardSavedDB db = CardSavedDB.getInstance(context);
        // The draft list must start empty so that the later count of 1 counts only the draft
        // written here.
        assertTrue(db.getTemplates("USER", "DESC").isEmpty());

        // The row the card editor's saveCard writes.
        TemplateData draft = new TemplateData();
        draft.setThumbUri("");
        draft.setFrameName("");
        draft.setRatio("1:1");
        draft.setProfileType("Color");
        draft.setSeekValue("0");
        draft.setType("USER");
        draft.setTempPath("");
        draft.setTempColor("1E3A5F");
        draft.setOverlayName("");
        draft.setOverlayOpacity(0);
        draft.setOverlayBlur(255);
        draft.setShapName("shape_0");
        // The returned row id must be positive; it becomes the template id of the text and the
        // sticker below.
        long id = db.saveTemplate(draft);
        assertTrue(id > 0);

        TextData text = new TextData();
        text.setTemplateId((int) id);
        text.setText("Jane Doe");
        text.setFontName("fonts/Sans.ttf");
        text.setPosX(120f);
        text.setPosY(80f);
        text.setOrder(1);
        CardSavedDB.getInstance(context).saveText(text);

        ImageEditState sticker = new ImageEditState();
        // The sticker is tied to the draft by setSaturation carrying the template id, and
        // getComponents later finds it by that id and the STICKER subtitle.
        sticker.setSaturation((int) id);
        sticker.setCaption("Business/1.png");
        sticker.setSubtitle("STICKER");
        sticker.setOffsetY(2);
        CardSavedDB.getInstance(context).saveComponent(sticker);

        // Exactly one draft must be listed, and it must be the one just saved.
        ArrayList<?> drafts = CardSavedDB.getInstance(context).getTemplates("USER", "DESC");
        assertEquals(1, drafts.size());
        assertEquals((int) id, ((TemplateData) drafts.get(0)).getTemplateId());

        // Reading back checks fields set on the draft, such as the overlay blur of 255 set above.
        TemplateData reopened = CardSavedDB.getInstance(context).getTemplate((int) id);
        assertEquals("Color", reopened.getProfileType());
        assertEquals("1E3A5F", reopened.getTempColor());
        assertEquals(255, reopened.getOverlayBlur());
        assertEquals("shape_0", reopened.getShapName());

        // One text and one sticker must come back for the id, with the values written above.
        ArrayList<?> texts = CardSavedDB.getInstance(context).getTexts((int) id);
        assertEquals(1, texts.size());
        assertEquals("Jane Doe", ((TextData) texts.get(0)).getText());
        ArrayList<?> stickers = CardSavedDB.getInstance(context).getComponents((int) id, "STICKER");
        assertEquals(1, stickers.size());
        assertEquals("Business/1.png", ((ImageEditState) stickers.get(0)).getCaption());
    }
}
