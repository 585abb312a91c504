/*
 * Follows the app's start from the launcher with Robolectric: the splash, the ConsentCheckService
 * it starts, its database copy, the three-page onboarding of a first run, and the exit sheet on
 * home. Each path uses StartFlow's bounded waits, so a screen that never moves on makes the test
 * fail on a null intent or a false check rather than hang. In these tests the next screen is built
 * by hand from the intent the previous one started.
 */
package com.zalbemex.logo.create.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.Main.WelcomeActivity;
import com.zalbemex.logo.create.design.utility.bottomsheets.SaveDraftDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void firstRunGoesThroughOnboardingToHome() {
        // A first run: the splash waits for a Continue tap instead of moving on by itself.
        StartFlow.setFirstTime(true);
        ActivityController<InitialController> splash = StartFlow.launch();
        // Robolectric only records a started service; this creates and runs it so the splash can
        // finish its start work.
        StartFlow.runStartedService();
        View continueButton = splash.get().findViewById(R.id.loading_card);
        // Up to 40 rounds of two idles and 500 ms of looper time, about 20 s of simulated time for
        // the button to show.
        assertTrue("Continue shown", StartFlow.waitVisible(continueButton, 40));
        continueButton.performClick();
        Intent welcome = StartFlow.waitForNext(splash.get(), 50);
        assertNotNull("onboarding started", welcome);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        ActivityController<WelcomeActivity> onboarding = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        StartFlow.idle(5);
        ViewPager2 pager = onboarding.get().findViewById(R.id.viewPager);
        TextView label = onboarding.get().findViewById(R.id.labelText);
        // Three pages; each tap on the label must move the pager one page on, so before the taps
        // it reads 0, 1 and 2, and the third tap leaves onboarding.
        assertEquals(3, pager.getAdapter().getItemCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            label.performClick();
            StartFlow.idle(3);
            StartFlow.advance(500);
        }
        // Only 10 rounds here: the third tap should start home almost at once.
        Intent home = StartFlow.waitForNext(onboarding.get(), 10);
        assertNotNull("home started", home);
        assertEquals(NewHomeController.class.getName(), home.getComponent().getClassName());
        ActivityController<NewHomeController> homeScreen = Robolectric.buildActivity(NewHomeController.class, home).setup();
        StartFlow.idle(5);
        assertFalse(homeScreen.get().isFinishing());
        assertEquals(View.VISIBLE, homeScreen.get().findViewById(R.id.segmentedGroup).getVisibility());
    }

    @Test
    public void returningUserGoesStraightToHome() {
        // Returning user: no Continue tap is made, so reaching home proves the splash moves on
        // alone.
        StartFlow.setFirstTime(false);
        ActivityController<InitialController> splash = StartFlow.launch();
        StartFlow.runStartedService();
        Intent next = StartFlow.waitForNext(splash.get(), 50);
        assertNotNull(next);
        assertEquals(NewHomeController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedDatabaseCopyStillLeadsOn() {
        StartFlow.setFirstTime(false);
        // The last copy's target is a non-empty folder: it cannot be replaced, so the copy fails.
        File target = StartFlow.app().getDatabasePath("LogosTemplatesDB.db");
        // Makes LogosTemplatesDB.db a folder holding a child folder, so the database path is taken
        // by something that is not a file.
        assertTrue(new File(target, "blocker").mkdirs());
        ActivityController<InitialController> splash = StartFlow.launch();
        StartFlow.runStartedService();
        Intent next = StartFlow.waitForNext(splash.get(), 50);
        assertNotNull(next);
        assertEquals(NewHomeController.class.getName(), next.getComponent().getClassName());
        // The folder is still there, so the copy really failed, and the splash still went to home.
        assertTrue(target.isDirectory());
    }

    @Test
    public void backOnHomeAsksAndConfirmingLeaves() {
        ActivityController<NewHomeController> screen = StartFlow.home();
        NewHomeController home = screen.get();
        // Back is sent through the dispatcher, as a system back would be, and must show the exit
        // sheet held by SaveDraftDialog.
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog sheet = SaveDraftDialog.INSTANCE.getExitdialog();
        assertTrue(sheet.isShowing());
        // Confirming finishes the task and then exits the process: the exit is stopped here.
        SecurityManager previous = System.getSecurityManager();
        // A manager that permits everything but process exit: checkExit throws with the status in
        // its message, so the exit surfaces as a SecurityException here and the test JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            sheet.findViewById(R.id.detailText).performClick();
            // Reached only if the tap returned without trying to exit.
            fail("the process exit was not reached");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The earlier manager goes back even when an assertion fails, so later tests run
            // without this one.
            System.setSecurityManager(previous);
        }
        // The screen was already marked finishing before the exit call.
        assertTrue(home.isFinishing());
        screen.pause().stop().destroy(); // its observers of the app-wide flags go with it
    }
}
