/*
 * Copies the shipped thumbnail template database into place and reads it back the way the
 * thumbnail editor does for a built-in template. It lists a category, opens one template by id,
 * then loads that template's text and sticker layers with the same id. Each test copies the file
 * again, so neither test depends on the other.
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
 * The shipped ThumbnailDB.db, copied to
 * ThumbnailsTemplatesDB.db as the app's first start does, lists a category's templates in id order,
 * and a template opens with its row, its text layers and its sticker layers - what the custom
 * thumbnail editor's TemplateLoadTask/LoadItemsTask read for Temp_Type BUILT_IN_TEMP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThumbnailTempsDBTest {

    /**
     * Copies the asset byte for byte, in 8 KB chunks, to the path ThumbnailTempsDB opens, creating
     * the databases folder first. read returns -1 at the end of the stream, which stops the loop.
     */
    private static void copyAssetDb(Context context) throws Exception {
        File target = context.getDatabasePath("ThumbnailsTemplatesDB.db");
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("ThumbnailDB.db");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    @Test
    public void builtInTemplateOpensWithItsLayers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyAssetDb(context);
        ThumbnailTempsDB db = ThumbnailTempsDB.getInstance(context);

        // With "ASC", the category's rows come sorted by template id, which the next check relies
        // on.
        ArrayList<TemplateData> category0 = db.getTemplates(0, "ASC");
        assertEquals(2, category0.size());
        assertTrue(category0.get(0).getTemplateId() < category0.get(1).getTemplateId());
        for (TemplateData t : category0) {
            assertEquals(0, t.getCategory());
            // Rows from the shipped file are built-in, so each one has isCustom 0.
            assertEquals(0, t.getIsCustom());
        }

        int id = category0.get(0).getTemplateId();
        TemplateData template = db.getTemplate(id);
        assertEquals(id, template.getTemplateId());
        assertEquals("16:9", template.getRatio());
        assertFalse(template.getProfileType().isEmpty());
        // SEEK_VALUE is parsed with Integer.parseInt by the editor's loader.
        Integer.parseInt(template.getSeekValue());

        ArrayList<TextData> texts = db.getTexts(id);
        assertFalse(texts.isEmpty());
        for (TextData text : texts) {
            // Every text layer read for the id points back at that same id.
            assertEquals(id, text.getTemplateId());
            assertFalse(text.getText().isEmpty());
        }
        ArrayList<ImageEditState> stickers = db.getComponents(id, "STICKER");
        assertFalse(stickers.isEmpty());
        for (ImageEditState sticker : stickers) {
            // Only rows of the requested type come back, so each sticker's subtitle is "STICKER".
            assertEquals("STICKER", sticker.getSubtitle());
            assertFalse(sticker.getCaption().isEmpty());
        }
        db.close();
    }

    @Test
    public void lastTemplateOfTheDatabaseIsPremium() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyAssetDb(context);
        ThumbnailTempsDB db = ThumbnailTempsDB.getInstance(context);
        // Category 2 holds two templates, and in ascending id order the first one has isPremium 1.
        ArrayList<TemplateData> category2 = db.getTemplates(2, "ASC");
        assertEquals(2, category2.size());
        assertEquals(1, category2.get(0).getIsPremium());
        db.close();
    }
}
