/*
 * Tests the ratio screen and holds the shared helpers that the editor tests import statically. The
 * helpers drive real activities from the launch intent: open builds and registers each activity,
 * started waits for the intent a screen fired, next turns that intent into a set-up activity, and
 * idle advances the main looper while giving background threads real time. thumbnailsHome must
 * come first, then ratioScreen and pick; the tests here check only the extras the ratio screen
 * puts on the editor's intent.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.InitialController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.receiver.ConsentCheckService;
import com.zalbemex.logo.create.design.utility.bottomsheets.CustomRatioDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher (returning user): home → Thumbnails → create opens the ratio screen; a
 * tapped ratio, or a custom W x H from its sheet (an out-of-range size refused), starts the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailSelectionControllerTest {

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Every activity goes through StartFlow.track, the counterpart of the
        // StartFlow.closeScreens call after each test.
        return StartFlow.track(Robolectric.buildActivity(type, intent));
    }

    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Each round runs the tasks due within 200 ms of looper time, then sleeps 10 ms of
            // real time so real threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked because idle runs inside BooleanSupplier lambdas, which
                // cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits (bounded) for the activity to start a screen of that type (passing over others, such
     * as the permission request); its intent.
     */
    static Intent started(Activity from, Class<?> type) {
        // Intents of other types are consumed and dropped; idling happens only when the queue is
        // empty, so up to 100 intents or rounds are tried before failing.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            if (intent == null) idle(1);
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The next screen, shown (laid out). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type)).setup().get();
    }

    /** The launcher's start of a returning user, to the home screen with its Thumbnails segment tapped. */
    static NewHomeController thumbnailsHome() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the returning-user flag is stored before the splash
        // screen is created.
        app.getSharedPreferences("isFirstTime", 0).edit().putBoolean("isFirstTime", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitialController splash = open(InitialController.class, launch).setup().get();
        // Robolectric only records a started service, so the one the splash screen starts is
        // created and given a start command by hand.
        Robolectric.buildService(ConsentCheckService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Resumed but not laid out: the Templates tab's grid cannot lay out a category of one
        // template (ThumbnailDB.db has one), which is outside this path.
        NewHomeController home = open(NewHomeController.class, started(splash, NewHomeController.class)).create().start().postCreate(null).resume().get();
        // Child 2 of the segmented group is the Thumbnails segment; idle(5) lets its tab fragment
        // appear.
        home.binding.segmentedGroup.getChildAt(2).performClick();
        idle(5);
        return home;
    }

    static ThumbnailHomeScreen thumbnailsTab(NewHomeController home) {
        // The NavHost's primary navigation fragment is the current destination, which must be the
        // thumbnails tab.
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(tab instanceof ThumbnailHomeScreen);
        return (ThumbnailHomeScreen) tab;
    }

    /** Home → Thumbnails → create: the ratio screen. */
    static ThumbnailSelectionController ratioScreen(NewHomeController home) {
        thumbnailsTab(home).requireView().findViewById(R.id.thumbHomeCreate).performClick();
        ThumbnailSelectionController screen = next(home, ThumbnailSelectionController.class);
        idle(2);
        return screen;
    }

    /** Taps the entry at position of the ratio list. */
    static void pick(ThumbnailSelectionController screen, int position) {
        RecyclerView list = screen.findViewById(R.id.ratioList);
        // findViewHolderForLayoutPosition returns null for a row that is not laid out, so only
        // rows on screen can be picked.
        list.findViewHolderForLayoutPosition(position).itemView.performClick();
    }

    @Test
    public void chosenRatioStartsTheEditor() {
        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        pick(screen, 2);
        assertEquals("4:3", screen.getCurrentRatio());
        pick(screen, 0);
        assertEquals("16:9", screen.getCurrentRatio());

        screen.findViewById(R.id.ratioCreateButton).performClick();
        Intent started = started(screen, EditorThumbnailController.class);
        assertEquals("16:9", started.getStringExtra("currentRatio"));
        // The default of true makes the check fail if the extra is missing, not just if it is
        // true.
        assertFalse(started.getBooleanExtra("isCustomTemplate", true));
    }

    @Test
    public void customSizeStartsTheEditorAndOutOfRangeIsRefused() {
        ThumbnailSelectionController screen = ratioScreen(thumbnailsHome());
        screen.findViewById(R.id.customRatioCard).performClick();
        idle(1);
        EditText width = CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.firstInput);
        EditText height = CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.secondInput);
        width.setText("1200");
        height.setText("300");
        CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.primaryText).performClick();
        idle(1);
        // 1200 x 300 is refused because the height is under the 500 minimum named in the toast;
        // the sheet stays open for another try.
        assertEquals("width and height must be greater/equal that 500x500", ShadowToast.getTextOfLatestToast());
        assertTrue(CustomRatioDialog.INSTANCE.getDialog().isShowing());

        height.setText("800");
        CustomRatioDialog.INSTANCE.getDialog().findViewById(R.id.primaryText).performClick();
        idle(1);
        // The same sheet, corrected to 1200 x 800, starts the editor with the reduced ratio 3:2.
        assertEquals("3:2", started(screen, EditorThumbnailController.class).getStringExtra("currentRatio"));
    }
}
