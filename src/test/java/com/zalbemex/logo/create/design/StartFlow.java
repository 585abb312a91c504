package com.zalbemex.logo.create.design;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.provider.Provider;
import com.zalbemex.logo.create.design.receiver.ConsentCheckService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app's start the way the launcher and the manifest join its parts (test helper). */
public final class StartFlow {
    private StartFlow() {
    }

    /** Screens a test started; closeScreens destroys them, so their observers of the app-wide flags go. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Registers the controller so closeScreens can end it; returned for chaining.
     */
    public static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    /** Starts a screen with this intent as the system would; closeScreens ends it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return track(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Destroys the screens the test started (an @After step). */
    public static void closeScreens() {
        // Screens the test already destroyed itself are skipped.
        for (ActivityController<?> controller : started) if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        started.clear();
        // Runs the work posted during teardown now rather than in the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets background work (the asset copy) and posted main-thread work run: bounded. */
    public static void idle(int times) {
        // Each round runs the main looper and then sleeps 10 ms of real time so background threads
        // can post results; idle(3) waits about 30 ms plus the work.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the main looper's clock on (for postDelayed work and animations). */
    public static void advance(long millis) {
        // Unlike idle, this moves the looper's fake clock; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void setFirstTime(boolean firstTime) {
        // commit, not apply, so the flag is on disk before the splash reads it.
        app().getSharedPreferences("isFirstTime", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstTime", firstTime).commit();
    }

    /**
     * Launches the manifest's launcher activity as the launcher would, after the app's provider is
     * installed as at a process start (Robolectric leaves that out, so FileProvider would keep the
     * folders of an earlier test).
     */
    public static ActivityController<InitialController> launch() {
        Robolectric.setupContentProvider(Provider.class);
        // The intent comes from the package manager, so it carries the launcher's action and
        // category as at a real start.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(InitialController.class, launch).setup();
    }

    /** Runs the service the splash started (Robolectric records it; the system would create it). */
    public static void runStartedService() {
        // getNextStartedService takes the record off the list; a second call sees the next one or
        // null.
        Intent service = shadowOf(app()).getNextStartedService();
        // Only ConsentCheckService is run; any other recorded service is dropped.
        if (service != null && ConsentCheckService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(ConsentCheckService.class, service).create().startCommand(0, 1);
        }
    }

    /** Waits (bounded) for the activity to start another one and returns that intent, or null. */
    public static Intent waitForNext(Activity from, int rounds) {
        // Each round costs about 50 ms of real time and 200 ms of looper time; 50 rounds give up
        // to 10 s of looper time.
        for (int i = 0; i < rounds; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            idle(5);
            advance(200);
        }
        // Null lets the caller assert with its own message.
        return null;
    }

    /** Waits (bounded) until the view is visible. */
    public static boolean waitVisible(View view, int rounds) {
        // Stops as soon as the view is visible; each round is 2 idles and 500 ms of looper time,
        // so 40 rounds give up to 20 s.
        for (int i = 0; i < rounds && view.getVisibility() != View.VISIBLE; i++) {
            idle(2);
            advance(500);
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /** From the launcher the returning user's way (splash, its database copy) to the home screen. */
    public static ActivityController<NewHomeController> home() {
        // A returning user skips onboarding, so the splash leads straight to the home.
        setFirstTime(false);
        ActivityController<InitialController> splash = launch();
        runStartedService();
        Intent next = waitForNext(splash.get(), 50);
        // The home is built from the splash's own intent, so any extras it passed are kept.
        ActivityController<NewHomeController> home = Robolectric.buildActivity(NewHomeController.class, next).setup();
        idle(5);
        return home;
    }

    /** The home's category row with this title, once its templates are laid out (bounded). */
    public static View homeRow(Activity home, String title) {
        // Up to 100 rounds of 100 ms looper time each, about 10 s in all.
        for (int i = 0; i < 100; i++) {
            RecyclerView rows = home.findViewById(R.id.detailListView);
            for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                TextView name = row.findViewById(R.id.category_title);
                RecyclerView grid = row.findViewById(R.id.recycler_view);
                // A row counts only once its inner grid has children, so the caller can tap a
                // template at once; contentEquals also matches styled text.
                if (name != null && title.contentEquals(name.getText()) && grid.getChildCount() > 0) return row;
            }
            idle(2);
            advance(100);
        }
        // Throws rather than returning null, so a missing row fails with its title.
        throw new AssertionError("no home row " + title);
    }
}
