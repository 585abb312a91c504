/*
 * Tests for the item unlock sheet and the HD-size gate, each shown over a plain AppCompatActivity.
 * Callbacks write into one-element arrays, so null means no answer, FALSE means closed and TRUE
 * means granted. Both sheets are shared objects, so tests that leave one open dismiss it
 * themselves, and the Pro flag is reset after each test.
 */
package com.zalbemex.logo.create.design.utility.bottomsheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbemex.logo.create.design.Main.SubscriptionController;
import com.zalbemex.logo.create.design.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import application.AppBaseClass;

/** The item unlock sheet and the HD-size gate the editors open. */
@RunWith(RobolectricTestRunner.class)
public class UnlockSheetsTest {

    @After
    public void notPro() {
        // Clears the app-wide Pro flag so a test that set it does not affect the next.
        AppBaseClass.instance.getAdManager().getPrefs().resetProUser();
    }

    private static ActivityController<AppCompatActivity> host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    private static void idle() {
        // Five passes, since work run in one pass can post more work to the main looper.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closingTheUnlockSheetKeepsTheItemLocked() {
        Activity screen = host().get();
        Boolean[] unlocked = {null};
        UnlockBottomSheet.instance.show(screen, "file:///android_asset/Cooking/1.png", -1, r -> unlocked[0] = r, "AddStickerScreen");
        Dialog sheet = UnlockBottomSheet.INSTANCE.getDialog();
        assertTrue(sheet.isShowing());
        // The close button is expected to answer FALSE and dismiss the sheet.
        sheet.findViewById(R.id.spinnerCloseButton).performClick();
        assertEquals(Boolean.FALSE, unlocked[0]);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void premiumButtonOpensTheSubscriptionScreen() {
        Activity screen = host().get();
        UnlockBottomSheet.INSTANCE.showUnlockDialog(screen, "sticker.png", 0xFFFF9736, r -> { }, "LogoEditorScreen");
        // The premium label starts the subscription screen but leaves the sheet showing, so the
        // test dismisses it by hand afterwards.
        UnlockBottomSheet.INSTANCE.getDialog().findViewById(R.id.spinnerLabel2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubscriptionController.class.getName(), next.getComponent().getClassName());
        assertTrue(UnlockBottomSheet.INSTANCE.getDialog().isShowing());
        UnlockBottomSheet.INSTANCE.getDialog().dismiss();
    }

    @Test
    public void watchAdWithoutAFillShowsAToastAndKeepsTheSheet() {
        // The SDK is marked initialized so that the watch-ad tap ends in the no-fill toast, with
        // the callback left null and the sheet still open.
        AppBaseClass.instance.setSdkInitialized(true);
        Activity screen = host().get();
        Boolean[] unlocked = {null};
        UnlockBottomSheet.INSTANCE.show(screen, "sticker.png", -1, r -> unlocked[0] = r);
        Dialog sheet = UnlockBottomSheet.INSTANCE.getDialog();
        sheet.findViewById(R.id.spinnerLabel1).performClick();
        idle();
        assertNull(unlocked[0]);
        assertTrue(sheet.isShowing());
        assertEquals("No video ad available", ShadowToast.getTextOfLatestToast());
        sheet.dismiss();
    }

    @Test
    public void hdGateGrantsAProUserAndGoesAwayWithItsActivity() {
        // The Pro flag is set first, so tapping the info card is expected to grant HD at once and
        // close the gate.
        AppBaseClass.instance.getAdManager().getPrefs().setProUser(true);
        ActivityController<AppCompatActivity> controller = host();
        Boolean[] hd = {null};
        HighResSheetDialog.show(controller.get(), r -> hd[0] = r);
        // The gate is read back through ShadowDialog as the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.infoCard).performClick();
        idle();
        assertEquals(Boolean.TRUE, hd[0]);
        assertFalse(sheet.isShowing());

        Boolean[] second = {null};
        HighResSheetDialog.show(controller.get(), r -> second[0] = r);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // Taking the activity through pause, stop and destroy dismisses the open gate without
        // calling back, so the answer stays null rather than FALSE.
        controller.pause().stop().destroy();
        assertFalse(again.isShowing());
        assertNull(second[0]);
    }
}
