package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import models.TemplateData;

import static org.robolectric.Shadows.shadowOf;

/**
 * The custom thumbnail editor (J17/J19/J8-J15) as the app starts it: a built-in template opens
 * with its text and sticker layers; a background from the Backgrounds screen opens as the canvas;
 * an export writes an image file (watermarked unless premium); a draft saved into
 * ThumbnailSavedDB reopens with its layers.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorCustomThumbnailControllerTest {

    @Before
    public void framesFollowTheClock() {
        // The editor's hint blinks by restarting its Animation from onAnimationEnd; with paused
        // vsync, frames only come as the test advances the clock (no same-instant frame loop).
        ShadowChoreographer.setPaused(true);
    }

    private static void copyTemplatesDb(Context context) throws Exception {
        File target = context.getDatabasePath("ThumbnailsTemplatesDB.db");
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("ThumbnailDB.db");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    /** Idles the main looper (and lets AsyncTasks finish) until the condition holds or ~20 s pass. */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    private static EditorCustomThumbnailController open(Intent intent) {
        ActivityController<EditorCustomThumbnailController> controller =
                Robolectric.buildActivity(EditorCustomThumbnailController.class, intent).setup();
        return controller.get();
    }

    private static Intent builtInTemplate(int templateId) {
        // As TemplateCategoryAdapter / BuiltinThumbnailsTempsScreen start it.
        return new Intent(RuntimeEnvironment.getApplication(), EditorCustomThumbnailController.class)
                .putExtra("templateId", templateId)
                .putExtra("loadUserFrame", false)
                .putExtra("Temp_Type", "BUILT_IN_TEMP");
    }

    private static int layersOf(Context context, int templateId) {
        ThumbnailTempsDB db = ThumbnailTempsDB.getInstance(context);
        int n = db.getTexts(templateId).size() + db.getComponents(templateId, "STICKER").size();
        db.close();
        return n;
    }

    @Test
    public void opensABuiltInTemplateWithItsLayers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyTemplatesDb(context);
        int expected = layersOf(context, 1);
        assertTrue(expected > 0);

        EditorCustomThumbnailController editor = open(builtInTemplate(1));

        assertTrue("template layers on the canvas",
                waitFor(() -> editor.canvasLayout != null && editor.canvasLayout.getChildCount() >= expected));
        assertEquals(1, editor.selectedTabIndex);
        assertEquals(expected, editor.canvasLayout.getChildCount());
    }

    @Test
    public void opensABackgroundFromTheBackgroundsScreen() {
        // As BackgroundsHomeFragment / ThumbnailBackgroundsAct start it.
        String background = "file:///android_asset/arts/1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorCustomThumbnailController.class)
                .putExtra("loadUserFrame", true)
                .putExtra("ratio", "1:1")
                .putExtra("profile", "Background")
                .putExtra("backgroundName", background);

        EditorCustomThumbnailController editor = open(intent);

        assertTrue("background shown",
                waitFor(() -> editor.backgroundImage != null && editor.backgroundImage.getDrawable() != null
                        && background.equals(editor.backgroundPath)));
        assertEquals("Background", editor.backgroundType);
    }

    private static File exportOnce(EditorCustomThumbnailController editor) {
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "/AdLogoMaker");
        int before = dir.exists() ? dir.listFiles().length : 0;
        Bitmap canvas = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.WHITE);
        EditorCustomThumbnailController.pickedBitmap2 = canvas;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        editor.cardOne2.performClick();
        assertTrue("image file written",
                waitFor(() -> dir.exists() && dir.listFiles().length > before));
        File newest = null;
        for (File f : dir.listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        // The file is created first and written by the background task: wait until it decodes.
        File written = newest;
        assertTrue("image data written", waitFor(() -> written.length() > 0
                && android.graphics.BitmapFactory.decodeFile(written.getAbsolutePath()) != null));
        return newest;
    }

    // Real drawing (not the legacy no-op Canvas), so the watermark lands in the saved pixels.
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void exportWritesAnImageFileWatermarkedUnlessPremium() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyTemplatesDb(context);
        int expected = layersOf(context, 1);
        EditorCustomThumbnailController editor = open(builtInTemplate(1));
        assertTrue(waitFor(() -> editor.canvasLayout != null && editor.canvasLayout.getChildCount() >= expected));
        assertNull("export panel not set up before it is opened", editor.cardOne2);

        // The close-panel button closes one open panel per press; with none left open it opens
        // the export panel on the canvas.
        View closePanel = new View(editor);
        closePanel.setId(res.ViewIds.closePanelButton);
        for (int press = 0; press < 6 && editor.cardOne2 == null; press++) {
            editor.onClick(closePanel);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull("export panel opened", editor.cardOne2);
        assertNotNull(EditorCustomThumbnailController.pickedBitmap2);
        assertEquals(View.VISIBLE, editor.rootLayout2.getVisibility());
        assertEquals(View.GONE, editor.guidelineView.getVisibility());
        assertEquals(Boolean.FALSE, editor.hasPremium);

        File free = exportOnce(editor);
        assertTrue(free.length() > 0);
        Bitmap freeImage = android.graphics.BitmapFactory.decodeFile(free.getAbsolutePath());
        assertNotNull(freeImage);
        // The watermark is drawn at the bottom right: not the plain white of the canvas.
        boolean marked = false;
        for (int x = freeImage.getWidth() / 2; x < freeImage.getWidth(); x += 4) {
            for (int y = freeImage.getHeight() / 2; y < freeImage.getHeight(); y += 4) {
                if (freeImage.getPixel(x, y) != Color.WHITE) marked = true;
            }
        }
        assertTrue("watermark on a free save: " + free + " " + freeImage.getWidth() + "x" + freeImage.getHeight() + " wm=" + androidx.core.content.ContextCompat.getDrawable(editor, res.DrawableRes.watermark).getIntrinsicWidth() + " px=" + Integer.toHexString(freeImage.getPixel(freeImage.getWidth() - 40, freeImage.getHeight() - 40)), marked);

        // Premium: the same export is saved without the watermark.
        application.AppBaseClass app = (application.AppBaseClass) editor.getApplication();
        app.getAdManager().getPrefs().setProUser(true);
        editor.hasPremium = true;
        File premium = exportOnce(editor);
        Bitmap premiumImage = android.graphics.BitmapFactory.decodeFile(premium.getAbsolutePath());
        for (int x = 0; x < premiumImage.getWidth(); x += 8) {
            for (int y = 0; y < premiumImage.getHeight(); y += 8) {
                assertEquals(Color.WHITE, premiumImage.getPixel(x, y));
            }
        }
    }

    @Test
    public void aDraftSavedIntoThumbnailSavedDBReopensWithItsLayers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyTemplatesDb(context);
        int expected = layersOf(context, 1);
        EditorCustomThumbnailController editor = open(builtInTemplate(1));
        assertTrue(waitFor(() -> editor.canvasLayout != null && editor.canvasLayout.getChildCount() >= expected));

        editor.isDirty = true;
        long id = editor.saveThumbnailToDb("USER", "", 0, 0);
        assertTrue("draft row written", id > 0);
        TemplateData draft = ThumbnailSavedDB.getInstance(context).getThumbnail((int) id);
        assertEquals(1, draft.getIsCustom());
        assertEquals(expected, ThumbnailSavedDB.getInstance(context).getTexts((int) id).size()
                + ThumbnailSavedDB.getInstance(context).getComponents((int) id, "STICKER").size());

        // As the thumbnail Drafts tab (ThumbnailListFragment) reopens a custom draft.
        Intent reopen = new Intent(context, EditorCustomThumbnailController.class)
                .putExtra("templateId", (int) id)
                .putExtra("loadUserFrame", false)
                .putExtra("Temp_Type", "USER")
                .putExtra("isCustomTemplate", true);
        EditorCustomThumbnailController reopened = open(reopen);
        assertTrue("draft layers back on the canvas",
                waitFor(() -> reopened.canvasLayout != null && reopened.canvasLayout.getChildCount() >= expected));
        assertEquals((int) id, reopened.selectedTabIndex);
    }
}
