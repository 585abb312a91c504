/*
 * Drives the thumbnail part of the app end to end under Robolectric with native graphics. Each
 * test starts at the launcher as a returning user, switches home to its third segment and opens
 * the custom thumbnail editor by clicking real cells. An activity started by another is not run
 * automatically, so helpers pull the next started Intent and start it through StartFlow. For
 * screens started for a result, they also deliver the result back. Canvas checks compare
 * renderings with a layer shown and hidden, and saved images are read back from the DCIM folder.
 * Each test pauses frames in @Before and closes its screens through StartFlow in @After.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.InitialController;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapters.StickerPagerAdapter;
import app.background.BackgroundsHomeFragment;
import app.background.TemplatesFragment;
import app.imagefx.ResizableStickerView;
import textsticker.TextStickerView;

/**
 * From the launcher (returning user) to home, Thumbnails (the third segment), tapping the real
 * views: the built-in templates and backgrounds open the custom thumbnail editor,
 * where texts are added and edited, the background changes, an image is saved with the watermark
 * for the unpaid user and a draft reopens from the Drafts tab; stickers and shapes are
 * picked through the tool bar. On the issue's phone screen, where the editor's 700x450 px canvas fits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class EditorCustomThumbnailControllerTest {

    /**
     * Set by thumbnailsTab. openTemplate and later openings read started intents from this
     * activity, so every test calls thumbnailsTab before opening anything from home.
     */
    private NewHomeController home;

    @Before
    public void framesFollowTheClock() {
        // The unpaid editor runs endless hint animations: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // With frames paused, one frame comes per 16 ms of looper time. Each idleFor in waitFor
        // and settle therefore advances animations by a bounded number of frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs the main looper (and gives background work real time) until the condition holds; bounded. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Up to 300 rounds of 100 ms looper time plus a 5 ms real sleep, which is about 30 s of
        // simulated time. The condition is checked before idling, so one that already holds costs
        // nothing. The method returns false instead of failing, so callers decide whether to
        // assert.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /**
     * Gives the looper 2 s of clock in 100 ms steps, for cases with no condition to wait on.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return StartFlow.start(type, intent);
    }

    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    /**
     * Waits until the activity has started another screen, then returns that intent.
     * getNextStartedActivity removes it from the queue, so the same start is not seen twice.
     */
    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue("a screen was started", waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Launcher, returning user: the home screen, switched to its Thumbnails segment. */
    private ThumbnailHomeScreen thumbnailsTab() {
        // A returning user, so the splash goes on to home. The test runs the service the launcher
        // started, then takes the screen the splash starts next.
        StartFlow.setFirstTime(false);
        InitialController splash = StartFlow.launch().get();
        StartFlow.runStartedService();
        Intent next = StartFlow.waitForNext(splash, 50);
        assertEquals(NewHomeController.class.getName(), next.getComponent().getClassName());
        home = start(NewHomeController.class, next);
        // The segmented group's child at index 2 is its third segment.
        home.binding.segmentedGroup.getChildAt(2).performClick();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // The navigation switch completes on the looper, so the test waits until the primary
        // navigation fragment is the thumbnail home screen.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ThumbnailHomeScreen));
        return (ThumbnailHomeScreen) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment shownTab(ThumbnailHomeScreen tab, Class<?> type) {
        // Waits until fragmentContainer holds a fragment of the requested class, then returns it
        // with the same lookup.
        assertTrue(waitFor(() -> type.isInstance(tab.getChildFragmentManager().findFragmentById(R.id.fragmentContainer))));
        return tab.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static View cell(RecyclerView list, int position) {
        // The adapter must hold position + 1 items; position 2, for example, needs at least 3.
        // Scrolling there makes the list bind that holder, and the second wait covers layout.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        list.scrollToPosition(position);
        assertTrue("cell " + position + " laid out", waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a cell and opens the editor it starts, as the system would. */
    private EditorCustomThumbnailController openFrom(Activity from, View cell) {
        // The empty loop drains the intents this activity started earlier. started() then returns
        // only the one this click starts.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // what earlier screens started (a permission request, home after a save) is left behind
        }
        cell.performClick();
        Intent intent = started(from);
        assertEquals(EditorCustomThumbnailController.class.getName(), intent.getComponent().getClassName());
        return start(EditorCustomThumbnailController.class, intent);
    }

    /** A built-in template of the Templates tab: row (category) and position in its grid. */
    private EditorCustomThumbnailController openTemplate(ThumbnailHomeScreen tab, int row, int position) {
        // Each row of the Templates list holds its own recycler_view grid: the row cell is found
        // first, then the cell inside its grid.
        RecyclerView rows = ((TemplatesFragment) shownTab(tab, TemplatesFragment.class)).binding.recycler;
        RecyclerView grid = cell(rows, row).findViewById(R.id.recycler_view);
        return openFrom(home, cell(grid, position));
    }

    private static ViewGroup canvasWith(EditorCustomThumbnailController editor, int layers) {
        ViewGroup canvas = editor.findViewById(R.id.canvas_layout);
        // Waits for exactly this many children, so the method also serves as the assertion of the
        // layer count.
        assertTrue("layers on the canvas", waitFor(() -> canvas.getChildCount() == layers));
        return canvas;
    }

    /** The 700x450 px canvas as it draws; blank (0) pixels while it is not shown. */
    private static Bitmap canvasImage(EditorCustomThumbnailController editor) {
        View canvas = editor.findViewById(R.id.captureLayout);
        // A fresh 700x450 ARGB bitmap stays all zero when captureLayout is not shown. Two such
        // images then never differ, so showsOnCanvas returns false.
        Bitmap image = Bitmap.createBitmap(700, 450, Bitmap.Config.ARGB_8888);
        if (canvas.isShown()) canvas.draw(new Canvas(image));
        return image;
    }

    /** The layer lies on the canvas and draws there: hiding it changes the canvas inside its place. */
    private static boolean showsOnCanvas(EditorCustomThumbnailController editor, View layer) {
        // A sticker's art fades in over 300 ms as the window draws; this window never draws, so the
        // fade is ended as a device would have by now.
        for (int i = 0; i < ((ViewGroup) layer).getChildCount(); i++) ((ViewGroup) layer).getChildAt(i).clearAnimation();
        // Draws the canvas twice, with the layer and with it made INVISIBLE. INVISIBLE keeps the
        // layout, so no other layer moves between the two drawings.
        Bitmap with = canvasImage(editor);
        layer.setVisibility(View.INVISIBLE);
        Bitmap without = canvasImage(editor);
        layer.setVisibility(View.VISIBLE);
        // Positions are truncated to int. The bounds check makes sure getPixel below stays inside
        // the bitmap.
        int left = (int) layer.getX(), top = (int) layer.getY();
        assertTrue("inside the canvas", left >= 0 && top >= 0 && left + layer.getWidth() <= with.getWidth()
                && top + layer.getHeight() <= with.getHeight());
        // Only the layer's own rectangle is compared, and the first differing pixel is enough.
        for (int x = left; x < left + layer.getWidth(); x++) {
            for (int y = top; y < top + layer.getHeight(); y++) if (with.getPixel(x, y) != without.getPixel(x, y)) return true;
        }
        return false;
    }

    /** In the saved image (the 700x450 canvas scaled), the layer's place holds colours other than the background at the top of each column. */
    private static boolean drawnIn(Bitmap saved, View layer) {
        // Scales canvas coordinates to the saved image's size. For example, at 1400x900 sx and sy
        // are 2, so a layer at x 100 and 50 wide is scanned over columns 200 to 299.
        float sx = saved.getWidth() / 700f, sy = saved.getHeight() / 450f;
        for (int x = (int) (layer.getX() * sx); x < (layer.getX() + layer.getWidth()) * sx; x++) {
            for (int y = (int) (layer.getY() * sy); y < (layer.getY() + layer.getHeight()) * sy; y++) {
                // Each pixel is compared with row 2 of the same column, the background near the
                // top. Any pixel not near that colour counts as the layer.
                if (!near(saved.getPixel(x, y), saved.getPixel(x, 2))) return true;
            }
        }
        return false;
    }

    private static boolean near(int a, int b) {
        // Red, green and blue must each differ by less than 40, and alpha is ignored. For example,
        // red 76 against red 90 differs by 14, so the two colours count as near.
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /** Waits until every sticker on the canvas has its art. */
    private static void artLoaded(ViewGroup canvas) {
        // The placeholder's centre pixel marks art that has not loaded yet. Art counts as loaded
        // once its drawable is a bitmap with a different centre pixel. Non-sticker layers such as
        // texts are skipped.
        Bitmap placeholder = BitmapFactory.decodeResource(canvas.getResources(), R.drawable.image_default);
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (!(canvas.getChildAt(i) instanceof ResizableStickerView)) continue;
            ImageView art = ((ResizableStickerView) canvas.getChildAt(i)).getMain_iv();
            // Until Glide ends, the art view shows the placeholder (image_default), which is a bitmap too.
            assertTrue("sticker art loaded", waitFor(() -> art.getDrawable() instanceof BitmapDrawable
                    && centreOf(art) != placeholder.getPixel(placeholder.getWidth() / 2, placeholder.getHeight() / 2)));
        }
        // Extra looper time after every sticker has its art.
        settle();
    }

    private static int colourOf(String asset) throws Exception {
        // The expected colour is the centre pixel of the shipped asset. try-with-resources closes
        // the stream.
        try (InputStream in = StartFlow.app().getAssets().open(asset)) {
            Bitmap art = BitmapFactory.decodeStream(in);
            return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        }
    }

    private static int centreOf(ImageView view) {
        // Casts without checking, so callers wait for a BitmapDrawable first, or call after
        // artLoaded.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Hands a screen started for a result over as the system would, and delivers its result. */
    private static <T extends Activity> Intent answer(Activity editor, Class<T> type, java.util.function.Consumer<T> use) {
        // Takes the next start-for-result from the editor and runs that screen. The consumer must
        // finish the screen. Its result code and intent are then delivered with the original
        // request intent, so the editor can match them to its request.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T screen = start(type, request.intent);
        use.accept(screen);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), result);
        // settle gives the editor time to apply the result. The result intent is returned so
        // callers can read its extras.
        settle();
        return result;
    }

    /** A finger down and up in the middle of the view. */
    private static void tap(View view) {
        // Both events go to the view's own dispatch at its centre, with the up event 50 ms after
        // the down. This selects the layer without passing through a window.
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static File newest(File folder) {
        File newest = null;
        // Keeps the file with the latest lastModified. Ties go to the file listed later, and an
        // empty folder gives null.
        for (File f : folder.listFiles()) if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        return newest;
    }

    @Test
    public void templateRowsOpenTemplatesWithTheirLayersAndAPremiumOneAsksToUnlock() throws Exception {
        ThumbnailHomeScreen tab = thumbnailsTab();
        // Gaming's first template: two texts and a sticker showing its shipped art.
        ViewGroup canvas = canvasWith(openTemplate(tab, 0, 0), 3);
        ResizableStickerView sticker = null;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof ResizableStickerView) sticker = (ResizableStickerView) canvas.getChildAt(i);
        }
        ImageView art = sticker.getMain_iv();
        int expected = colourOf("sticker/1.png");
        // The sticker shows its shipped art once its drawable's centre equals the asset's centre
        // pixel.
        assertTrue("sticker art shown", waitFor(() -> art.getDrawable() instanceof BitmapDrawable && centreOf(art) == expected));

        // Education: the premium template asks to unlock and opens nothing; the free one opens.
        RecyclerView rows = ((TemplatesFragment) shownTab(tab, TemplatesFragment.class)).binding.recycler;
        // Row 2 holds exactly two templates: the premium one at 0 and the free one at 1.
        RecyclerView education = cell(rows, 2).findViewById(R.id.recycler_view);
        assertEquals(2, education.getAdapter().getItemCount());
        View premium = cell(education, 0);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the first editor asked for (its permission request) is left behind
        }
        premium.performClick();
        settle();
        // The premium tap shows a bottom sheet and starts no screen.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The sheet is dismissed before the free template is opened, which must open with 3
        // layers.
        sheet.dismiss();
        canvasWith(openFrom(home, cell(education, 1)), 3);
    }

    @Test
    public void newTextIsAddedATextIsEditedAndTheBackgroundChanges() {
        EditorCustomThumbnailController editor = openTemplate(thumbnailsTab(), 0, 0);
        ViewGroup canvas = canvasWith(editor, 3);

        // Adding text opens the text screen with an empty input. After Done, the new layer is
        // appended last, at index 3.
        editor.findViewById(R.id.add_text_button).performClick();
        answer(editor, TextActivity.class, text -> {
            assertEquals("", ((EditText) text.findViewById(R.id.text_input)).getText().toString());
            ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
            text.findViewById(R.id.text_done).performClick();
        });
        TextStickerView added = (TextStickerView) canvasWith(editor, 4).getChildAt(3);
        assertEquals("Hello", added.getTextInfo().getText());
        // A positive alpha means the new text is not drawn transparent.
        assertTrue(added.getTextInfo().getTextAlpha() > 0);

        TextStickerView first = null;
        // Stops at the first text layer of the template.
        for (int i = 0; first == null; i++) {
            if (canvas.getChildAt(i) instanceof TextStickerView) first = (TextStickerView) canvas.getChildAt(i);
        }
        String before = first.getTextInfo().getText();
        // Tapping selects the layer, so editTextButton opens the text screen prefilled with its
        // current text. The layer count stays 4 afterwards, so the edit changes that layer in
        // place instead of adding one.
        tap(first);
        editor.findViewById(R.id.editTextButton).performClick();
        answer(editor, TextActivity.class, text -> {
            assertEquals(before, ((EditText) text.findViewById(R.id.text_input)).getText().toString());
            ((EditText) text.findViewById(R.id.text_input)).setText("Edited");
            text.findViewById(R.id.text_done).performClick();
        });
        assertEquals(4, canvas.getChildCount());
        assertEquals("Edited", first.getTextInfo().getText());

        editor.findViewById(R.id.colorBackgroundButton).performClick();
        Intent picked = answer(editor, BackgroundsSelectionController.class, colours -> {
            android.widget.GridView grid = colours.findViewById(R.id.bgColorGrid);
            // Picks the colour at grid position 5. The result's "color" extra is prefixed with '#'
            // before parsing, so it arrives as bare hex digits.
            grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        });
        int colour = android.graphics.Color.parseColor("#" + picked.getStringExtra("color"));
        ImageView background = editor.findViewById(R.id.background_icon);
        // The background view's centre must take the picked colour.
        assertTrue("new background on the canvas", waitFor(() -> centreOf(background) == colour));
    }

    @Test
    public void savesAWatermarkedImageAndADraftWithTwoAddedTextsThatReopensAsItWas() {
        ThumbnailHomeScreen tab = thumbnailsTab();
        EditorCustomThumbnailController editor = openTemplate(tab, 0, 0);
        canvasWith(editor, 3);
        for (String words : new String[]{"First", "Second"}) {
            editor.findViewById(R.id.add_text_button).performClick();
            answer(editor, TextActivity.class, text -> {
                ((EditText) text.findViewById(R.id.text_input)).setText(words);
                text.findViewById(R.id.text_done).performClick();
            });
        }
        // Three template layers plus the two added texts make 5.
        ViewGroup canvas = canvasWith(editor, 5);

        Bitmap saved = save(editor);
        // The watermark (a 0x4C4399 square) is drawn at the bottom right of the unpaid user's image.
        boolean marked = false;
        // Scans the bottom-right quarter on every second pixel in both directions and stops at the
        // first pixel near the watermark colour.
        for (int x = saved.getWidth() / 2; x < saved.getWidth() && !marked; x += 2) {
            for (int y = saved.getHeight() / 2; y < saved.getHeight() && !marked; y += 2) {
                marked = near(saved.getPixel(x, y), 0x4C4399);
            }
        }
        assertTrue("watermark on the saved image", marked);

        // saveTemplateCard stores a draft, and draftsBtn shows the Drafts tab. The list must hold
        // exactly one draft, and it is the list's first child.
        editor.findViewById(R.id.saveTemplateCard).performClick();
        tab.binding.draftsBtn.performClick();
        ViewGroup drafts = (ViewGroup) shownTab(tab, background.DraftsFragment.class).getView();
        assertTrue("draft listed", waitFor(() -> drafts.getChildAt(0) instanceof RecyclerView
                && ((RecyclerView) drafts.getChildAt(0)).getAdapter() != null
                && ((RecyclerView) drafts.getChildAt(0)).getAdapter().getItemCount() == 1));
        // The draft reopens with all 5 layers. Layers are compared by index, so the draft also
        // keeps their order.
        ViewGroup reopened = canvasWith(openFrom(home, cell((RecyclerView) drafts.getChildAt(0), 0)), 5);
        settle();
        for (int i = 0; i < 5; i++) assertEquals("layer " + i, place(canvas.getChildAt(i)), place(reopened.getChildAt(i)));
    }

    /** A layer's place and size on the canvas. */
    private static String place(View layer) {
        // Rounded position and size in one string, such as "120,45 300x80", so a failing
        // assertEquals shows both.
        return Math.round(layer.getX()) + "," + Math.round(layer.getY()) + " " + layer.getWidth() + "x" + layer.getHeight();
    }

    /** Exports the canvas as the unpaid user (storage granted) and returns the image written. */
    private static Bitmap save(EditorCustomThumbnailController editor) {
        // The export panel is opened first, and storage permissions are granted before exportCard
        // is clicked.
        openExport(editor);
        shadowOf(StartFlow.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        // The file count and toast count from before the export make only a new file and a new
        // toast count.
        int before = folder.exists() ? folder.listFiles().length : 0;
        int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.exportCard).performClick();
        Bitmap[] saved = new Bitmap[1];
        // The file is read once the save has ended ("Saved Successfully"), not while it is written.
        assertTrue("image file written", waitFor(() -> folder.exists() && folder.listFiles().length > before
                && ShadowToast.shownToastCount() > toasts && "Saved Successfully".equals(ShadowToast.getTextOfLatestToast())
                && (saved[0] = BitmapFactory.decodeFile(newest(folder).getPath())) != null));
        return saved[0];
    }

    @Test
    public void twoTemplatesShowTheirTextsStickersAndBackgroundOnTheCanvasAndInTheSavedImage() {
        ThumbnailHomeScreen tab = thumbnailsTab();
        // Gaming's templates: two texts and a sticker on red, then a text and a sticker on a gradient.
        for (int template = 0; template < 2; template++) {
            EditorCustomThumbnailController editor = openTemplate(tab, 0, template);
            ViewGroup canvas = canvasWith(editor, 3 - template);
            artLoaded(canvas);
            for (int i = 0; i < canvas.getChildCount(); i++) assertTrue("layer " + i + " shows", showsOnCanvas(editor, canvas.getChildAt(i)));
            Bitmap shown = canvasImage(editor);
            // Two far-apart points of the canvas must both be opaque. They are equal only for the
            // solid colour of template 0 and differ on the gradient of template 1.
            int left = shown.getPixel(100, 60), right = shown.getPixel(650, 300);
            assertTrue("background drawn", Color.alpha(left) == 255 && Color.alpha(right) == 255);
            assertEquals("a colour, then a gradient", template == 0, left == right);
            if (template == 0) assertEquals(0xFFD62828, left);

            Bitmap saved = save(editor);
            // The same point in the saved image: width/7 and height*2/15 map canvas 100 of 700 and
            // 60 of 450 to any saved size.
            assertTrue(near(left, saved.getPixel(saved.getWidth() / 7, saved.getHeight() * 2 / 15)));
            for (int i = 0; i < canvas.getChildCount(); i++) assertTrue("layer " + i + " saved", drawnIn(saved, canvas.getChildAt(i)));
        }
    }

    @Test
    public void aStickerPickedThroughTheVisibleStickersButtonShowsOnTheCanvas() {
        EditorCustomThumbnailController editor = openTemplate(thumbnailsTab(), 0, 0);
        ViewGroup canvas = canvasWith(editor, 3);
        // The stickers button must be visible, not only present. Its click opens a pager, and the
        // grid of the current page is used.
        View stickers = editor.findViewById(R.id.firstCategoryButton);
        assertTrue(stickers.isShown());
        stickers.performClick();
        settle();
        ViewPager pager = editor.findViewById(R.id.viewPager);
        StickerGridFragment page = (StickerGridFragment) ((StickerPagerAdapter) pager.getAdapter()).getFragmentAt(pager.getCurrentItem());
        GridView grid = page.getView().findViewById(R.id.stickerGridView);
        assertTrue(grid.isShown());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The picked sticker is appended last, as the fourth layer at index 3.
        ResizableStickerView sticker = (ResizableStickerView) canvasWith(editor, 4).getChildAt(3);
        artLoaded(canvas);
        // Without its selection border, what changes on the canvas is the sticker's art.
        sticker.setBorderVisibility(false);
        assertTrue("sticker shows", showsOnCanvas(editor, sticker));
    }

    @Test
    public void twoShapesPickedThroughTheVisibleShapesButtonShowOnTheCanvasAndInTheSavedImage() throws Exception {
        EditorCustomThumbnailController editor = openTemplate(thumbnailsTab(), 0, 0);
        ViewGroup canvas = canvasWith(editor, 3);
        // The shapes button opens gridItems. Cells 0 and 1 are picked in turn, giving 4 layers and
        // then 5.
        View shapes = editor.findViewById(R.id.lastCategoryButton);
        assertTrue(shapes.isShown());
        shapes.performClick();
        settle();
        GridView grid = editor.findViewById(R.id.gridItems);
        assertTrue(grid.isShown());
        for (int cell = 0; cell < 2; cell++) {
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            canvasWith(editor, 4 + cell);
            if (cell == 0) {
                // A shape comes in at the canvas's centre: the first is dragged to the left edge, out of the second's way.
                View first = canvas.getChildAt(3);
                // Dragging by minus its x moves the first shape to x 0, using the drag helper of
                // the logo editor's test.
                com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoControllerTest.drag(first, -first.getX(), 0);
            }
        }
        artLoaded(canvas);
        int[] colours = new int[2];
        for (int i = 0; i < 2; i++) {
            ResizableStickerView shape = (ResizableStickerView) canvas.getChildAt(3 + i);
            colours[i] = colourOf("shapes/" + (i + 1) + ".png");
            // Each shape shows the centre colour of its own asset, shapes/1.png and shapes/2.png.
            assertEquals("shape " + i + " art", colours[i], centreOf(shape.getMain_iv()));
            shape.setBorderVisibility(false);
            assertTrue("shape " + i + " shows", showsOnCanvas(editor, shape));
        }

        Bitmap saved = save(editor);
        float sx = saved.getWidth() / 700f, sy = saved.getHeight() / 450f;
        for (int i = 0; i < 2; i++) {
            ImageView art = ((ResizableStickerView) canvas.getChildAt(3 + i)).getMain_iv();
            int[] at = new int[2], origin = new int[2];
            // Each art's window position minus captureLayout's gives its place on the canvas. Its
            // centre is then scaled to the saved size, so a centre at 350 in a 1400-wide image is
            // read at 700.
            art.getLocationInWindow(at);
            editor.findViewById(R.id.captureLayout).getLocationInWindow(origin);
            int x = at[0] - origin[0] + art.getWidth() / 2, y = at[1] - origin[1] + art.getHeight() / 2;
            assertTrue("shape " + i + " saved", near(colours[i], saved.getPixel(Math.round(x * sx), Math.round(y * sy))));
        }
    }

    @Test
    public void backClosesTheExportPanelThenAsksBeforeLeaving() {
        EditorCustomThumbnailController editor = openTemplate(thumbnailsTab(), 0, 0);
        canvasWith(editor, 3);
        // With the export panel open, the first Back only hides it (GONE) and does not ask to
        // leave.
        View export = openExport(editor);
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("export panel closed", waitFor(() -> export.getVisibility() == View.GONE));

        // Nothing open: Back asks before leaving; Cancel stays in the editor, Leave closes it.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask != before && ask.isShowing());
        assertEquals(editor.getString(R.string.confirmTitle), shadowOf(ask).getTitle().toString());
        // The negative button dismisses the dialog and keeps the editor. A second Back asks again,
        // and the positive button finishes the editor.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue("Cancel stays in the editor", !ask.isShowing() && !editor.isFinishing());
        editor.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue("Leave closes the editor", editor.isFinishing());
    }

    /** Save (closePanelButton) closes an open panel per tap, then opens the export panel on the canvas. */
    private static View openExport(EditorCustomThumbnailController editor) {
        View export = editor.findViewById(R.id.rootLayout);
        // Up to 6 taps, each followed by a wait of up to about 30 s of looper time. The wait's
        // false result is ignored, because the assertion after the loop decides.
        for (int tap = 0; tap < 6 && export.getVisibility() != View.VISIBLE; tap++) {
            editor.findViewById(R.id.closePanelButton).performClick();
            waitFor(() -> export.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, export.getVisibility());
        return export;
    }

    @Test
    public void allTenBackgroundCategoriesAreListed() {
        ThumbnailHomeScreen tab = thumbnailsTab();
        // The categories load behind a progress HUD. The wait for it to appear is not asserted,
        // since loading may already be done, but the wait for it to hide is.
        tab.binding.backgroundsButton.performClick();
        BackgroundsHomeFragment backgrounds = (BackgroundsHomeFragment) shownTab(tab, BackgroundsHomeFragment.class);
        waitFor(() -> backgrounds.getProgressHud().isShowing());
        assertTrue("loading done", waitFor(() -> !backgrounds.getProgressHud().isShowing()));
        RecyclerView rows = backgrounds.binding.recyclerView;
        List<String> shown = new ArrayList<>();
        // Every row is scrolled into view, and only rows with a category_title are collected. The
        // titles must match the view model's list in order.
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            TextView title = cell(rows, p).findViewById(R.id.category_title);
            if (title != null) shown.add(title.getText().toString());
        }
        assertEquals(backgrounds.viewModel.getCardCategories(), shown);
    }

    @Test
    public void backgroundsOpenFromARowAndFromSeeAllOntoTheCanvas() throws Exception {
        ThumbnailHomeScreen tab = thumbnailsTab();
        tab.binding.backgroundsButton.performClick();
        RecyclerView rows = ((BackgroundsHomeFragment) shownTab(tab, BackgroundsHomeFragment.class)).binding.recyclerView;
        // Row 0 is the Arts row, and the expected background is the centre colour of its first
        // asset.
        View arts = cell(rows, 0);
        assertEquals("Arts", ((TextView) arts.findViewById(R.id.category_title)).getText().toString());
        int colour = colourOf("arts/1.png");

        EditorCustomThumbnailController fromRow = openFrom(home, cell(arts.findViewById(R.id.recycler_view), 0));
        // A point near the middle of the 700x450 canvas must show that colour.
        assertTrue("background from the row", waitFor(() -> canvasImage(fromRow).getPixel(360, 240) == colour));

        // Clicking the row's list_container starts the See all screen for Arts, and its first cell
        // must open the same background.
        arts.findViewById(R.id.list_container).performClick();
        Intent seeAll = started(home);
        ThumbnailBackgroundsAct all = start(ThumbnailBackgroundsAct.class, seeAll);
        assertEquals("Arts", all.binding.textView.getText().toString());
        EditorCustomThumbnailController fromAll = openFrom(all, cell(all.binding.recyclerView, 0));
        assertTrue("background from See all", waitFor(() -> canvasImage(fromAll).getPixel(360, 240) == colour));
    }
}
