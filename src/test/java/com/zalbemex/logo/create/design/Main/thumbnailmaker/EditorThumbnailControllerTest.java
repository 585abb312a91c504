package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.R;

import java.io.File;
import java.util.ArrayList;

import models.TemplateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The thumbnail editor as ThumbnailSelectionController starts it (J18, new canvas at a ratio),
 * saving the thumbnail as an image file (J14 export) and saving a draft that the Drafts tab lists
 * and that reopens (J15).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditorThumbnailControllerTest {

    private static Intent newCanvas(String ratio) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorThumbnailController.class);
        intent.putExtra("ratio", "1:1");
        intent.putExtra("profile", "no");
        intent.putExtra("hex", "no");
        intent.putExtra("loadUserFrame", true);
        intent.putExtra("currentRatio", ratio);
        intent.putExtra("isCustomTemplate", false);
        return intent;
    }

    /**
     * Runs the main looper for millis of looper time. The editor's AsyncTasks (draft load, the
     * watermark/save chain) run on real background threads that the paused looper does not wait
     * for, so each step also gives them a little real time.
     */
    private static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    private EditorThumbnailController open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ActivityController<EditorThumbnailController> controller = Robolectric.buildActivity(EditorThumbnailController.class, intent).setup().visible();
        settle(3000);
        return controller.get();
    }

    @Test
    public void newCanvasTakesTheChosenRatio() {
        EditorThumbnailController editor = open(newCanvas("16:9"));
        assertEquals("16:9", editor.ratio);
        ConstraintLayout canvas = editor.findViewById(R.id.imageContainer);
        assertEquals("16:9", ((ConstraintLayout.LayoutParams) canvas.getLayoutParams()).dimensionRatio);
    }

    @Test
    public void savingWritesAnImageFile() {
        EditorThumbnailController editor = open(newCanvas("4:3"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/AdLogoMaker");
        int before = folder.exists() ? folder.listFiles().length : 0;
        editor.findViewById(R.id.save_card).performClick();
        settle(1000);
        editor.findViewById(R.id.borderCard).performClick();
        // ProcessBitmapTask then SaveImageTask: two background hops; wait (up to ~20 s) for the file.
        for (int i = 0; i < 100 && (folder.exists() ? folder.listFiles().length : 0) <= before; i++) {
            settle(2000);
        }
        assertTrue(folder.exists());
        assertTrue(folder.listFiles().length > before);
    }

    @Test
    public void savedDraftIsListedAndReopens() {
        EditorThumbnailController editor = open(newCanvas("2:1"));
        editor.saveTemplate("USER", "white", 0, 0);
        ThumbnailSavedDB db = ThumbnailSavedDB.getInstance(editor);
        ArrayList<TemplateData> drafts = db.getThumbnails("USER", "DESC");
        assertEquals(1, drafts.size());
        assertEquals("2:1", drafts.get(0).getRatio());
        int id = drafts.get(0).getTemplateId();

        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), EditorThumbnailController.class);
        reopen.putExtra("templateId", id);
        reopen.putExtra("loadUserFrame", false);
        reopen.putExtra("Temp_Type", "USER");
        reopen.putExtra("isCustomTemplate", true);
        EditorThumbnailController reopened = open(reopen);
        settle(3000);
        assertEquals(id, reopened.thumbnailId);
        assertEquals("2:1", reopened.ratio);
        assertFalse(reopened.isFinishing());
        assertNotNull(reopened.findViewById(R.id.sticker_container));
    }
}
