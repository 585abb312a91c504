/*
 * Tests the custom width-by-height sheet through its singleton: the sheet is shown with a callback
 * that records the chosen ratio, and inputs are then typed and submitted on the sheet the
 * singleton holds. Each refused size must leave the callback unrun and show a toast. A valid size
 * must reach the callback as a reduced ratio and close the sheet.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.utility.bottomsheets.CustomRatioDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The custom W x H sheet of the ratio screen (CustomRatioDialog). Each side must be 500..2000;
 * a size out of range is refused with a message and the sheet stays open; a size in range is handed
 * on as its reduced ratio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomRatioDialogTest {

    /**
     * Builds a started AppCompatActivity and applies AppTheme to it before any sheet is shown from
     * it.
     */
    private AppCompatActivity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    /**
     * Fills both fields of the sheet the singleton currently holds and taps primaryText to submit.
     * Idling the main looper afterwards lets the toast and the callback land before the caller
     * asserts.
     */
    private void enter(String width, String height) {
        EditText w = CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.firstInput);
        EditText h = CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.secondInput);
        w.setText(width);
        h.setText(height);
        CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.primaryText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customSizeOutOfRangeIsRefused() {
        // A one-element array lets the lambda write a result from a captured, effectively final
        // local. It stays null until the callback runs.
        String[] chosen = new String[1];
        CustomRatioDialog.INSTANCE.show(activity(), ratio -> {
            chosen[0] = ratio;
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        // 499 is one below the lower bound, so the size is refused even though the height is in
        // range.
        enter("499", "800");
        assertNull(chosen[0]);
        assertTrue(CustomRatioDialog.INSTANCE.getDialog().isShowing());
        assertEquals("width and height must be greater/equal that 500x500", ShadowToast.getTextOfLatestToast());

        // 2001 is one above the upper bound. The sheet is still open from the previous refusal.
        enter("1280", "2001");
        assertNull(chosen[0]);
        assertTrue(CustomRatioDialog.INSTANCE.getDialog().isShowing());
        assertEquals("width and height less than 2000x2000", ShadowToast.getTextOfLatestToast());

        // An empty width gets its own message instead of a range check.
        enter("", "720");
        assertNull(chosen[0]);
        assertEquals("Please enter both width and height", ShadowToast.getTextOfLatestToast());

        // 1280x720 divided by its common factor 80 gives 16:9. Acceptance also dismisses the
        // sheet.
        enter("1280", "720");
        assertEquals("16:9", chosen[0]);
        assertFalse(CustomRatioDialog.INSTANCE.getDialog().isShowing());
    }
}
