/*
 * Runs one draft through ThumbnailSavedDB's full cycle. It inserts the template row, attaches a
 * text layer and a sticker layer using the returned id, reads all three back, then deletes the
 * draft and confirms nothing remains. A plain Application is configured, so the app's own start-up
 * code does not run before the test.
 */
package com.zalbemex.logo.create.design.Create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.imagefx.ImageEditState;
import models.TemplateData;
import textsticker.TextData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A draft saved with its text and sticker layers is listed in the Drafts
 * tab's query, reopens with the same row and layers, and is gone after a delete; with no draft the
 * list is empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThumbnailSavedDBTest {

    @Test
    public void savedDraftIsListedReopensAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        ThumbnailSavedDB db = ThumbnailSavedDB.getInstance(context);
        // The database starts empty, so the list of USER drafts is empty before the insert.
        assertTrue(db.getThumbnails("USER", "DESC").isEmpty());

        TemplateData draft = new TemplateData();
        draft.setThumbUri("");
        draft.setFrameName("");
        draft.setRatio("16:9");
        draft.setProfileType("Color");
        draft.setSeekValue("0");
        draft.setType("USER");
        draft.setTempPath("/data/preview.png");
        draft.setTempColor("#D62828");
        draft.setOverlayName("");
        draft.setOverlayOpacity(0);
        draft.setOverlayBlur(255);
        draft.setShapName("shape_0");
        // insertThumbnail returns the new row id, which ties the layers below to this draft.
        long id = db.insertThumbnail(draft);
        assertTrue(id > 0);

        TextData text = new TextData();
        text.setTemplateId((int) id);
        text.setText("My Channel");
        text.setFontName("fonts/Sans.ttf");
        text.setPosX(40f);
        text.setPosY(60f);
        text.setOrder(0);
        db.insertTextInfo(text);

        ImageEditState sticker = new ImageEditState();
        // The sticker carries the draft id in setSaturation and its type in setSubtitle.
        // getComponents(id, "STICKER") below finds it through those two values.
        sticker.setSaturation((int) id);
        sticker.setCaption("Bakery/1.png");
        sticker.setSubtitle("STICKER");
        sticker.setOffsetY(1);
        db.insertComponentInfo(sticker);

        ArrayList<TemplateData> drafts = db.getThumbnails("USER", "DESC");
        assertEquals(1, drafts.size());
        assertEquals((int) id, drafts.get(0).getTemplateId());

        TemplateData reopened = db.getThumbnail((int) id);
        assertEquals("16:9", reopened.getRatio());
        assertEquals("Color", reopened.getProfileType());
        assertEquals("#D62828", reopened.getTempColor());
        assertEquals(255, reopened.getOverlayBlur());
        ArrayList<TextData> texts = db.getTexts((int) id);
        assertEquals(1, texts.size());
        assertEquals("My Channel", texts.get(0).getText());
        // The delta is zero, so 40 must come back exactly.
        assertEquals(40f, texts.get(0).getPosX(), 0f);
        ArrayList<ImageEditState> stickers = db.getComponents((int) id, "STICKER");
        assertEquals(1, stickers.size());
        assertEquals("Bakery/1.png", stickers.get(0).getCaption());
        assertEquals(1, stickers.get(0).getOffsetY());

        // After the delete, getThumbnail returns null rather than an empty object, and the text
        // layer is gone as well.
        assertTrue(db.deleteThumbnail((int) id));
        assertTrue(db.getThumbnails("USER", "DESC").isEmpty());
        assertNull(db.getThumbnail((int) id));
        assertTrue(db.getTexts((int) id).isEmpty());
        db.close();
    }
}
