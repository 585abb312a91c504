package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import models.TemplateData;
import res.ViewIds;
import textsticker.TextData;
import textsticker.TextStickerView;

/**
 * The business-card editor as the card home starts it (app/thumbnail/TemplateFragment,
 * app/thumbnail/DraftsFragment): J8 open a built-in card template with its texts, J13 save the
 * card as an image file, J15 save a draft that is listed and reopens with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorCardMakerControllerTest {

    private Context context;

    @Before
    public void copyTemplates() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // What InitialController.copyDatabasesFromAssets does on first start.
        File dest = context.getDatabasePath("CardMakerTemplates.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("CardsMaker.db");
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Runs the main looper's delayed work and lets the AsyncTasks' threads finish. */
    private static void settle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static ActivityController<EditorCardMakerController> open(int templateId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorCardMakerController.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", type);
        ActivityController<EditorCardMakerController> controller =
                Robolectric.buildActivity(EditorCardMakerController.class, intent).setup();
        settle(8);
        return controller;
    }


    /**
     * The editor's next card (next_card) closes one open panel per tap and, when none is
     * left, opens the export screen (initViews) whose save cards then get their listeners.
     */
    private static void openExportScreen(EditorCardMakerController editor) {
        View done = editor.findViewById(ViewIds.next_card);
        for (int i = 0; i < 20 && !editor.findViewById(ViewIds.cardCardL).hasOnClickListeners(); i++) {
            done.performClick();
            settle(1);
        }
        assertTrue(editor.findViewById(ViewIds.cardCardL).hasOnClickListeners());
    }

    private static List<String> textsOnCanvas(EditorCardMakerController editor) {
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View child = canvas.getChildAt(i);
            if (child instanceof TextStickerView) {
                texts.add(((TextStickerView) child).getTextInfo().getText());
            }
        }
        return texts;
    }

    private List<String> textsInDb(ArrayList<?> rows) {
        List<String> texts = new ArrayList<>();
        for (Object o : rows) {
            texts.add(((TextData) o).getText());
        }
        return texts;
    }

    @Test
    public void opensBuiltInTemplateWithItsTexts() {
        TemplateData first = (TemplateData) CardTempsDB.getInstance(context).getTemplates("ALL", "ASC").get(0);
        List<String> expected = textsInDb(CardTempsDB.getInstance(context).getTexts(first.getTemplateId()));
        assertFalse(expected.isEmpty());

        EditorCardMakerController editor = open(first.getTemplateId(), "BUILT_IN_TEMP").get();

        List<String> shown = textsOnCanvas(editor);
        assertTrue("texts on the card: " + shown, shown.containsAll(expected));
    }

    @Test
    public void savesTheCardAsAnImageFile() {
        TemplateData first = (TemplateData) CardTempsDB.getInstance(context).getTemplates("ALL", "ASC").get(0);
        EditorCardMakerController editor = open(first.getTemplateId(), "BUILT_IN_TEMP").get();

        openExportScreen(editor);
        // The export screen's "save image" card (cardCardL): watermark, then SaveImageTask.
        editor.findViewById(ViewIds.cardCardL).performClick();
        settle(5);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        File[] saved = dir.listFiles((d, name) -> name.startsWith("Photo_"));
        assertNotNull(saved);
        assertTrue(saved.length > 0);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void savedDraftIsListedAndReopens() {
        TemplateData first = (TemplateData) CardTempsDB.getInstance(context).getTemplates("ALL", "ASC").get(0);
        EditorCardMakerController editor = open(first.getTemplateId(), "BUILT_IN_TEMP").get();
        List<String> shown = textsOnCanvas(editor);

        openExportScreen(editor);
        // The export screen's "save as template" card (cardCardM): renderInBackground -> saveCard.
        editor.findViewById(ViewIds.cardCardM).performClick();
        settle(5);

        ArrayList<?> drafts = CardSavedDB.getInstance(context).getTemplates("USER", "DESC");
        assertEquals(1, drafts.size());
        int draftId = ((TemplateData) drafts.get(0)).getTemplateId();
        assertEquals(shown.size(), CardSavedDB.getInstance(context).getTexts(draftId).size());

        // The Drafts tab opens a draft like this (app/thumbnail/DraftsFragment.openDraft).
        EditorCardMakerController reopened = open(draftId, "USER_TEMP").get();
        assertTrue(textsOnCanvas(reopened).containsAll(shown));
    }
}
