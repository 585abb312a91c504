package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.next;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.pick;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.ratioScreen;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.thumbnailsHome;
import static com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailSelectionControllerTest.thumbnailsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.stickerview.textstickerview.TextActivity;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.R;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import textsticker.TextStickerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The thumbnail editor reached from the launcher: home → Thumbnails → create → 16:9 (J18); texts
 * added through TextActivity show on the canvas and in the saved image (J14); a draft saved with
 * them reopens from the Drafts tab with both (J15); an own photo picked on the ratio screen is
 * cropped on CropperActivity and becomes the canvas (J20).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorThumbnailControllerTest {

    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    /**
     * Runs the main looper until the condition holds (about 30 s at most). The editor's
     * AsyncTasks and Glide run on real threads, so each round also gives them real time.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ThumbnailSelectionControllerTest.idle(1);
        }
        return condition.getAsBoolean();
    }

    private static EditorThumbnailController openEditor(Activity from) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        EditorThumbnailController editor = next(from, EditorThumbnailController.class);
        assertTrue("canvas shown", waitFor(() -> canvasImage(editor) != null));
        return editor;
    }

    /** The background the canvas shows, once one is set. */
    private static Bitmap canvasImage(EditorThumbnailController editor) {
        Drawable shown = ((ImageView) editor.findViewById(R.id.undoButton)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    /** From the ratio screen, 16:9 and create. */
    private static EditorThumbnailController editorAt16by9(NewHomeController home) {
        ThumbnailSelectionController screen = ratioScreen(home);
        pick(screen, 0);
        screen.findViewById(R.id.ratioCreateButton).performClick();
        return openEditor(screen);
    }

    /** The request the activity started for a result to that screen or action (passing over others). */
    private static ShadowActivity.IntentForResult requested(Activity from, String screenOrAction) {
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
        TextActivity screen = ThumbnailSelectionControllerTest.open(TextActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(R.id.text_input)).setText(text);
        screen.findViewById(R.id.text_done).performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ThumbnailSelectionControllerTest.idle(3);
    }

    /** Drags a layer by dx on the canvas, as a finger would. */
    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
        ThumbnailSelectionControllerTest.idle(2);
    }

    private static List<TextStickerView> texts(EditorThumbnailController editor) {
        ViewGroup layers = editor.findViewById(R.id.sticker_container);
        List<TextStickerView> found = new ArrayList<>();
        for (int i = 0; i < layers.getChildCount(); i++) {
            if (layers.getChildAt(i) instanceof TextStickerView) found.add((TextStickerView) layers.getChildAt(i));
        }
        return found;
    }

    /** Whether the middle of the layer's box, in an image of the canvas frame, holds dark (text) pixels. */
    private static boolean textShows(Bitmap image, View canvas, View layer) {
        int[] at = new int[2];
        int[] origin = new int[2];
        layer.getLocationInWindow(at);
        canvas.getLocationInWindow(origin);
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        for (int y = top + layer.getHeight() / 4; y < top + layer.getHeight() * 3 / 4; y++) {
            for (int x = left + layer.getWidth() / 4; x < left + layer.getWidth() * 3 / 4; x++) {
                int p = image.getPixel(x, y);
                if (Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80) return true;
            }
        }
        return false;
    }

    private static Bitmap draw(View view) {
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(image));
        return image;
    }

    private static EditorThumbnailController withTwoTexts(NewHomeController home) {
        EditorThumbnailController editor = editorAt16by9(home);
        addText(editor, "HELLO");
        drag(texts(editor).get(0), -120);
        addText(editor, "WORLD");
        assertEquals(2, texts(editor).size());
        return editor;
    }

    @Test
    public void twoTextsShowOnTheCanvasAndInTheSavedImage() {
        EditorThumbnailController editor = withTwoTexts(thumbnailsHome());
        ConstraintLayout holder = editor.findViewById(R.id.imageContainer);
        assertEquals("16:9", ((ConstraintLayout.LayoutParams) holder.getLayoutParams()).dimensionRatio);
        View canvas = editor.findViewById(R.id.canvasFrame2);
        Bitmap shown = draw(canvas);
        for (TextStickerView text : texts(editor)) assertTrue(textShows(shown, canvas, text));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        editor.findViewById(R.id.save_card).performClick();
        ThumbnailSelectionControllerTest.idle(5);
        editor.findViewById(R.id.borderCard).performClick();
        assertTrue("image saved", waitFor(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast())));
        Bitmap saved = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
        assertEquals(canvas.getWidth(), saved.getWidth());
        for (TextStickerView text : texts(editor)) assertTrue(textShows(saved, canvas, text));
    }

    private static RecyclerView drafts(NewHomeController home) {
        Fragment tab = thumbnailsTab(home).getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        return tab instanceof ThumbnailListFragment ? tab.requireView().findViewById(R.id.recycler_view) : null;
    }

    @Test
    public void draftReopensFromTheDraftsTabWithItsTexts() {
        NewHomeController home = thumbnailsHome();
        EditorThumbnailController editor = withTwoTexts(home);
        editor.findViewById(R.id.save_card).performClick();
        ThumbnailSelectionControllerTest.idle(5);
        editor.findViewById(R.id.templateCard).performClick();
        ThumbnailSelectionControllerTest.idle(10);

        thumbnailsTab(home).requireView().findViewById(R.id.thumbTabDrafts).performClick();
        assertTrue("draft listed", waitFor(() -> drafts(home) != null && drafts(home).getAdapter() != null
                && drafts(home).getAdapter().getItemCount() == 1));
        RecyclerView drafts = drafts(home);
        drafts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        drafts.layout(0, 0, 1000, 1000);
        drafts.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditorThumbnailController reopened = openEditor(home);
        assertTrue("texts back", waitFor(() -> texts(reopened).size() == 2));
        assertEquals("16:9", reopened.ratio);
        assertEquals("HELLO", texts(reopened).get(0).getTextInfo().getText());
        assertEquals("WORLD", texts(reopened).get(1).getTextInfo().getText());
    }

    @Test
    public void ownPhotoIsCroppedAndBecomesTheCanvas() throws Exception {
        int green = Color.rgb(46, 125, 50);
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(green);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        pick(screen, 0);
        screen.findViewById(R.id.ratioPhotoCard).performClick();
        ShadowActivity.IntentForResult picker = requested(screen, MediaStore.ACTION_PICK_IMAGES);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        CropperActivity cropper = next(screen, CropperActivity.class);
        assertTrue("photo on the cropper", waitFor(() -> cropper.getCropView().getDrawable() != null));
        cropper.findViewById(R.id.cropBtn).performClick();
        EditorThumbnailController editor = openEditor(cropper);

        Bitmap cropped = CropperActivity.Companion.getSharedBitmap();
        assertEquals(400, cropped.getWidth());
        assertEquals(225, cropped.getHeight());
        Bitmap shown = canvasImage(editor);
        assertEquals(green, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals("16:9", editor.ratio);
    }
}
