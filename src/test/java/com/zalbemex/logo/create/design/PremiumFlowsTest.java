/*
 * Robolectric tests that drive the app's paid and engagement flows end to end. They cover the
 * subscription screen with and without a test purchase, rewarded-ad unlocks for Pro and non-Pro
 * users, the scheduled reminder worker and its notification, a denied notification permission on
 * the home screen, both outcomes of the rating sheet, and in-app update reporting. The tests share
 * app-wide state through AppBaseClass.instance preferences and singleton dialogs. Main-looper work
 * is flushed with StartFlow.idle or StartFlow.advance before each assertion.
 */
package com.zalbemex.logo.create.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.Main.SubscriptionController;
import com.zalbemex.logo.create.design.utility.NotificationSchedulerWorker;
import com.zalbemex.logo.create.design.utility.bottomsheets.RatingDialog;
import com.zalbemex.logo.create.design.utility.bottomsheets.RewardAdDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import ads.AppPreferences;
import ads.RewardedAdLoader;
import app.savedstate.NotificationScheduler;
import app.savedstate.SavedStateFlags;
import app.update.AppUpdateManager;
import app.update.UpdateListener;
import application.AppBaseClass;
import games.moisoni.google_iab.BillingConnector;
import kotlin.Unit;

/** Paywall, rewarded ad, reminder notification, rating and in-app update. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFlowsTest {

    @After
    public void clearStandIns() {
        // Puts the purchase list and the update value back to their empty and zero settings, so
        // values set by one test do not carry into the next.
        BillingConnector.setTestPurchases();
        AppUpdateManagerFactory.setTestUpdateAvailable(0);
    }

    private static AppPreferences prefs() {
        // The preferences are read fresh from the app singleton on each call, so assertions see
        // writes made by the screens under test.
        return AppBaseClass.instance.getAdManager().getPrefs();
    }

    private static Activity host() {
        // A bare AppCompatActivity taken through its full lifecycle setup, used only as an owner
        // for dialogs and started intents.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void unpaidStaysUnpaidAndSeesTheOffers() {
        SubscriptionController paywall = Robolectric.buildActivity(SubscriptionController.class).setup().get();
        // Lets the screen's posted setup work run before the visibility of its offer buttons is
        // checked.
        StartFlow.idle(3);
        for (int id : new int[]{R.id.weeklyButton, R.id.freeTrialButton, R.id.monthlyButton}) {
            assertEquals(View.VISIBLE, paywall.findViewById(id).getVisibility());
        }
        paywall.findViewById(R.id.weeklyButton).performClick(); // billing unavailable: nothing bought
        StartFlow.idle(3);
        // With no purchases configured, the click must leave three things unchanged: the Pro flag
        // stays false, the paywall does not finish, and no activity is started.
        assertFalse(prefs().isProUser());
        assertFalse(paywall.isFinishing());
        assertNull(shadowOf(paywall).getNextStartedActivity());
    }

    @Test
    public void testPurchaseMakesProRestartsAndSkipsAds() {
        // Registers the weekly subscription ID as already bought, so the Pro flag is expected to
        // be restored as soon as the paywall opens, before any click.
        BillingConnector.setTestPurchases(StartFlow.app().getString(R.string.weeklySubscriptionId));
        SubscriptionController paywall = Robolectric.buildActivity(SubscriptionController.class).setup().get();
        StartFlow.idle(3);
        assertTrue("restored", prefs().isProUser());
        paywall.findViewById(R.id.weeklyButton).performClick();
        StartFlow.idle(3);
        // Tapping the weekly button as a Pro user is expected to restart the app at
        // InitialController and finish the paywall.
        Intent restart = shadowOf(paywall).getNextStartedActivity();
        assertEquals(InitialController.class.getName(), restart.getComponent().getClassName());
        assertTrue(paywall.isFinishing());

        // Pro: the reward is granted without an ad, and the unlock sheet closes at once.
        Activity screen = host();
        // A one-element array lets the lambda write a result, because captured locals must be
        // effectively final; null means the callback never ran.
        Boolean[] done = {null};
        new RewardedAdLoader().loadRewardedAd(screen, ok -> { done[0] = ok; return Unit.INSTANCE; }, msg -> Unit.INSTANCE);
        // No idle happens between the call and this check, so the Pro path must deliver TRUE
        // synchronously.
        assertEquals(Boolean.TRUE, done[0]);
        Boolean[] unlocked = {null};
        RewardAdDialog.INSTANCE.show(screen, r -> unlocked[0] = r);
        RewardAdDialog.INSTANCE.getDialog().findViewById(R.id.infoCard).performClick();
        assertEquals(Boolean.TRUE, unlocked[0]);
        assertFalse(RewardAdDialog.INSTANCE.getDialog().isShowing());
    }

    @Test
    public void rewardedAdWithNoFillKeepsItemLocked() {
        // Marks the ad SDK initialized before the sheet opens; the test then expects the no-fill
        // toast instead of an unlock.
        AppBaseClass.instance.setSdkInitialized(true);
        Activity screen = host();
        Boolean[] unlocked = {null};
        RewardAdDialog.INSTANCE.show(screen, r -> unlocked[0] = r);
        Dialog sheet = RewardAdDialog.INSTANCE.getDialog();
        sheet.findViewById(R.id.infoCard).performClick();
        StartFlow.idle(5);
        assertEquals("No video ad available", ShadowToast.getTextOfLatestToast());
        // Null, not FALSE, shows the callback has not been called at all while the sheet stays
        // open.
        assertNull(unlocked[0]);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.imageButton).performClick(); // close: still locked
        // Only the explicit close answers, and it answers FALSE.
        assertEquals(Boolean.FALSE, unlocked[0]);
    }

    @Test
    public void reminderWorkerPostsNotificationThatOpensLauncher() throws Exception {
        NotificationScheduler.INSTANCE.scheduleReminder(StartFlow.app());
        // The reminder is unique work under this name, so exactly one entry is expected.
        assertEquals(1, WorkManager.getInstance(StartFlow.app())
                .getWorkInfosForUniqueWork("notification_reminder").get().size());
        // Builds the worker by hand and calls doWork directly instead of going through
        // WorkManager; Runnable::run as the executor makes any handed-off task run inline on the
        // test thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new NotificationSchedulerWorker(StartFlow.app(), params).doWork());
        NotificationManager nm = StartFlow.app().getSystemService(NotificationManager.class);
        // Polls up to 100 times, idling between tries, and stops once a notification exists; if
        // none appears, get(0) below throws.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) StartFlow.idle(1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("DM_notify_channel", n.getChannelId());
        // The saved intent behind the notification's content PendingIntent shows that a tap opens
        // InitialController.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(InitialController.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void deniedNotificationPermissionPointsToSettings() {
        // These flags are set before the home screen is built; under them the test expects the
        // screen to request POST_NOTIFICATIONS.
        SavedStateFlags.splashAdLoaded.setValue(false);
        SavedStateFlags.adsInitialized.setValue(true);
        ActivityController<NewHomeController> screen = Robolectric.buildActivity(NewHomeController.class).setup();
        NewHomeController home = screen.get();
        StartFlow.idle(3);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // Feeds a denial back through the activity's own result callback, using the request code
        // the activity chose.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        StartFlow.idle(3);
        assertEquals("Please Grant Notification Permission From Apps Settings!", ShadowToast.getTextOfLatestToast());
        // A denial should produce both a toast and a dialog pointing the user to the app settings.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.iconRight).performClick(); // the home's Pro entry opens the paywall
        assertEquals(SubscriptionController.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        screen.destroy(); // its observers of the app-wide flags go with it
    }

    /** Rates with the given stars and submits; returns the sheet's answer. */
    private static Boolean rate(Activity screen, float stars) {
        // Stays null until the sheet reports a result through its callback.
        Boolean[] answer = {null};
        RatingDialog.INSTANCE.show(screen, r -> answer[0] = r);
        Dialog sheet = RatingDialog.INSTANCE.getDialog();
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(stars);
        // This text view acts as the submit control for the chosen rating.
        sheet.findViewById(R.id.ratingGenreText).performClick();
        // Moves the clock forward 1100 ms so work the sheet delays can run before its dismissal
        // and the rated flag are checked.
        StartFlow.advance(1100);
        assertFalse(sheet.isShowing());
        assertTrue(prefs().isRated());
        return answer[0];
    }

    @Test
    public void ratingAboveThreeOpensTheStorePage() {
        Activity screen = host();
        // Five stars is above three, so the sheet answers FALSE and opens a VIEW intent for the
        // app's store details page.
        assertEquals(Boolean.FALSE, rate(screen, 5));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.zalbemex.logo.create.design"));
    }

    @Test
    public void ratingOfThreeOrLessThanks() {
        Activity screen = host();
        // Two stars answers TRUE, shows the thank-you toast and starts no activity.
        assertEquals(Boolean.TRUE, rate(screen, 2));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offeredUpdateIsReported() {
        List<String> heard = new ArrayList<>();
        AppUpdateManager updates = new AppUpdateManager(host(), 1991);
        updates.setListener(new UpdateListener() {
            @Override public void onUpdateDownloaded() { heard.add("downloaded"); }
            @Override public void onUpdateFailed(Exception e) { heard.add("failed"); }
            @Override public void onNoUpdate() { heard.add("none"); }
        });
        // The first check runs with the update value reset to zero and is expected to report none.
        updates.checkForUpdate();
        StartFlow.idle(3);
        // The value 2 set before the second check makes an update available, and completing it is
        // expected to report downloaded.
        AppUpdateManagerFactory.setTestUpdateAvailable(2);
        updates.checkForUpdate();
        StartFlow.idle(3);
        assertNotNull(updates.completeUpdate());
        StartFlow.idle(3);
        // Comparing the whole list checks the order of the events and that a failure was never
        // reported.
        assertEquals(List.of("none", "downloaded"), heard);
    }
}
