/*
 * Runs the first-run start under Robolectric with native graphics, so drawing a view yields real
 * pixels. StartFlow launches, idles and advances the clock. Each next activity is built from the
 * intent the previous one started. If an expected intent never comes, the test returns early
 * without failing.
 */
package com.zalbemex.logo.create.design;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.Main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README): launches the launcher activity as the launcher would, goes the
 * first-run way (consent, Continue, the three onboarding pages) to the home screen and saves a PNG
 * of each screen under target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        // The first-time flag is set before the splash is launched, since this run follows the
        // first-run path.
        StartFlow.setFirstTime(true);
        ActivityController<InitialController> splash = StartFlow.launch();
        StartFlow.runStartedService();
        StartFlow.idle(5);
        save(splash.get(), "1-splash");
        // loading_card is the view clicked as Continue; the test waits for it with a limit of 40,
        // then advances the clock 3000 ms before the second shot.
        View continueButton = splash.get().findViewById(R.id.loading_card);
        StartFlow.waitVisible(continueButton, 40);
        StartFlow.advance(3000);
        save(splash.get(), "2-splash-continue");
        continueButton.performClick();
        // waitForNext yields the intent the splash started or null, and null ends the run here.
        Intent welcome = StartFlow.waitForNext(splash.get(), 50);
        if (welcome == null) return;

        ActivityController<WelcomeActivity> onboarding = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        View label = onboarding.get().findViewById(R.id.labelText);
        // Each page gets ten rounds of idling and 100 ms clock steps, one simulated second, before
        // its shot; tapping labelText moves on. Shots are numbered 2 + page, so 3, 4 and 5.
        for (int page = 1; page <= 3; page++) {
            for (int i = 0; i < 10; i++) {
                StartFlow.idle(10);
                StartFlow.advance(100);
            }
            save(onboarding.get(), (2 + page) + "-onboarding-page-" + page);
            label.performClick();
        }
        Intent home = StartFlow.waitForNext(onboarding.get(), 10);
        if (home == null) return;
        ActivityController<NewHomeController> homeScreen = Robolectric.buildActivity(NewHomeController.class, home).setup();
        StartFlow.idle(10);
        StartFlow.advance(1000);
        save(homeScreen.get(), "6-home");
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size, and createBitmap rejects a zero dimension, so
        // 1080x1920 is used then.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the output folder; mkdirs just returns false
        // if it already exists.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + new File(dir, name + ".png"));
    }
}
