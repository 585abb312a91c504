/*
 * Drives the thumbnail editor end to end the way a user would, from the launcher through the home
 * screen and ratio screen into EditorThumbnailController. Each test builds a path with the helpers
 * (thumbnailsHome, ratioScreen, pick or the custom sheet, then openEditor), adds layers through
 * the real result-returning screens, and checks the outcome by drawing the canvas frame into a
 * bitmap and sampling pixels. Because the looper is paused, every action is followed by idle or
 * waitFor so posted work and background loading finish before anything is read. Saved images are
 * read back from the public DCIM folder, and drafts are checked by reopening them from the Drafts
 * tab.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.next;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.pick;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.ratioScreen;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.thumbnailsHome;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.thumbnailsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.StickerPagerAdapter;
import app.imagefx.ResizableStickerView;

import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.Main.BackgroundsSelectionController;
import com.zalbemex.logo.create.design.Main.CropScreenController;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.stickerFragment.StickerGridFragment;
import com.zalbemex.logo.create.design.utility.bottomsheets.CustomRatioDialog;

import app.background.ThumbnailListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import textsticker.TextStickerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The thumbnail editor reached from the launcher: home → Thumbnails → create → 16:9; texts
 * added through TextActivity show on the canvas and in the saved image; a draft saved with
 * them reopens from the Drafts tab with both; an own photo picked on the ratio screen is
 * cropped on CropperActivity and becomes the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorThumbnailControllerTest {

    /**
     * JUnit runs this after every test, including one stopped midway by a failed assertion.
     */
    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    /**
     * Runs the main looper until the condition holds (about 30 s at most). The editor's
     * AsyncTasks and Glide run on real threads, so each round also gives them real time.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds costs no idling,
        // and the bound keeps a condition that never holds from hanging the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ThumbnailSelectionControllerTest.idle(1);
        }
        // Checked once more after the loop so a condition made true by the last round still
        // counts; callers assert on this result with their own message.
        return condition.getAsBoolean();
    }

    private static ActivityController<EditorThumbnailController> openEditorScreen(Activity from) {
        // Granted before the editor is built so that any storage or image permission check it
        // makes finds them held; READ_MEDIA_IMAGES is the image-read permission on newer API
        // levels, where the storage ones no longer apply.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // started waits for the exact intent the previous screen fired, so the editor gets that
        // screen's extras (ratio, template flags); setup runs create, start, postCreate, resume
        // and makes the activity visible.
        ActivityController<EditorThumbnailController> editor = ThumbnailSelectionControllerTest.open(EditorThumbnailController.class,
                ThumbnailSelectionControllerTest.started(from, EditorThumbnailController.class)).setup();
        // The background arrives asynchronously, so the editor is handed back only once
        // canvasImage sees a bitmap; failing here means none arrived within waitFor's bound.
        assertTrue("canvas shown", waitFor(() -> canvasImage(editor.get()) != null));
        return editor;
    }

    /**
     * Most tests need only the activity; backgroundStripKeepsItsScrollWhenTheEditorIsRecreated
     * uses openEditorScreen directly because it must recreate the activity through its controller.
     */
    private static EditorThumbnailController openEditor(Activity from) {
        return openEditorScreen(from).get();
    }

    /** The background the canvas shows, once one is set. */
    private static Bitmap canvasImage(EditorThumbnailController editor) {
        // The ImageView with id undoButton is the one these tests treat as the canvas background;
        // no drawable, or one that is not a BitmapDrawable, counts as not set yet and gives null.
        Drawable shown = ((ImageView) editor.findViewById(R.id.undoButton)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    /** From the ratio screen, 16:9 and create. */
    private static EditorThumbnailController editorAt16by9(NewHomeController home) {
        // Position 0 of the ratio list is 16:9, as chosenRatioStartsTheEditor asserts through
        // getCurrentRatio.
        ThumbnailSelectionController screen = ratioScreen(home);
        pick(screen, 0);
        screen.findViewById(R.id.ratioCreateButton).performClick();
        return openEditor(screen);
    }

    /** The request the activity started for a result to that screen or action (passing over others). */
    private static ShadowActivity.IntentForResult requested(Activity from, String screenOrAction) {
        // Each request taken from the queue is consumed, so the ones passed over here are gone for
        // later calls. Explicit intents match by component class name, implicit ones by action,
        // such as MediaStore.ACTION_PICK_IMAGES for the gallery; an empty queue ends in the
        // AssertionError.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            String target = r.intent.getComponent() != null ? r.intent.getComponent().getClassName() : r.intent.getAction();
            if (screenOrAction.equals(target)) return r;
        }
        throw new AssertionError(screenOrAction + " not requested");
    }

    /** "Add text", typed on TextActivity with its default style, and back. */
    private static void addText(EditorThumbnailController editor, String text) {
        editor.findViewById(R.id.add_text_button).performClick();
        ShadowActivity.IntentForResult request = requested(editor, TextActivity.class.getName());
        // Built from the editor's own request intent, so TextActivity sees whatever extras the
        // editor sent.
        TextActivity screen = ThumbnailSelectionControllerTest.open(TextActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(R.id.text_input)).setText(text);
        // Done sets TextActivity's result; the next line feeds its code and data into the editor
        // as if the screen had finished, and idle lets the editor add the text layer.
        screen.findViewById(R.id.text_done).performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ThumbnailSelectionControllerTest.idle(3);
    }

    /** Drags a layer by dx on the canvas, as a finger would. */
    private static void drag(View view, float dx) {
        // All three events share the down time t and follow 50 ms apart; coordinates are in the
        // view's own space, so dx = -120 moves the finger from x = 200 to x = 80 at y = 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
        // Idling lets any layout or redraw posted by the move run before the caller reads
        // positions.
        ThumbnailSelectionControllerTest.idle(2);
    }

    private static <T extends View> List<T> layers(EditorThumbnailController editor, Class<T> type) {
        ViewGroup layers = editor.findViewById(R.id.sticker_container);
        List<T> found = new ArrayList<>();
        // Only direct children of sticker_container are scanned, in child order, so texts and
        // stickers come back as separate lists filtered by class.
        for (int i = 0; i < layers.getChildCount(); i++) {
            if (type.isInstance(layers.getChildAt(i))) found.add(type.cast(layers.getChildAt(i)));
        }
        return found;
    }

    private static List<TextStickerView> texts(EditorThumbnailController editor) {
        return layers(editor, TextStickerView.class);
    }

    /** A one-colour photo in a file, as a gallery hands it over. */
    private static Uri photo(int color, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The file name is fixed, so each call overwrites the previous photo; PNG at quality 100
        // is lossless, so every pixel keeps exactly the given colour.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Save, then "Save image" on the export screen: the image written to DCIM/AdLogoMaker. */
    private static Bitmap save(EditorThumbnailController editor) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        // The first click opens the export choices, idle lets them appear, and borderCard is the
        // save-image choice.
        editor.findViewById(R.id.save_card).performClick();
        ThumbnailSelectionControllerTest.idle(5);
        editor.findViewById(R.id.borderCard).performClick();
        // The toast text is the only completion signal the save gives here, so the wait is on it
        // rather than on the file.
        assertTrue("image saved", waitFor(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast())));
        // The first listed file is decoded, so the folder must hold just this save; listFiles
        // gives no order.
        return BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
    }

    /** Whether the middle of the layer's box, in an image of the canvas frame, holds dark (text) pixels. */
    private static boolean textShows(Bitmap image, View canvas, View layer) {
        int[] at = new int[2];
        int[] origin = new int[2];
        // The difference of the two window positions is the layer's offset inside the canvas,
        // which is the pixel offset in a bitmap drawn from the canvas or saved at its width.
        layer.getLocationInWindow(at);
        canvas.getLocationInWindow(origin);
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        // Only the middle half of the box is scanned. For a layer offset (150, 120) that is 200 x
        // 80, x runs 200 to 349 and y 140 to 179; a pixel with all three channels under 80 counts
        // as text.
        for (int y = top + layer.getHeight() / 4; y < top + layer.getHeight() * 3 / 4; y++) {
            for (int x = left + layer.getWidth() / 4; x < left + layer.getWidth() * 3 / 4; x++) {
                int p = image.getPixel(x, y);
                if (Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80) return true;
            }
        }
        return false;
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's current laid-out size; createBitmap throws on a width or
        // height of zero, so the view must be laid out first.
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(image));
        return image;
    }

    private static EditorThumbnailController withTwoTexts(NewHomeController home) {
        EditorThumbnailController editor = editorAt16by9(home);
        addText(editor, "HELLO");
        // HELLO is moved 120 px left before WORLD is added, away from the spot where it was
        // placed.
        drag(texts(editor).get(0), -120);
        addText(editor, "WORLD");
        assertEquals(2, texts(editor).size());
        return editor;
    }

    @Test
    public void twoTextsShowOnTheCanvasAndInTheSavedImage() {
        EditorThumbnailController editor = withTwoTexts(thumbnailsHome());
        ConstraintLayout holder = editor.findViewById(R.id.imageContainer);
        // The holder's ConstraintLayout dimensionRatio is the string the editor applied for the
        // chosen ratio.
        assertEquals("16:9", ((ConstraintLayout.LayoutParams) holder.getLayoutParams()).dimensionRatio);
        View canvas = editor.findViewById(R.id.canvasFrame2);
        Bitmap shown = draw(canvas);
        for (TextStickerView text : texts(editor)) assertTrue(textShows(shown, canvas, text));

        Bitmap saved = save(editor);
        // Equal widths let the canvas coordinates from getLocationInWindow index the saved image
        // in the checks below.
        assertEquals(canvas.getWidth(), saved.getWidth());
        for (TextStickerView text : texts(editor)) assertTrue(textShows(saved, canvas, text));
    }

    private static RecyclerView drafts(NewHomeController home) {
        Fragment tab = thumbnailsTab(home).getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        // While the tab's container holds some other fragment this gives null, which the waitFor
        // in reopenedDraft treats as not ready yet.
        return tab instanceof ThumbnailListFragment ? tab.requireView().findViewById(R.id.recycler_view) : null;
    }

    /** Save as a draft, then the draft reopened from the Drafts tab. */
    private static EditorThumbnailController reopenedDraft(NewHomeController home, EditorThumbnailController editor) {
        editor.findViewById(R.id.save_card).performClick();
        ThumbnailSelectionControllerTest.idle(5);
        // templateCard is the export choice that keeps the work as a draft; idle(10) leaves time
        // for the draft to be written.
        editor.findViewById(R.id.templateCard).performClick();
        ThumbnailSelectionControllerTest.idle(10);

        thumbnailsTab(home).requireView().findViewById(R.id.thumbTabDrafts).performClick();
        // Exactly one item is expected, which holds only because each test starts from closed
        // screens and this is the test's first draft.
        assertTrue("draft listed", waitFor(() -> drafts(home) != null && drafts(home).getAdapter() != null
                && drafts(home).getAdapter().getItemCount() == 1));
        RecyclerView drafts = drafts(home);
        // The home activity is resumed but never laid out, so the list has no view holders until
        // it is measured and laid out by hand; 1000 x 1000 is enough room for the first row.
        drafts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        drafts.layout(0, 0, 1000, 1000);
        drafts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The reopened editor is started from home, so openEditor waits on home's started intents.
        return openEditor(home);
    }

    @Test
    public void draftReopensFromTheDraftsTabWithItsTexts() {
        NewHomeController home = thumbnailsHome();
        EditorThumbnailController reopened = reopenedDraft(home, withTwoTexts(home));
        assertTrue("texts back", waitFor(() -> texts(reopened).size() == 2));
        // The ratio field is read directly to show the draft restores the 16:9 it was saved with.
        assertEquals("16:9", reopened.ratio);
        // Texts come back in child order, so HELLO, added first, is expected first.
        assertEquals("HELLO", texts(reopened).get(0).getTextInfo().getText());
        assertEquals("WORLD", texts(reopened).get(1).getTextInfo().getText());
    }

    /** A ratio of the list, "Use my photo" with a one-colour photo, and the cropper's crop. */
    private static EditorThumbnailController croppedPhoto(int position, int color, int width, int height) throws Exception {
        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        pick(screen, position);
        screen.findViewById(R.id.ratioPhotoCard).performClick();
        ShadowActivity.IntentForResult picker = requested(screen, MediaStore.ACTION_PICK_IMAGES);
        // The picker's answer carries a file Uri to a one-colour photo, as a gallery would hand
        // back a content Uri.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo(color, width, height)));

        CropperActivity cropper = next(screen, CropperActivity.class);
        // The cropper loads the photo asynchronously; cropping before its drawable is set would
        // crop nothing.
        assertTrue("photo on the cropper", waitFor(() -> cropper.getCropView().getDrawable() != null));
        cropper.findViewById(R.id.cropBtn).performClick();
        // The editor is started by the cropper, not the ratio screen, so the wait is on the
        // cropper's intents.
        return openEditor(cropper);
    }

    @Test
    public void ownPhotoIsCroppedAndBecomesTheCanvas() throws Exception {
        int green = Color.rgb(46, 125, 50);
        EditorThumbnailController editor = croppedPhoto(0, green, 400, 400);

        Bitmap cropped = CropperActivity.Companion.getSharedBitmap();
        assertEquals(400, cropped.getWidth());
        // A 400 x 400 photo cropped to 16:9 keeps the full width of 400 and takes 400 × 9 / 16 =
        // 225 rows.
        assertEquals(225, cropped.getHeight());
        Bitmap shown = canvasImage(editor);
        // The photo is one colour, so any pixel of the canvas bitmap, here the centre, must be
        // exactly that green.
        assertEquals(green, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals("16:9", editor.ratio);
    }

    /** Taps a control of the editor that is on screen (visible with all its parents). */
    private static void tap(Activity screen, int id) {
        View control = screen.findViewById(id);
        // performClick fires a listener even on a hidden view, so visibility is asserted first,
        // naming the control by its resource entry when it is not shown.
        assertTrue(control.getResources().getResourceEntryName(id) + " shown", control.isShown());
        control.performClick();
        ThumbnailSelectionControllerTest.idle(2);
    }

    /** The screen the activity asked a result of, opened, and its answer handed back after act. */
    private static <T extends Activity> void answer(Activity from, Class<T> type, java.util.function.Consumer<T> act) {
        ShadowActivity.IntentForResult request = requested(from, type.getName());
        // The chooser is built from the request intent itself, so it receives the extras the
        // editor sent.
        T screen = ThumbnailSelectionControllerTest.open(type, request.intent).setup().get();
        ThumbnailSelectionControllerTest.idle(3);
        act.accept(screen);
        // The screen's result code and intent go back to the requesting activity as if it had
        // finished.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ThumbnailSelectionControllerTest.idle(3);
    }

    private static void tapCell(GridView cells, int cell) {
        // A fresh item view is built through getView with no recycled view, since the grid may not
        // have laid out its children; the cell index doubles as the item id.
        cells.performItemClick(cells.getAdapter().getView(cell, null, cells), cell, cell);
    }

    /** Background card, one of its controls, and a cell of the chooser it opened. */
    private static int background(EditorThumbnailController editor, int button, int grid, int cell) {
        View canvas = editor.findViewById(R.id.canvasFrame2);
        // The corner pixel before the change is the baseline, so picking a cell whose colour
        // equals the current background would never satisfy the wait below.
        int before = corner(draw(canvas));
        tap(editor, R.id.card_background);
        tap(editor, button);
        answer(editor, BackgroundsSelectionController.class, chooser -> tapCell(chooser.findViewById(grid), cell));
        assertTrue("background changed", waitFor(() -> corner(draw(canvas)) != before));
        return corner(draw(canvas));
    }

    /** A pixel of the background near the lower left corner, clear of the layers and the guide lines. */
    private static int corner(Bitmap image) {
        // Samples one eighth in and one eighth up: for 1080 x 608 that is pixel (135, 532).
        return image.getPixel(image.getWidth() / 8, image.getHeight() * 7 / 8);
    }

    private static List<ResizableStickerView> stickers(EditorThumbnailController editor) {
        return layers(editor, ResizableStickerView.class);
    }

    /** Sticker card, then the first sticker of its first page. */
    private static ResizableStickerView addSticker(EditorThumbnailController editor) {
        tap(editor, R.id.card_sticker);
        ViewPager pager = editor.findViewById(R.id.pager1);
        assertTrue(pager.isShown());
        // The sticker pages are fragments held by the pager's adapter; page 0 must already have
        // its view for the grid lookup.
        StickerGridFragment page = (StickerGridFragment) ((StickerPagerAdapter) pager.getAdapter()).getFragmentAt(0);
        GridView cells = page.requireView().findViewById(R.id.stickerGridView);
        assertTrue(cells.isShown());
        // The count before the tap locates the new sticker at index count, as the last child of
        // its type.
        int count = stickers(editor).size();
        tapCell(cells, 0);
        assertTrue("sticker added", waitFor(() -> stickers(editor).size() == count + 1 && stickers(editor).get(count).getWidth() > 0));
        // Until Glide ends, the art view shows the placeholder (image_default), which is a bitmap too.
        ImageView art = stickers(editor).get(count).getMain_iv();
        // The placeholder's centre colour is the baseline: the art counts as loaded only once the
        // shown bitmap's centre differs from it.
        int placeholder = centre(BitmapFactory.decodeResource(editor.getResources(), R.drawable.image_default));
        assertTrue("sticker art loaded", waitFor(() -> art.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) art.getDrawable()).getBitmap()) != placeholder));
        return stickers(editor).get(count);
    }

    private static int centre(Bitmap image) {
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** The colour of the first sticker's art (a plain disc) in its middle. */
    private static int stickerArt(Activity editor) throws Exception {
        // The expected colour is read straight from the app's own asset, so the test holds
        // whatever that asset's colour is.
        Bitmap art = BitmapFactory.decodeStream(editor.getAssets().open("Assets/1.png"));
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    /** Add-photo control, the gallery, a one-colour photo, and the crop screen's Apply. */
    private static ResizableStickerView addPhoto(EditorThumbnailController editor, int color) throws Exception {
        tap(editor, R.id.add_image_button);
        // The add-image button shows a dialog; its gallery button leads to the image-picker
        // request taken below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        ThumbnailSelectionControllerTest.idle(2);
        ShadowActivity.IntentForResult picker = requested(editor, MediaStore.ACTION_PICK_IMAGES);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo(color, 300, 300)));
        ThumbnailSelectionControllerTest.idle(2);
        int count = stickers(editor).size();
        // Apply on the crop screen returns its result to the editor, which adds the photo as a new
        // layer.
        answer(editor, CropScreenController.class, crop -> crop.findViewById(R.id.applyButton).performClick());
        assertTrue("photo added", waitFor(() -> stickers(editor).size() == count + 1 && stickers(editor).get(count).getWidth() > 0));
        return stickers(editor).get(count);
    }

    /** The saved image is a JPEG: its colours are the canvas's within a few steps. */
    private static void assertClose(int expected, int actual) {
        // Only red, green and blue are compared; alpha is ignored. For 0xFF00FF00 against
        // 0xFF0AF214 the channel gaps are 10, 13 and 20, so the worst is 20 and passes the limit
        // of 24.
        int apart = Math.max(Math.abs(Color.red(expected) - Color.red(actual)),
                Math.max(Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual), apart <= 24);
    }

    /** A pixel of the layer's box (a third in from its top left), in an image of the canvas frame. */
    private static int layerPixel(Bitmap image, View canvas, View layer) {
        int[] at = new int[2];
        int[] origin = new int[2];
        layer.getLocationInWindow(at);
        canvas.getLocationInWindow(origin);
        // For a layer offset (50, 40) inside the canvas, 150 x 120 in size, the pixel read is
        // (100, 80).
        return image.getPixel(at[0] - origin[0] + layer.getWidth() / 3, at[1] - origin[1] + layer.getHeight() / 3);
    }

    /** Colour, gradient and texture from the Background card, a sticker and a photo: each on the canvas and in the saved image. */
    private static void backgroundStickerAndPhoto(EditorThumbnailController editor) throws Exception {
        View canvas = editor.findViewById(R.id.canvasFrame2);
        // Colour cell 5 must give exactly this ARGB value on the canvas, with no shading.
        assertEquals(0xFFF44336, background(editor, R.id.btn_bg_color, R.id.bgColorGrid, 5));
        int gradient = background(editor, R.id.btn_bg_gradient, R.id.bgGradientGrid, 1);
        int texture = background(editor, R.id.btn_bg_textures, R.id.grid_view, 0);
        // A texture different from the gradient shows the texture replaced the previous background
        // rather than leaving it.
        assertNotEquals(gradient, texture);
        ResizableStickerView sticker = addSticker(editor);
        ResizableStickerView photo = addPhoto(editor, Color.GREEN);
        // The photo is dragged 110 px right of where it was added.
        drag(photo, 110);
        Bitmap shown = draw(canvas);
        assertEquals(stickerArt(editor), layerPixel(shown, canvas, sticker));
        assertEquals(Color.GREEN, layerPixel(shown, canvas, photo));

        // The dragged photo's tools (headerLayout2) are open: the first Save closes them.
        assertTrue(editor.findViewById(R.id.headerLayout2).isShown());
        tap(editor, R.id.save_card);
        Bitmap saved = save(editor);
        // The texture was the last background set, so the saved corner must match it.
        assertClose(texture, corner(saved));
        assertClose(stickerArt(editor), layerPixel(saved, canvas, sticker));
        assertClose(Color.GREEN, layerPixel(saved, canvas, photo));
    }

    @Test
    public void backgroundStickerAndPhotoFromTheBarAt16by9() throws Exception {
        // The full background, sticker and photo path at the listed 16:9 ratio.
        backgroundStickerAndPhoto(editorAt16by9(thumbnailsHome()));
    }

    /** The ratio screen's custom size sheet, 1200 x 800. */
    private static EditorThumbnailController editorAtCustom1200by800() {
        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        screen.findViewById(R.id.customRatioCard).performClick();
        ThumbnailSelectionControllerTest.idle(1);
        Dialog sheet = CustomRatioDialog.INSTANCE.getDialog();
        ((EditText) sheet.findViewById(R.id.firstInput)).setText("1200");
        ((EditText) sheet.findViewById(R.id.secondInput)).setText("800");
        sheet.findViewById(R.id.primaryText).performClick();
        EditorThumbnailController editor = openEditor(screen);
        // 1200 x 800 reduced by their common factor 400 gives 3:2.
        assertEquals("3:2", editor.ratio);
        return editor;
    }

    @Test
    public void backgroundStickerAndPhotoFromTheBarAtACustom1200by800() throws Exception {
        // The same path as at 16:9, at the ratio made from a custom size.
        backgroundStickerAndPhoto(editorAtCustom1200by800());
    }

    @Test
    public void stickerFromTheStickerCardShows() throws Exception {
        EditorThumbnailController editor = editorAt16by9(thumbnailsHome());
        ResizableStickerView sticker = addSticker(editor);
        assertTrue(sticker.isShown());
        View canvas = editor.findViewById(R.id.canvasFrame2);
        // The sticker's sampled pixel must equal the asset's centre exactly, since the canvas is
        // drawn without compression.
        assertEquals(stickerArt(editor), layerPixel(draw(canvas), canvas, sticker));
    }

    /** The canvas at w:h; a colour background and a text on it, and in the saved image of the same size. */
    private static void colourAndTextAt(EditorThumbnailController editor, int w, int h) {
        View canvas = editor.findViewById(R.id.canvasFrame2);
        // Cross-multiplying avoids integer division: a 3:2 canvas of 1080 x 720 gives 1080 × 2 =
        // 720 × 3 = 2160.
        assertEquals(canvas.getWidth() * h, canvas.getHeight() * w);
        int red = background(editor, R.id.btn_bg_color, R.id.bgColorGrid, 5);
        addText(editor, "HELLO");
        TextStickerView text = texts(editor).get(0);
        assertTrue(textShows(draw(canvas), canvas, text));
        Bitmap saved = save(editor);
        // Width and height go into one string so a failure shows both sizes at once.
        assertEquals(canvas.getWidth() + "x" + canvas.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        assertClose(red, corner(saved));
        assertTrue(textShows(saved, canvas, text));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void custom1200by800GivesA3by2CanvasAndImage() {
        // The fixed screen qualifiers give every run the same canvas pixel size for the exact
        // ratio check.
        colourAndTextAt(editorAtCustom1200by800(), 3, 2);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void listed4by3GivesA4by3CanvasAndImage() {
        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        // Position 2 of the ratio list is 4:3, as chosenRatioStartsTheEditor asserts.
        pick(screen, 2);
        screen.findViewById(R.id.ratioCreateButton).performClick();
        colourAndTextAt(openEditor(screen), 4, 3);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void ownPhotoCropped1by1ShowsAndSavesSquare() throws Exception {
        // Position 1 is expected to give a 1:1 ratio; the 1600 x 900 photo is wider than it is
        // tall.
        EditorThumbnailController editor = croppedPhoto(1, Color.GREEN, 1600, 900);
        assertEquals("1:1", editor.ratio);
        Bitmap cropped = CropperActivity.Companion.getSharedBitmap();
        // The square crop is limited by the shorter side, so 1600 x 900 gives 900 x 900.
        assertEquals("900x900", cropped.getWidth() + "x" + cropped.getHeight());
        View canvas = editor.findViewById(R.id.canvasFrame2);
        Bitmap shown = canvasImage(editor);
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertEquals(shown.getWidth(), shown.getHeight());
        Bitmap saved = save(editor);
        assertEquals(saved.getWidth(), saved.getHeight());
        assertClose(Color.GREEN, corner(saved));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void textureDraftReopensWithItsTextureAndText() {
        NewHomeController home = thumbnailsHome();
        EditorThumbnailController editor = editorAt16by9(home);
        int texture = background(editor, R.id.btn_bg_textures, R.id.grid_view, 0);
        addText(editor, "HELLO");
        EditorThumbnailController reopened = reopenedDraft(home, editor);
        assertTrue("text back", waitFor(() -> texts(reopened).size() == 1));
        assertEquals("HELLO", texts(reopened).get(0).getTextInfo().getText());
        View canvas = reopened.findViewById(R.id.canvasFrame2);
        // The texture loads after the editor reopens, so the wait is on the corner pixel matching
        // the one recorded before saving.
        assertTrue("texture back", waitFor(() -> corner(draw(canvas)) == texture));
    }

    private static int firstShown(RecyclerView list) {
        // The cast assumes the strip uses a LinearLayoutManager; the result is the adapter
        // position of the first row on screen.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void backgroundStripKeepsItsScrollWhenTheEditorIsRecreated() {
        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        pick(screen, 0);
        screen.findViewById(R.id.ratioCreateButton).performClick();
        ActivityController<EditorThumbnailController> editor = openEditorScreen(screen);
        RecyclerView strip = editor.get().findViewById(R.id.image_list);
        // Scrolling to item 12 and asserting the first shown is not 0 proves the scroll took
        // effect before recreating.
        strip.scrollToPosition(12);
        ThumbnailSelectionControllerTest.idle(3);
        int first = firstShown(strip);
        assertNotEquals(0, first);

        // recreate destroys the activity and builds a new one with the saved instance state, so
        // views from the old activity must not be reused.
        editor.recreate();
        RecyclerView again = editor.get().findViewById(R.id.image_list);
        // Idling lets the new list lay out and apply any restored position before it is read.
        ThumbnailSelectionControllerTest.idle(5);
        assertEquals(first, firstShown(again));
    }
}
