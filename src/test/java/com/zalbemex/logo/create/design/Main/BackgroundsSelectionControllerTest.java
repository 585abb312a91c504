/*
 * Robolectric tests that open BackgroundsSelectionController on one tab, chosen by the
 * "tabposition" extra, then tap a grid cell or feed it a picked image and check what the screen
 * leaves behind. The colour, gradient and texture tabs finish with RESULT_OK. Their result bundle
 * names the kind of background under "profile", next to the keys for that kind. The image tab
 * instead starts CropScreenController and leaves the photo in the static selectedBitmap. The two
 * private helpers build and settle the activity and fire a grid tap, so each test only reads
 * extras and state.
 */
package com.zalbemex.logo.create.design.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.zalbemex.logo.create.design.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The background chooser returns what the editors read from request 4. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsSelectionControllerTest {

    /**
     * Runs the activity through create, start and resume with the given intent, then drains the
     * main looper. Work the screen posts during setup has therefore run before a test reads its
     * views.
     */
    private static BackgroundsSelectionController open(Intent intent) {
        BackgroundsSelectionController screen = Robolectric.buildActivity(BackgroundsSelectionController.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void tapCell(BackgroundsSelectionController screen, int gridId, int position) {
        GridView grid = screen.findViewById(gridId);
        // performItemClick needs a child view, so the adapter builds a fresh cell for that
        // position, and the position doubles as the item id. This calls the grid's item-click
        // listener as a tap would, without layout or touch events.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void colourTabReturnsTheTappedColour() {
        // Tab 4 is the page whose visibility the next line checks; every test passes "hex" as
        // "no".
        BackgroundsSelectionController screen = open(new Intent().putExtra("tabposition", 4).putExtra("hex", "no"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bgColorPage).getVisibility());

        tapCell(screen, R.id.bgColorGrid, 5);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle r = shadow.getResultIntent().getExtras();
        assertEquals("Color", r.getString("profile"));
        // The colour comes back as an eight-digit hex string with no leading '#'. The next line
        // adds '#' and parses it, so the string is also checked against PRESET_COLORS[5] itself
        // rather than only against the literal.
        assertEquals("FFF44336", r.getString("color"));
        assertEquals(BackgroundsSelectionController.PRESET_COLORS[5], android.graphics.Color.parseColor("#" + r.getString("color")));
        // The screen closes itself once its result is set, so the caller gets control back
        // straight after the tap.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gradientTabReturnsTheGradientKeys() {
        // typeGradient, orintation and prog_radious go in with the intent and must come back
        // unchanged beside the tapped preset. A gradient pick therefore keeps the caller's current
        // gradient settings and only swaps the colours.
        Intent intent = new Intent().putExtra("tabposition", 3).putExtra("hex", "no")
                .putExtra("typeGradient", "RADIAL").putExtra("orintation", GradientDrawable.Orientation.LEFT_RIGHT)
                .putExtra("prog_radious", 40);
        BackgroundsSelectionController screen = open(intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bgGradientPage).getVisibility());

        tapCell(screen, R.id.bgGradientGrid, 1);

        Bundle r = shadowOf(screen).getResultIntent().getExtras();
        assertEquals("Gradient", r.getString("profile"));
        // assertArrayEquals compares element by element, so the returned colorArr must hold the
        // same ints in the same order as the second preset gradient.
        assertArrayEquals(BackgroundsSelectionController.PRESET_GRADIENTS[1], r.getIntArray("colorArr"));
        assertEquals("RADIAL", r.getString("typeGradient"));
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, r.get("orintation"));
        assertEquals(40, r.getInt("prog_radious"));
    }

    @Test
    public void aTappedTextureComesBackAsTexture() {
        BackgroundsSelectionController screen = open(new Intent().putExtra("tabposition", 2).putExtra("hex", "no"));
        // The texture tab's grid uses R.id.grid_view. The count check comes first so an empty list
        // fails with a clear assert, not with an index error inside getView.
        GridView grid = screen.findViewById(R.id.grid_view);
        assertTrue(grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Bundle r = shadowOf(screen).getResultIntent().getExtras();
        assertEquals("Texture", r.getString("profile"));
        // A texture comes back by name, and cell 0 must map to the first entry of
        // AssetLists.textureList, so the adapter keeps that list's order.
        assertEquals(app.onboarding.AssetLists.textureList.get(0), r.getString("backgroundName"));
    }

    @Test
    public void aGalleryPhotoGoesToTheCropScreenAndNoPhotoIsRefused() throws Exception {
        BackgroundsSelectionController screen = open(new Intent().putExtra("tabposition", 1).putExtra("hex", "no"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bgImagePage).getVisibility());

        // A null Uri stands for a picker that returned nothing: the screen only shows a toast, and
        // no crop screen is started.
        screen.onImagePicked(null);
        assertEquals("No image picked", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        java.io.File file = new java.io.File(screen.getFilesDir(), "photo.png");
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onImagePicked(android.net.Uri.fromFile(file));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropScreenController.class.getName(), crop.getComponent().getClassName());
        // "image" is the same value CropScreenControllerTest passes when it opens the crop screen.
        assertEquals("image", crop.getStringExtra("value"));
        // selectedBitmap is static and outlives this activity; it is how the crop screen receives
        // the photo. Because tests share it, the crop test sets it itself.
        assertEquals(300, BackgroundsSelectionController.selectedBitmap.getWidth());
    }
}
