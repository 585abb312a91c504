/*
 * Drives the logo editor through the views of its real layout and checks what the canvas draws and
 * what gets saved. It reaches the editor from the home screen, built-in templates and drafts, and
 * goes through the background chooser, text, crop, photo and camera screens. The helpers share one
 * pattern: a click or a returned result, then run, which advances the paused main looper so posted
 * and delayed work and background tasks finish before anything is asserted. A screen started by a
 * tap is read from the shadow's started-activity queue, built with that same intent, and its
 * result is sent back with answer. Each test gets a fresh copy of the template database first, and
 * StartFlow closes tracked screens afterwards.
 */
package com.zalbemex.logo.create.design.Main.makerlogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;
import adapters.StickerPagerAdapter;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.imagefx.ResizableStickerView;
import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.utility.bottomsheets.RewardAdDialog;
import textsticker.TextStickerView;

/** The logo editor as the home screen opens it, used through the views of its layout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLogoControllerTest {

    @Before
    public void frames() throws Exception {
        // Frames move the clock on, so the editor's ever-restarting blink cannot spin at one instant.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Runs before every test, so the templates database is already in place when the home
        // screen or editor first queries it.
        copyTemplates();
    }

    @After
    public void closeScreens() {
        // Teardown goes through StartFlow, because open and launcherHome register their
        // controllers with StartFlow.track.
        StartFlow.closeScreens();
    }

    /** Runs posted and delayed work and lets background tasks finish: bounded. */
    static void run(long millis) {
        // Advances in 100 ms steps, so the total rounds up: run(250) idles three times (0, 100,
        // 200), which is 300 ms, and run(0) does nothing. The short real sleep gives background
        // threads time to progress, because idleFor only moves the main looper's clock.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Opens the editor and runs its delayed setup (700 ms), then stops the looping blink. */
    static ActivityController<EditorLogoController> open(Intent intent, long millis) {
        // setup() takes the activity through create, start and resume. The following 800 ms covers
        // the editor's 700 ms delayed setup, so the spinner exists and is animating before it is
        // stopped.
        ActivityController<EditorLogoController> c = StartFlow.track(Robolectric.buildActivity(EditorLogoController.class, intent).setup());
        run(800);
        View spinner = c.get().findViewById(R.id.spinner_view);
        if (spinner.getAnimation() != null) {
            // The listener is dropped before the animation is cleared, so no end callback can run
            // and start the blink again.
            spinner.getAnimation().setAnimationListener(null);
            spinner.clearAnimation();
        }
        // After that comes the caller's own settle time, for example 3000 ms from create or 4000
        // ms for a template or draft.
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
        // The databases directory may not exist yet in a fresh test sandbox, and FileOutputStream
        // would fail without it.
        dest.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("LogoMakerDB.db"); FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream, which overwrites any
            // copy left by an earlier test.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    static NewHomeController home() {
        // Unlike launcherHome, this home screen is not registered with StartFlow.track. The 1000
        // ms lets its lists load.
        NewHomeController home = Robolectric.buildActivity(NewHomeController.class).setup().get();
        run(1000);
        return home;
    }

    /** The screen the tapped view started, opened with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a caller that must later
        // send a result peeks at it first. If nothing was started, the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        run(300);
        return screen;
    }

    /** Hands what the screen returned back to the one that started it. */
    static void answer(Activity from, Intent started, Activity screen) {
        // The started intent must be the one the screen itself launched, because the shadow
        // matches it to its request code. The 2500 ms covers result handling such as loading and
        // placing an image.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        run(2500);
    }

    /** Home, Logos tab, Create: the editor on a blank square. */
    static ActivityController<EditorLogoController> fromHome() {
        return create(home());
    }

    /** The home screen's Create tab: a blank editor. */
    static ActivityController<EditorLogoController> create(NewHomeController home) {
        // The Create tab starts the editor with no template extras, so it opens on a blank canvas.
        home.findViewById(R.id.bar_create_tab).performClick();
        run(300);
        return open(shadowOf(home).getNextStartedActivity(), 3000);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        run(500);
    }

    static int count(EditorLogoController editor, Class<?> type) {
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        int n = 0;
        // Counts only direct children of the sticker layer, and isInstance also counts subclasses
        // of the given type.
        for (int i = 0; i < layer.getChildCount(); i++) if (type.isInstance(layer.getChildAt(i))) n++;
        return n;
    }

    /** The colour at the middle of the logo canvas as drawn. */
    static int pixel(EditorLogoController editor) {
        View canvas = editor.findViewById(R.id.logoCanvasLayout);
        // The canvas must already be laid out: a zero width or height makes createBitmap throw.
        // View.draw renders the canvas in its own coordinates, so the canvas's own scale is not
        // applied here.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        // For example, a 600 by 400 canvas is sampled at (300, 200).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The editor the screen started, past its delayed start. */
    public static EditorLogoController opened(Activity from) {
        Intent next = StartFlow.waitForNext(from, 20);
        // Fails with both class names if the screen started anything other than the editor.
        assertEquals(EditorLogoController.class.getName(), next.getComponent().getClassName());
        return open(next, 3000).get();
    }

    /** Channel by channel within 12 (saved images are JPEG). */
    static boolean near(int a, int b) {
        // Compares the four 8-bit channels at shifts 0, 8, 16 and 24 (blue, green, red, alpha).
        // For example, 0xFF102030 against 0xFF1A2030 differs by 10 in red and passes, while a
        // difference of 13 fails.
        for (int shift = 0; shift < 32; shift += 8) if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 12) return false;
        return true;
    }

    /** The canvas shows this colour at the centre of its n-th sticker layer, once the art is in (bounded). */
    static void assertDrawn(EditorLogoController editor, int n, int colour) {
        View canvas = editor.findViewById(R.id.logoCanvasLayout);
        int seen = 0;
        // Makes up to 40 tries of 200 ms each, about 8 seconds, and stops as soon as the sampled
        // colour matches.
        for (int i = 0; i < 40 && seen != colour; i++) {
            run(200);
            View sticker = ((ViewGroup) editor.findViewById(R.id.stickerLayout)).getChildAt(n);
            float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
            // Sums the offsets of each view up to the canvas to turn the sticker's centre into
            // canvas coordinates. For example, a 300-wide sticker at x 80 in a layer at x 0 gives
            // 230. The sticker must sit inside the canvas, or the walk reaches a null parent.
            for (View v = sticker; v != canvas; v = (View) v.getParent()) {
                x += v.getX();
                y += v.getY();
            }
            Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new Canvas(drawn));
            seen = drawn.getPixel((int) x, (int) y);
        }
        // Compares hex strings so that a failure prints both colours in readable form.
        assertEquals(Integer.toHexString(colour), Integer.toHexString(seen));
    }

    /** The centre colour of the asset the n-th sticker layer names. */
    static int art(EditorLogoController editor, int n) throws Exception {
        ResizableStickerView sticker = (ResizableStickerView) ((ViewGroup) editor.findViewById(R.id.stickerLayout)).getChildAt(n);
        // The caption holds the asset's file URL. Removing that prefix leaves a path that
        // AssetManager.open accepts, and the cast fails if the layer is a text.
        String asset = sticker.getStickerviewModel().getCaption().replace("file:///android_asset/", "");
        try (InputStream in = editor.getAssets().open(asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    /** The n-th sticker layer shows its own asset's art on the canvas. */
    public static void assertArtDrawn(EditorLogoController editor, int n) throws Exception {
        // Waits up to 40 rounds of 200 ms for the layer to exist. After that, art throws if the
        // layer is still missing.
        for (int i = 0; i < 40 && ((ViewGroup) editor.findViewById(R.id.stickerLayout)).getChildCount() <= n; i++) run(200);
        assertDrawn(editor, n, art(editor, n));
    }

    /** Export at 512 from the export panel; the one saved image. */
    static Bitmap save512(EditorLogoController editor) {
        // The close-panel button opens the export panel. Its first size button is 512, as
        // savesAt512WhileHdSizesGoToTheGate shows.
        tap(editor, R.id.closePanelButton);
        ((ViewGroup) editor.findViewById(R.id.mode_button_group)).getChildAt(0).performClick();
        // The permission is granted before Apply so that saving goes ahead instead of asking for
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(editor, R.id.apply_button);
        run(2000);
        // listFiles returns null if the folder was never created, which fails on length. Exactly
        // one file is expected, so each test can export only once.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker").listFiles();
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    /** A background button, then a cell of the chooser it opened, back into the editor. */
    static void background(EditorLogoController editor, int button, int grid, int cell) {
        editor.findViewById(button).performClick();
        // The intent is peeked before next removes it, because answer needs this exact intent to
        // route the chooser's result.
        Intent started = shadowOf(editor).peekNextStartedActivity();
        BackgroundsSelectionController chooser = next(editor, BackgroundsSelectionController.class);
        GridView cells = chooser.findViewById(grid);
        // Calls the item click with the view the adapter builds for that cell, and uses the cell
        // as both the position and the id.
        cells.performItemClick(cells.getAdapter().getView(cell, null, cells), cell, cell);
        answer(editor, started, chooser);
    }

    @Test
    public void builtInTemplateOpensWithItsLayers() {
        ActivityController<EditorLogoController> c = open(editor()
                .putExtra("templateId", 1).putExtra("loadUserFrame", false).putExtra("Temp_Type", "BUILT_IN_TEMP"), 4000);
        EditorLogoController editor = c.get();
        // Template 1 is expected to load as two text layers and one image layer from its database
        // rows.
        assertEquals(2, count(editor, TextStickerView.class));
        assertEquals(1, count(editor, ResizableStickerView.class));
        // Runs the full teardown of the lifecycle so that destroying the editor right after a
        // template load is also exercised.
        c.pause().stop().destroy();
    }

    @Test
    public void everyControlOfTheClickHandlerReachesIt() {
        ActivityController<EditorLogoController> c = fromHome();
        EditorLogoController editor = c.get();
        int[] ids = {R.id.adLayoutTab, R.id.addBackgroundButton, R.id.alignCenter, R.id.alignLeft, R.id.alignRight,
                R.id.backgroundTab, R.id.backgroundToolsTab, R.id.bannerButton, R.id.bgColorButton,
                R.id.bgGradientButton, R.id.bgImageButton, R.id.bgSecondTabButton, R.id.bgThirdTabButton, R.id.buttonRowTab,
                R.id.clearFontBackground, R.id.clearMask, R.id.clearTextBackground, R.id.closeButton, R.id.closeEditButton,
                R.id.colorOptionsButton, R.id.colorWheelButton, R.id.done, R.id.duplicateSticker, R.id.duplicateText,
                R.id.effectTab, R.id.exportTab, R.id.fillColorTab, R.id.fontListTab, R.id.fontPageTab, R.id.fontToolsTab,
                R.id.hideToolsButton, R.id.imagePanelButton, R.id.pickShadowColor, R.id.pickStickerColor,
                R.id.pickTextBgColor, R.id.pickTextColor, R.id.removeWatermark, R.id.saveStyleButton, R.id.scrollButton,
                R.id.shadowColorWheel, R.id.shadowMinus, R.id.shadowPlus, R.id.sidePanelButton, R.id.spacingTab,
                R.id.stickerColorWheel, R.id.stickerDelete, R.id.sticker_flip, R.id.textBgColorWheel, R.id.textColorWheel,
                R.id.textStepDown, R.id.textStepUp, R.id.text_flip, R.id.un_dowPaintTab, R.id.closePanelButton,
                R.id.backToolsButton, R.id.backButton};
        for (int id : ids) {
            View control = editor.findViewById(id);
            // The failure message is the resource entry name, so it names the control that has no
            // listener.
            assertTrue(control.getResources().getResourceEntryName(id), control.hasOnClickListeners());
            control.performClick();
            run(200);
            // Dismisses the latest dialog, and any dialog that dismissing it opens, so the next
            // click reaches the editor rather than a sheet. The loop ends when the latest dialog
            // is no longer showing.
            for (Dialog d = ShadowDialog.getLatestDialog(); d != null && d.isShowing(); d = ShadowDialog.getLatestDialog()) d.dismiss();
        }
        c.pause().stop().destroy();
    }

    @Test
    public void twoPickedStickersShowOnTheCanvasAndInTheSavedImage() throws Exception {
        EditorLogoController editor = fromHome().get();
        tap(editor, R.id.fontListTab);
        ViewPager pager = editor.findViewById(R.id.font_pager);
        // Takes the fragment of the page the pager is showing, so its grid is the one on screen.
        StickerGridFragment page = (StickerGridFragment) ((StickerPagerAdapter) pager.getAdapter()).getFragmentAt(pager.getCurrentItem());
        GridView grid = page.getView().findViewById(R.id.stickerGridView);
        for (int cell = 0; cell < 2; cell++) {
            // Picks cells 0 and 1 in turn. Each pick adds one image layer, at the same index as
            // the cell.
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            run(1000);
            // Each lies at the canvas centre, on top of the one before.
            assertArtDrawn(editor, cell);
        }
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        assertEquals(2, count(editor, ResizableStickerView.class));
        for (int i = 0; i < layer.getChildCount(); i++) {
            View sticker = layer.getChildAt(i);
            assertTrue(sticker.isShown());
            // A layer that was added but never laid out would have zero size and could not show.
            assertTrue(sticker.getWidth() > 0 && sticker.getHeight() > 0);
        }
        Bitmap saved = save512(editor);
        assertEquals(512, saved.getWidth());
        // The top layer, index 1, covers the centre, so the saved image's middle pixel (256, 256)
        // should match its art within the JPEG tolerance.
        assertTrue(near(art(editor, 1), saved.getPixel(256, 256)));
    }

    @Test
    public void colourThenGradientThenTextureEachChangeTheCanvas() {
        EditorLogoController editor = fromHome().get();
        // A phone's width takes the wide-screen way: the canvas is scaled to the display.
        float fit = editor.getResources().getDisplayMetrics().widthPixels / 780f;
        assertEquals(fit, editor.findViewById(R.id.logoCanvasLayout).getScaleX(), 0.01f);
        int blank = pixel(editor);
        // Picks cell 5 of the colour grid. Its colour must fill the canvas centre exactly, because
        // nothing is compressed on screen.
        background(editor, R.id.bgColorButton, R.id.bgColorGrid, 5);
        int colour = pixel(editor);
        assertEquals(0xFFF44336, colour);
        background(editor, R.id.bgGradientButton, R.id.bgGradientGrid, 1);
        int gradient = pixel(editor);
        // The third background tab's grid gives textures, and cell 0 is the first one.
        background(editor, R.id.bgThirdTabButton, R.id.grid_view, 0);
        int texture = pixel(editor);
        // Each step only has to change the centre pixel from the step before. The gradient and
        // texture colours are not checked against set values.
        assertNotEquals(blank, colour);
        assertNotEquals(colour, gradient);
        assertNotEquals(gradient, texture);
    }

    /** Answers the photo picker the screen opened with a one-colour photo. */
    static void pickPhoto(Activity screen, int color) throws Exception {
        // Removes the picker intent from the queue, then answers it with RESULT_OK and a file Uri
        // pointing at a 400 by 300 PNG of one colour in the screen's files directory.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(screen.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        run(300);
    }

    /** The crop screen the screen opened: square, Apply, and its answer back. */
    static void crop(Activity screen) {
        // The intent is peeked first for the same reason as in background: the crop result must
        // come back with the intent the screen started.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        CropScreenController crop = next(screen, CropScreenController.class);
        // Square ratio and then Apply, so that the screen that asked for the crop gets a result.
        tap(crop, R.id.squareRatioButton);
        tap(crop, R.id.applyButton);
        answer(screen, started, crop);
    }

    @Test
    public void ownPhotoFromTheHomeGalleryIsCroppedAndShows() throws Exception {
        // Granted before the gallery card is tapped, so the tap goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        NewHomeController home = home();
        home.findViewById(R.id.detailCardTwo).performClick();
        run(300);
        pickPhoto(home, Color.BLUE);
        crop(home);
        // Home starts the editor only after the crop result arrives, with the cropped photo as its
        // background, so the canvas centre is the photo's colour.
        EditorLogoController editor = open(shadowOf(home).getNextStartedActivity(), 3000).get();
        assertEquals(Color.BLUE, pixel(editor));
    }

    @Test
    public void photoAddedInTheEditorIsCroppedOntoTheCanvas() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        EditorLogoController editor = fromHome().get();
        tap(editor, R.id.done);
        // Done opens a sheet whose gallery and camera buttons lead to the photo sources.
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryButton).performClick();
        run(300);
        pickPhoto(editor, Color.GREEN);
        crop(editor);
        assertEquals(1, count(editor, ResizableStickerView.class));
        // The photo is added as an image layer, not as the background, so it is sampled at the
        // centre of layer 0.
        assertDrawn(editor, 0, Color.GREEN);

        // The camera writes its photo into the file the editor named (files/temp.jpg).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(editor, R.id.done);
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton).performClick();
        run(300);
        Intent camera = shadowOf(editor).getNextStartedActivity();
        // The camera is only recognised by its intent action, and no real capture app runs.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(editor.getFilesDir(), "temp.jpg"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Data is null because the camera result carries no Uri, and the editor reads the file it
        // named instead.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        run(300);
        crop(editor);
        assertEquals(2, count(editor, ResizableStickerView.class));
        // The second photo becomes layer 1, on top of the green one.
        assertDrawn(editor, 1, Color.RED);
    }

    @Test
    public void unpaidSaveAfterTheUnfilledRewardKeepsTheWatermark() {
        EditorLogoController editor = fromHome().get();
        tap(editor, R.id.removeWatermark);
        // RewardAdDialog.dialog is a static field, so this is the sheet the tap opened in this
        // test.
        assertTrue(RewardAdDialog.dialog.isShowing());
        // The rewarded ad never fills: the sheet stays until its close button answers false.
        RewardAdDialog.dialog.findViewById(R.id.infoCard).performClick();
        run(500);
        assertTrue(RewardAdDialog.dialog.isShowing());
        RewardAdDialog.dialog.findViewById(R.id.imageButton).performClick();
        run(300);
        // The zap marker stays visible because the close button never granted the reward.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.zap).getVisibility());
        Bitmap saved = save512(editor);
        boolean watermark = false;
        // Scans the 256 by 256 quarter from the centre to the bottom-right corner, row by row, and
        // stops at the first pixel near the watermark colour. For example, p = 257 samples (257,
        // 257).
        for (int p = 0; p < 256 * 256 && !watermark; p++) watermark = near(0xFF4C4399, saved.getPixel(256 + p % 256, 256 + p / 256));
        assertTrue(watermark);
    }

    @Test
    public void addTextTwiceGivesTwoVisibleTexts() {
        EditorLogoController editor = fromHome().get();
        // Each round runs the same text-screen steps as addText.
        for (String words : new String[]{"Blue Harbor", "Since 1990"}) {
            tap(editor, R.id.closeButton);
            Intent started = shadowOf(editor).peekNextStartedActivity();
            TextActivity text = next(editor, TextActivity.class);
            ((EditText) text.findViewById(R.id.text_input)).setText(words);
            tap(text, R.id.text_done);
            answer(editor, started, text);
        }
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        assertEquals(2, count(editor, TextStickerView.class));
        for (int i = 0; i < layer.getChildCount(); i++) {
            TextStickerView text = (TextStickerView) layer.getChildAt(i);
            assertTrue(text.isShown() && text.getWidth() > 0);
            // Both the text's own alpha and its colour's alpha are checked, because either one
            // could hide a text that is laid out.
            assertEquals(100, text.getTextAlpha());
            assertEquals(0xFF, Color.alpha(text.getTextColor()));
        }
        // The later text is at child index 1, so layers are kept in the order they were added.
        assertEquals("Since 1990", ((TextStickerView) layer.getChildAt(1)).getTextInfo().getText());
    }

    @Test
    public void savesAt512WhileHdSizesGoToTheGate() {
        EditorLogoController editor = fromHome().get();
        tap(editor, R.id.closePanelButton);
        // The export panel must be open before its size buttons are used.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rootConstraint).getVisibility());
        ViewGroup sizes = editor.findViewById(R.id.mode_button_group);
        for (int size = 1; size <= 2; size++) {
            // Sizes 1 and 2 must each open a gate dialog and must leave canvasSize at 512.
            // Dismissing the gate keeps the small size.
            sizes.getChildAt(size).performClick();
            run(300);
            Dialog gate = ShadowDialog.getLatestDialog();
            assertTrue(gate.isShowing());
            assertEquals(512f, editor.canvasSize, 0f);
            gate.dismiss();
        }
        sizes.getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(editor, R.id.apply_button);
        run(2000);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker").listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image's dimensions and skips decoding its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals(512, bounds.outWidth);
        assertEquals(512, bounds.outHeight);
    }

    @Test
    public void draftSavedOnLeavingIsListedReopensAndIsDeleted() {
        NewHomeController home = home();
        EditorLogoController editor = create(home).get();
        addText(editor, "Blue Harbor");
        saveDraft(editor);

        EditorLogoController reopened = reopenDraft(home, 1);
        // Found after the reopen, and it is the same list the Drafts tab showed, so deleting from
        // it is checked on the home screen.
        RecyclerView list = findList((ViewGroup) home.getWindow().getDecorView());
        assertEquals(1, count(reopened, TextStickerView.class));
        assertEquals("Blue Harbor", ((TextStickerView) ((ViewGroup) reopened.findViewById(R.id.stickerLayout)).getChildAt(0)).getTextInfo().getText());

        // The first row's action button deletes that draft, so the list ends up empty.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageButtonAction).performClick();
        run(1000);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Export panel, Back (closes it), Back (asks to keep the draft), Save as draft. */
    static void saveDraft(EditorLogoController editor) {
        tap(editor, R.id.closePanelButton);
        editor.getOnBackPressedDispatcher().onBackPressed();
        run(500);
        // The first Back must close the export panel. Only then does the second Back reach the
        // draft prompt.
        assertEquals(View.GONE, editor.findViewById(R.id.rootConstraint).getVisibility());
        editor.getOnBackPressedDispatcher().onBackPressed();
        run(500);
        assertTrue(SaveDraftDialog.dialog.isShowing());
        // captionText is the Save as draft choice in the sheet.
        SaveDraftDialog.dialog.findViewById(R.id.captionText).performClick();
        run(2000);
        // Saving a draft finishes the editor, which hands control back to the home screen.
        assertTrue(editor.isFinishing());
    }

    /** The Drafts tab, holding this many drafts; its newest one opened. */
    static EditorLogoController reopenDraft(NewHomeController home, int drafts) {
        // The extra wait after the tab lets the drafts list load from storage before its size is
        // checked.
        tap(home, R.id.bar_drafts_tab);
        run(1000);
        RecyclerView list = findList((ViewGroup) home.getWindow().getDecorView());
        assertEquals(drafts, list.getAdapter().getItemCount());
        // Position 0 is taken as the newest draft, and tapping it starts the editor for that
        // draft.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(shadowOf(home).getNextStartedActivity(), 4000).get();
    }

    /** From the launcher, a returning user's home screen. */
    static NewHomeController launcherHome() {
        // Registered through StartFlow.track so that the teardown closes it.
        NewHomeController home = StartFlow.track(StartFlow.home()).get();
        run(1000);
        return home;
    }

    /** Each layer on the canvas as "x,y wxh"; each lies inside the canvas. */
    static Set<String> layers(EditorLogoController editor) {
        View canvas = editor.findViewById(R.id.logoCanvasLayout);
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        Set<String> found = new HashSet<>();
        for (int i = 0; i < layer.getChildCount(); i++) {
            View v = layer.getChildAt(i);
            // The key rounds the position and keeps the integer size, so it matches the form
            // rows() builds from the database. Two layers with the same place and size collapse
            // into one entry.
            String at = Math.round(v.getX()) + "," + Math.round(v.getY()) + " " + v.getWidth() + "x" + v.getHeight();
            // The message is the layer's key, so a layer that spills past the canvas is named in
            // the failure.
            assertTrue(at, v.getX() >= 0 && v.getY() >= 0 && v.getX() + v.getWidth() <= canvas.getWidth() && v.getY() + v.getHeight() <= canvas.getHeight());
            found.add(at);
        }
        return found;
    }

    /** The template's text and sticker rows in LogosTemplatesDB.db as "x,y wxh". */
    static Set<String> rows(int template) {
        Set<String> rows = new HashSet<>();
        String db = RuntimeEnvironment.getApplication().getDatabasePath("LogosTemplatesDB.db").getPath();
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY)) {
            // Reads both the text rows and the image rows. The template id is bound as a string
            // parameter, and the size columns use the names spelled in the schema.
            for (String table : new String[]{"TEXT_INFO", "COMPONENT_INFO"})
                try (Cursor c = d.rawQuery("SELECT POS_X, POS_Y, WIDHT, HEIGHT FROM " + table + " WHERE TEMPLATE_ID = ?", new String[]{"" + template})) {
                    while (c.moveToNext()) rows.add(Math.round(c.getFloat(0)) + "," + Math.round(c.getFloat(1)) + " " + c.getInt(2) + "x" + c.getInt(3));
                }
        }
        return rows;
    }

    /** Drags the view by (dx, dy) with one finger. */
    public static void drag(View view, float dx, float dy) {
        // All three events share the down time t and start at the view's own centre. The move and
        // the up come 50 ms and 100 ms later at the offset point.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        run(300);
    }

    /** Close button, the text screen with these words, Done: a text on the canvas. */
    static void addText(EditorLogoController editor, String words) {
        tap(editor, R.id.closeButton);
        // Peeked first so that answer can return the text screen's result with the intent the
        // editor started.
        Intent started = shadowOf(editor).peekNextStartedActivity();
        TextActivity text = next(editor, TextActivity.class);
        ((EditText) text.findViewById(R.id.text_input)).setText(words);
        tap(text, R.id.text_done);
        answer(editor, started, text);
    }

    /** Bakery templates 1 and 2 from the home row put each layer where its row says. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void bakeryTemplatesPutTheirLayersAtTheirRows() {
        NewHomeController home = launcherHome();
        for (int template = 1; template <= 2; template++) {
            ((RecyclerView) StartFlow.homeRow(home, "Bakery").findViewById(R.id.recycler_view)).getChildAt(template - 1).performClick();
            EditorLogoController editor = opened(home);
            ViewGroup layer = editor.findViewById(R.id.stickerLayout);
            // rows is queried again on every pass, and the loop waits up to 8 seconds for every
            // row to have a layer.
            for (int i = 0; i < 40 && layer.getChildCount() < rows(template).size(); i++) run(200);
            // Layer count can reach the row count before the last layers are measured and placed,
            // so layout gets extra time.
            run(500);
            assertEquals(rows(template), layers(editor));
        }
    }

    /** A moved text and a moved sticker keep their size and place over two saves and reopens. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void movedLayersKeepSizeAndPlaceOverTwoDraftReopens() {
        NewHomeController home = launcherHome();
        EditorLogoController editor = create(home).get();
        addText(editor, "Blue Harbor");
        tap(editor, R.id.fontListTab);
        ViewPager pager = editor.findViewById(R.id.font_pager);
        GridView grid = ((StickerGridFragment) ((StickerPagerAdapter) pager.getAdapter()).getFragmentAt(pager.getCurrentItem())).getView().findViewById(R.id.stickerGridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        run(1000);
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        // A dragged layer comes to the front, so both are taken before the first drag.
        View text = layer.getChildAt(0), sticker = layer.getChildAt(1);
        drag(text, -120, -150);
        drag(sticker, 110, 130);
        Set<String> placed = layers(editor);
        // Both layers started as 300 by 300 at (200, 200). The text moved by (-120, -150) ends at
        // 80,50, and the sticker moved by (110, 130) ends at 310,330.
        assertEquals(new HashSet<>(Arrays.asList("80,50 300x300", "310,330 300x300")), placed);
        saveDraft(editor);
        for (int drafts = 1; drafts <= 2; drafts++) {
            // The expected draft count goes up by one each round, because saving a reopened draft
            // adds a new entry rather than replacing the old one.
            EditorLogoController reopened = reopenDraft(home, drafts);
            assertEquals(placed, layers(reopened));
            saveDraft(reopened);
        }
    }

    /** A draft on a texture, with a text, reopens with both. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void textureDraftReopensWithItsTextureAndText() {
        NewHomeController home = launcherHome();
        EditorLogoController editor = create(home).get();
        // Sampled near the corner, away from the centre, so that the text added later cannot
        // change the reading.
        int blank = corner(editor);
        background(editor, R.id.bgThirdTabButton, R.id.grid_view, 0);
        assertNotEquals(blank, corner(editor));
        addText(editor, "Stone Mill Bakery");
        saveDraft(editor);
        EditorLogoController reopened = reopenDraft(home, 1);
        // The canvas must actually show before its pixels mean anything.
        assertTrue(reopened.findViewById(R.id.logoCanvasLayout).isShown());
        assertNotEquals(blank, corner(reopened));
        assertEquals(1, count(reopened, TextStickerView.class));
        assertEquals("Stone Mill Bakery", ((TextStickerView) ((ViewGroup) reopened.findViewById(R.id.stickerLayout)).getChildAt(0)).getTextInfo().getText());
    }

    /** The colour near the top left corner of the logo canvas as drawn. */
    static int corner(EditorLogoController editor) {
        View canvas = editor.findViewById(R.id.logoCanvasLayout);
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        // Always samples (20, 20), whatever the canvas size. A canvas smaller than 21 pixels in
        // either direction would throw.
        return bitmap.getPixel(20, 20);
    }

    /** The shape tab tapped first builds its grid; two shapes picked there show on the canvas. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void shapeTabTappedFirstAddsTwoShapes() throws Exception {
        NewHomeController home = launcherHome();
        EditorLogoController editor = create(home).get();
        tap(editor, R.id.fontPageTab);
        // f_grid is the shape grid that the shape tab builds when it is tapped.
        GridView grid = editor.findViewById(R.id.f_grid);
        for (int cell = 0; cell < 2; cell++) {
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            run(1000);
            assertArtDrawn(editor, cell);
        }
        assertEquals(2, count(editor, ResizableStickerView.class));
    }

    /** The Drafts tab's list. */
    static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Searches the decor view depth first and returns the first RecyclerView whose adapter
            // is an adapters.EditorState. It returns null if there is none, and the callers then
            // fail on it.
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof adapters.EditorState) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
