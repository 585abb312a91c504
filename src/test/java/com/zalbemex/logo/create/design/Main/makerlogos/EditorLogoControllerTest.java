package com.zalbemex.logo.create.design.Main.makerlogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalbemex.logo.create.design.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zalbemex.logo.create.design.Create.DatabaseHandler;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import textsticker.TextStickerView;

/** The logo editor as its starters open it. */
@RunWith(RobolectricTestRunner.class)
public class EditorLogoControllerTest {

    @Before
    public void frames() {
        // Frames move the clock on, so the editor's ever-restarting blink cannot spin at one instant.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs posted and delayed work and lets background tasks finish: bounded. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Opens the editor and runs its delayed setup (700 ms), then stops the looping blink. */
    static ActivityController<EditorLogoController> open(Intent intent, long millis) {
        ActivityController<EditorLogoController> c = Robolectric.buildActivity(EditorLogoController.class, intent).setup();
        run(800);
        View spinner = c.get().findViewById(R.id.spinner_view);
        if (spinner.getAnimation() != null) {
            spinner.getAnimation().setAnimationListener(null);
            spinner.clearAnimation();
        }
        run(millis);
        return c;
    }

    static Intent editor() {
        return new Intent(RuntimeEnvironment.getApplication(), EditorLogoController.class);
    }

    /** The splash's copy of the built-in templates. */
    static void copyTemplates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dest = app.getDatabasePath("LogosTemplatesDB.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("LogoMakerDB.db"); FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    static int count(EditorLogoController editor, Class<?> type) {
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        int n = 0;
        for (int i = 0; i < layer.getChildCount(); i++) if (type.isInstance(layer.getChildAt(i))) n++;
        return n;
    }

    @Test
    public void blankSquareStart() {
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no").putExtra("loadUserFrame", true), 2000);
        assertNotNull(EditorLogoController.instance);
        c.pause().stop().destroy();
    }

    @Test
    public void builtInTemplateOpensWithItsLayers() throws Exception {
        copyTemplates();
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("templateId", 1).putExtra("loadUserFrame", false).putExtra("Temp_Type", "BUILT_IN_TEMP"), 4000);
        EditorLogoController editor = c.get();
        assertEquals(2, count(editor, TextStickerView.class));
        assertEquals(1, count(editor, app.imagefx.ResizableStickerView.class));
        c.pause().stop().destroy();
    }

    @Test
    public void textFromTextActivityIsAddedAsALayer() {
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no").putExtra("loadUserFrame", true), 1000);
        EditorLogoController editor = c.get();
        Intent result = new Intent().putExtra("text", "Blue Harbor").putExtra("fontName", "fonts/Sans.ttf")
                .putExtra("tColor", 0xFF1E3A5F).putExtra("gravity", "C").putExtra("X", 40f).putExtra("Y", 60f);
        editor.onActivityResult(908, Activity.RESULT_OK, result);
        run(500);
        assertEquals(1, count(editor, TextStickerView.class));
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        assertEquals("Blue Harbor", ((TextStickerView) layer.getChildAt(layer.getChildCount() - 1)).getTextInfo().getText());
        c.pause().stop().destroy();
    }

    @Test
    public void savingWritesAnImageOfTheChosenSize() {
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no").putExtra("loadUserFrame", true), 2000);
        EditorLogoController editor = c.get();
        assertEquals(512f, editor.canvasSize, 0f);
        editor.new LogoLoadTask(editor.imagePath, false).execute(new String[0]);
        run(2000);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals(512, bounds.outWidth);
        assertEquals(512, bounds.outHeight);
        c.pause().stop().destroy();
    }

    @Test
    public void savedDraftIsListedAndReopensWithItsLayers() throws Exception {
        copyTemplates();
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("templateId", 1).putExtra("loadUserFrame", false).putExtra("Temp_Type", "BUILT_IN_TEMP"), 4000);
        long id = c.get().saveLogo("USER", "", 0, 0);
        c.pause().stop().destroy();
        assertTrue(id > 0);
        assertEquals(id, DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getTemplates("USER", "DESC").get(0).getTemplateId());

        c = open(editor().putExtra("templateId", (int) id).putExtra("loadUserFrame", false).putExtra("Temp_Type", "USER_TEMP"), 4000);
        assertEquals(2, count(c.get(), TextStickerView.class));
        assertEquals(1, count(c.get(), app.imagefx.ResizableStickerView.class));
        c.pause().stop().destroy();
    }

    @Test
    public void premiumSizeWhileUnpaidGoesToTheGate() {
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no").putExtra("loadUserFrame", true), 1000);
        EditorLogoController editor = c.get();
        editor.listener.onPositionChanged(2);
        run(300);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertNotNull(gate);
        assertTrue(gate.isShowing());
        assertEquals(512f, editor.canvasSize, 0f);
        gate.dismiss();
        c.pause().stop().destroy();
    }
}
