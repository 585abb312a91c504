/*
 * Drives the card editor under Robolectric with native graphics, opening it either from a template
 * row or from the create button through the CardsHomeScreenTest helpers. Screens the editor starts
 * for a result are started by hand with tapFor, acted on, and their result is fed back with
 * handBack. The card's state is read from the canvas_layout children, where TextStickerView
 * children are texts and ResizableStickerView children are stickers and shapes. Saved output is
 * read from the CardTempsDB and CardSavedDB rows and from the Photo_ PNGs written to DCIM. Before
 * each test the template database is copied afresh, and after it every screen is closed.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import static com.zalbemex.logo.create.design.Main.visitingcardmaker.CardsHomeScreenTest.currentTab;
import static com.zalbemex.logo.create.design.Main.visitingcardmaker.CardsHomeScreenTest.home;
import static com.zalbemex.logo.create.design.Main.visitingcardmaker.CardsHomeScreenTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;
import adapters.StickerPagerAdapter;
import models.TemplateData;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import app.imagefx.ImageEditState;
import app.imagefx.ResizableStickerView;
import res.ViewIds;
import textsticker.TextData;
import textsticker.TextStickerView;

/**
 * The business-card editor as home → Cards starts it, tapping the real views: a built-in
 * template opens with its texts in view; the create button opens a blank card that takes texts
 * from TextActivity (menu_text) and backgrounds from BackgroundsSelectionController (the
 * background buttons); the card is saved as an image showing its texts; a saved draft
 * reopens from the Drafts tab with its layers. On the xxhdpi phone, template layers sit on
 * the card at the design's place and size, also in a draft reopened twice; stickers through
 * menu_sticker; a draft deleted from the Drafts tab. Shapes through menu_shape, on the card and
 * in the saved image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCardMakerControllerTest {

    /**
     * The application context, set before each test and used to open the databases and the assets.
     */
    private Context context;

    @Before
    public void copyTemplates() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // What InitialController.copyDatabasesFromAssets does on first start.
        CardsHomeScreenTest.copyTemplates();
    }

    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    /**
     * Converts whole seconds into the shared helper's 100 ms steps: settle(2) runs 20 steps, two
     * seconds of looper time.
     */
    private static void settle(int seconds) {
        CardsHomeScreenTest.settle(seconds * 10);
    }

    /** Starts the screen a tap started, as the system would. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks that the intent exists and targets the expected class before starting it. A tap
        // that started nothing or the wrong screen therefore fails here, not later in a cast.
        // settle(8) then gives the screen 8 seconds (80 steps) to load.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = StartFlow.start(type, intent);
        settle(8);
        return screen;
    }

    /** Home → Cards → the Templates tab's row at position. */
    private static EditorCardMakerController openTemplate(int position) {
        // position is the Templates tab row; 0 is the first built-in template.
        NewHomeController home = home();
        RecyclerView list = currentTab(home).requireView().findViewById(ViewIds.recycler_view);
        return start(EditorCardMakerController.class, tapRow(home, list, position));
    }

    /** Home → Cards → the create button (footerIcon). */
    private static EditorCardMakerController openBlankCard() {
        NewHomeController home = home();
        // footerIcon is the create button; it starts the editor with no template, and the next
        // recorded start is that editor.
        home.findViewById(ViewIds.footerIcon).performClick();
        return start(EditorCardMakerController.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * The editor's next card (next_card) closes one open panel per tap and, when none is
     * left, opens the export screen (initViews) whose save cards then get their listeners.
     */
    private static void openExportScreen(EditorCardMakerController editor) {
        // Taps next_card at most 20 times, stopping as soon as cardCardL has a click listener.
        // That listener is the sign that the export screen is up, and the assert fails the test if
        // 20 taps never reach it.
        View done = editor.findViewById(ViewIds.next_card);
        for (int i = 0; i < 20 && !editor.findViewById(ViewIds.cardCardL).hasOnClickListeners(); i++) {
            done.performClick();
            settle(1);
        }
        assertTrue(editor.findViewById(ViewIds.cardCardL).hasOnClickListeners());
    }

    /**
     * Looks only at direct children of the canvas, in their child order, so texts nested in other
     * views are not found.
     */
    private static List<TextStickerView> textViews(EditorCardMakerController editor) {
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        List<TextStickerView> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof TextStickerView) texts.add((TextStickerView) canvas.getChildAt(i));
        }
        return texts;
    }

    private static List<String> texts(EditorCardMakerController editor) {
        List<String> texts = new ArrayList<>();
        // Reads each sticker's own text, the value compared with the TextData rows' getText.
        for (TextStickerView view : textViews(editor)) texts.add(view.getTextInfo().getText());
        return texts;
    }

    /**
     * Counts every ResizableStickerView child, so shapes are counted as stickers too; the shape
     * test relies on that.
     */
    private static int stickers(EditorCardMakerController editor) {
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        int n = 0;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof ResizableStickerView) n++;
        }
        return n;
    }

    /** Taps the editor's view and starts the screen it asked a result of. */
    private static <T extends Activity> T tapFor(EditorCardMakerController editor, int viewId, Class<T> type) {
        // The editor starts its pickers for a result; getNextStartedActivityForResult is null if
        // the tap started nothing, which the assert catches.
        editor.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(started);
        return start(type, started.intent);
    }

    /**
     * The screen must have set RESULT_OK. Its result is delivered to the editor with
     * receiveResult, which matches the screen's own intent against the request the editor made.
     * Two seconds of settling let the editor add the new layer. The result intent is returned so
     * callers can read its extras.
     */
    private static Intent handBack(EditorCardMakerController editor, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(editor).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle(2);
        return shadow.getResultIntent();
    }

    /**
     * Types into text_input and taps text_done, but does not hand the result back. Callers decide
     * whether a result is expected, since a blank text keeps the screen open.
     */
    private static TextActivity typeText(EditorCardMakerController editor, String text) {
        TextActivity screen = tapFor(editor, ViewIds.menu_text, TextActivity.class);
        ((EditText) screen.findViewById(ViewIds.text_input)).setText(text);
        screen.findViewById(ViewIds.text_done).performClick();
        return screen;
    }

    /**
     * Samples the centre pixel of the background image's bitmap. The drawable must be a
     * BitmapDrawable or the cast throws.
     */
    private static int canvasPixel(EditorCardMakerController editor) {
        ImageView background = editor.findViewById(ViewIds.background_image);
        Bitmap bitmap = ((BitmapDrawable) background.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * performItemClick with a freshly built cell view, using position as its id, acts as a tap on
     * that grid cell. The chooser's result is then handed back to the editor.
     */
    private static Intent pickCell(EditorCardMakerController editor, int buttonId, int gridId, int position) {
        BackgroundsSelectionController screen = tapFor(editor, buttonId, BackgroundsSelectionController.class);
        GridView grid = screen.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return handBack(editor, screen);
    }

    /**
     * Each row is a TextData from the template database; their order is kept.
     */
    private static List<String> textsInDb(ArrayList<?> rows) {
        List<String> texts = new ArrayList<>();
        for (Object o : rows) texts.add(((TextData) o).getText());
        return texts;
    }

    @Test
    public void twoTemplatesOpenWithTheirTextsInView() {
        for (int position = 0; position < 2; position++) {
            EditorCardMakerController editor = openTemplate(position);
            // The template id travels in the intent. A missing extra gives -1, which finds no
            // texts and fails the next assert.
            int id = editor.getIntent().getIntExtra("templateId", -1);
            List<String> expected = textsInDb(CardTempsDB.getInstance(context).getTexts(id));

            assertFalse(expected.isEmpty());
            assertTrue("texts on the card: " + texts(editor), texts(editor).containsAll(expected));
            View canvas = editor.findViewById(ViewIds.canvas_layout);
            float lastY = -1;
            for (TextStickerView text : textViews(editor)) {
                // Integer division sets the floor: on a canvas 450 px high, each text must be more
                // than 45 px tall.
                assertTrue("text height " + text.getHeight(), text.getHeight() > canvas.getHeight() / 10);
                // Inside the card, below the one before it (the rows are in order of POS_Y).
                assertTrue(text.getY() > lastY && text.getY() + text.getHeight() / 2f < canvas.getHeight());
                lastY = text.getY();
            }
        }
    }

    @Test
    public void blankCardTakesTwoTextsAndRefusesABlankOne() {
        EditorCardMakerController editor = openBlankCard();
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.canvasFrame).getVisibility());

        handBack(editor, typeText(editor, "Hello"));
        handBack(editor, typeText(editor, "World"));
        // Three spaces count as blank: the toast appears, TextActivity stays open, and the card
        // keeps only the two texts, in the order added.
        TextActivity blank = typeText(editor, "   ");

        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());
        assertEquals(List.of("Hello", "World"), texts(editor));
        for (TextStickerView text : textViews(editor)) assertTrue(text.getHeight() > 0);
    }

    @Test
    public void backgroundColourAndGradientChangeTheCanvas() {
        EditorCardMakerController editor = openBlankCard();
        int before = canvasPixel(editor);

        // Cell 5 of the colour grid; its "color" extra is hex without a leading "#". The picked
        // colour must differ from the starting centre pixel and must become the new centre pixel.
        Intent colour = pickCell(editor, ViewIds.bgColorButton, ViewIds.bgColorGrid, 5);
        int picked = Color.parseColor("#" + colour.getStringExtra("color"));
        assertNotEquals(before, picked);
        assertEquals(picked, canvasPixel(editor));

        // For a gradient only a change is checked: the centre pixel must differ from both the
        // start and the plain colour.
        pickCell(editor, ViewIds.bgGradientButton, ViewIds.bgGradientGrid, 1);
        int gradient = canvasPixel(editor);
        assertNotEquals(picked, gradient);
        assertNotEquals(before, gradient);

        // The main menu's Background card opens the same chooser on its first tab.
        editor.findViewById(ViewIds.menu_background).performClick();
        // The chooser must open on its first tab, index 0; a missing extra gives -1 and fails.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundsSelectionController.class.getName(), chooser.getComponent().getClassName());
        assertEquals(0, chooser.getIntExtra("tabposition", -1));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void savedCardImageShowsItsTexts() {
        EditorCardMakerController editor = openTemplate(0);

        openExportScreen(editor);
        // The export screen's "save image" card (cardCardL): watermark, then SaveImageTask.
        editor.findViewById(ViewIds.cardCardL).performClick();
        settle(5);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        // Exactly one Photo_ file must exist after a single save.
        File[] saved = dir.listFiles((d, name) -> name.startsWith("Photo_"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // Template 1 is a dark blue card (1E3A5F) whose name is written in white.
        int white = 0;
        // Counts near-white pixels, with every channel above 200, over the whole image. More than
        // 100 shows the template's text was drawn into the saved file.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) white++;
            }
        }
        assertTrue("white text pixels: " + white, white > 100);
    }

    @Test
    public void savedDraftReopensFromTheDraftsTabWithItsLayers() {
        EditorCardMakerController editor = openTemplate(0);
        List<String> shown = texts(editor);
        int shownStickers = stickers(editor);
        assertTrue(shownStickers > 0);

        openExportScreen(editor);
        // The export screen's "save as template" card (cardCardM): renderInBackground -> saveCard.
        editor.findViewById(ViewIds.cardCardM).performClick();
        settle(5);
        // The saved draft is a USER row in CardSavedDB; exactly one must exist after one save.
        ArrayList<?> drafts = CardSavedDB.getInstance(context).getTemplates("USER", "DESC");
        assertEquals(1, drafts.size());

        NewHomeController home = home();
        // footerLayout opens the Drafts tab; the list is the tab root's first child, and row 0 is
        // the draft just saved.
        home.findViewById(ViewIds.footerLayout).performClick();
        settle(1);
        RecyclerView list = (RecyclerView) ((ViewGroup) currentTab(home).requireView()).getChildAt(0);
        EditorCardMakerController reopened = start(EditorCardMakerController.class, tapRow(home, list, 0));

        // Texts need only include those shown before saving, but the sticker count must match
        // exactly.
        assertTrue(texts(reopened).containsAll(shown));
        assertEquals(shownStickers, stickers(reopened));
    }

    /** Each layer's place and size on the card, in the 700x450 design's units, sorted. */
    private static List<String> layers(EditorCardMakerController editor) {
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        float sx = 700f / canvas.getWidth(), sy = 450f / canvas.getHeight();
        List<String> layers = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View v = canvas.getChildAt(i);
            layers.add(Math.round(v.getX() * sx) + "," + Math.round(v.getY() * sy) + " "
                    + Math.round(v.getWidth() * sx) + "x" + Math.round(v.getHeight() * sy));
        }
        Collections.sort(layers);
        return layers;
    }

    /** Saves the open card as a draft: the export screen's "save as template" card (cardCardM). */
    private static void saveDraft(EditorCardMakerController editor) {
        // Uses the same next_card walk as openExportScreen, then five seconds for the draft to be
        // written.
        openExportScreen(editor);
        editor.findViewById(ViewIds.cardCardM).performClick();
        settle(5);
    }

    /** Home → Cards → the Drafts tab (footerLayout): its list. */
    private static RecyclerView draftsList(NewHomeController home) {
        // footerLayout switches the Cards home to its Drafts tab, whose root view holds the list
        // as its first child.
        home.findViewById(ViewIds.footerLayout).performClick();
        settle(1);
        return (RecyclerView) ((ViewGroup) currentTab(home).requireView()).getChildAt(0);
    }

    /** Saves the open card as a draft and reopens the newest draft from the Drafts tab. */
    private static EditorCardMakerController saveAndReopen(EditorCardMakerController editor) {
        // A fresh home is started each time, and row 0 of the drafts list is the draft just saved.
        saveDraft(editor);
        NewHomeController home = home();
        return start(EditorCardMakerController.class, tapRow(home, draftsList(home), 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void templateLayersSitOnTheCardAsDesignedAndKeepThatInADraftReopenedTwice() {
        // Loops over two templates. editor and expected keep the values from position 1 for the
        // reopen checks below.
        EditorCardMakerController editor = null;
        List<String> expected = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            editor = openTemplate(position);
            int id = editor.getIntent().getIntExtra("templateId", -1);
            CardTempsDB db = CardTempsDB.getInstance(context);
            expected.clear();
            for (Object o : db.getTexts(id)) {
                TextData t = (TextData) o;
                // Each text row's stored position, rounded, and its stored width and height, in
                // the same string form as layers().
                expected.add(Math.round(t.getPosX()) + "," + Math.round(t.getPosY()) + " " + t.getWidth() + "x" + t.getHeight());
            }
            for (Object o : db.getComponents(id, "STICKER")) {
                ImageEditState s = (ImageEditState) o;
                // Each sticker row gives its getScaleX/getScaleY, rounded, and its getContrast and
                // getOffsetX in that same form, so they compare directly with the canvas layers.
                expected.add(Math.round(s.getScaleX()) + "," + Math.round(s.getScaleY()) + " " + s.getContrast() + "x" + s.getOffsetX());
            }
            Collections.sort(expected);
            // Both templates must yield exactly three layers, texts and stickers together.
            assertEquals(3, expected.size());
            assertEquals(expected, layers(editor));
        }
        // Saving a reopened draft and reopening it again must still give the design's layout, so
        // two round trips are checked.
        EditorCardMakerController reopened = saveAndReopen(editor);
        assertEquals(expected, layers(reopened));
        assertEquals(expected, layers(saveAndReopen(reopened)));
    }

    @Test
    public void twoStickersPickedThroughTheStickerMenuShowOnTheCard() {
        EditorCardMakerController editor = openBlankCard();
        // The sticker menu must be visible on a blank card; its pager's current page supplies the
        // grid whose first two cells are tapped.
        assertTrue(editor.findViewById(ViewIds.menu_sticker).isShown());
        editor.findViewById(ViewIds.menu_sticker).performClick();
        settle(1);
        ViewPager pager = editor.findViewById(ViewIds.stickerPager);
        StickerGridFragment page = (StickerGridFragment) ((StickerPagerAdapter) pager.getAdapter()).getFragmentAt(pager.getCurrentItem());
        GridView grid = page.getView().findViewById(ViewIds.stickerGridView);
        for (int cell = 0; cell < 2; cell++) {
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            settle(2);
        }
        assertEquals(2, stickers(editor));
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View sticker = canvas.getChildAt(i);
            assertTrue(sticker.isShown() && sticker.getWidth() > 0);
            // Every canvas child must be visible, have a width, and lie horizontally within the
            // canvas.
            assertTrue(sticker.getX() >= 0 && sticker.getX() + sticker.getWidth() <= canvas.getWidth());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void twoShapesPickedThroughTheShapeMenuShowOnTheCardAndInTheSavedImage() throws Exception {
        EditorCardMakerController editor = openBlankCard();
        assertTrue(editor.findViewById(ViewIds.menu_shape).isShown());
        // menu_shape must show the shape grid; each tapped cell must add exactly one more
        // ResizableStickerView.
        editor.findViewById(ViewIds.menu_shape).performClick();
        settle(1);
        GridView grid = editor.findViewById(ViewIds.gridView);
        assertTrue(grid.isShown());
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        for (int cell = 0; cell < 2; cell++) {
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            settle(2);
            assertEquals(cell + 1, stickers(editor));
            if (cell == 0) {
                // A shape comes in at the card's centre: the first is dragged to the left edge, out of the second's way.
                View first = canvas.getChildAt(0);
                // Moving by minus its own x puts the first shape's left edge at 0.
                com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoControllerTest.drag(first, -first.getX(), 0);
            }
        }
        View frame = editor.findViewById(ViewIds.canvasFrame);
        // colours holds each shape asset's centre pixel. centres holds x,y pairs, at 2i and 2i+1,
        // of each shape image's centre measured from canvasFrame's top-left.
        int[] colours = new int[2], centres = new int[4];
        for (int i = 0; i < 2; i++) {
            ResizableStickerView shape = (ResizableStickerView) canvas.getChildAt(i);
            try (java.io.InputStream in = context.getAssets().open("shapes/" + (i + 1) + ".png")) {
                Bitmap art = BitmapFactory.decodeStream(in);
                colours[i] = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
            }
            com.zalbemex.logo.create.design.Main.HomeLogosTest.assertShowsAsset(shape.getMain_iv(), "shapes/" + (i + 1) + ".png");
            assertTrue(shape.isShown() && shape.getX() >= 0 && shape.getX() + shape.getWidth() <= canvas.getWidth());
            int[] at = new int[2], origin = new int[2];
            shape.getMain_iv().getLocationInWindow(at);
            frame.getLocationInWindow(origin);
            // The shape image's window position minus the frame's, plus half its size, gives its
            // centre in frame coordinates.
            centres[2 * i] = at[0] - origin[0] + shape.getMain_iv().getWidth() / 2;
            centres[2 * i + 1] = at[1] - origin[1] + shape.getMain_iv().getHeight() / 2;
        }

        openExportScreen(editor);
        editor.findViewById(ViewIds.cardCardL).performClick();
        settle(5);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        File[] saved = dir.listFiles((d, name) -> name.startsWith("Photo_"));
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image may be larger than the frame on screen. For example, a 1080-wide image
        // of a 540-wide frame gives scale 2, so a centre at x 100 is read at pixel 200.
        float scale = image.getWidth() / (float) frame.getWidth();
        for (int i = 0; i < 2; i++) {
            int p = image.getPixel(Math.round(centres[2 * i] * scale), Math.round(centres[2 * i + 1] * scale));
            // Each channel may differ from the asset's centre colour by less than 40, allowing for
            // scaling and compression.
            assertTrue("shape " + i + " saved: " + Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(colours[i])) < 40
                    && Math.abs(Color.green(p) - Color.green(colours[i])) < 40 && Math.abs(Color.blue(p) - Color.blue(colours[i])) < 40);
        }
    }

    @Test
    public void aDraftIsDeletedFromTheDraftsTabWithItsRows() {
        saveDraft(openTemplate(0));
        CardSavedDB db = CardSavedDB.getInstance(context);
        // The id of the newest USER draft, whose text rows must exist before the delete.
        int id = ((TemplateData) db.getTemplates("USER", "DESC").get(0)).getTemplateId();
        assertFalse(db.getTexts(id).isEmpty());

        RecyclerView list = draftsList(home());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The row's imageButtonAction deletes that draft. The list must then be empty and the
        // draft gone from templates, texts and STICKER components alike.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.imageButtonAction).performClick();
        settle(5);

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(db.getTemplates("USER", "DESC").isEmpty());
        assertTrue(db.getTexts(id).isEmpty());
        assertTrue(db.getComponents(id, "STICKER").isEmpty());
    }
}
