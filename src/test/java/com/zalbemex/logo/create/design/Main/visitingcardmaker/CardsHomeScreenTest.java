/*
 * Drives the Cards part of the home screen by real taps under Robolectric and checks which screen
 * each tap starts and what it shows. Each test starts the home through StartFlow and selects the
 * Cards segment. It then finds the shown tab fragment inside the CardsHomeScreen that the nav host
 * holds as its primary fragment. Finally it lays out that tab's RecyclerView and taps a row to
 * capture the Intent the home recorded. The static helpers are package-visible so the editor tests
 * reuse them. copyTemplates must run before anything reads CardTempsDB.
 */
package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.home.HomeFragment;
import app.imagefx.ResizableStickerView;
import com.zalbemex.logo.create.design.Main.HomeLogosTest;
import app.thumbnail.TemplateFragment;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import com.zalbemex.logo.create.design.Main.MainHomeController;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.provider.Provider;
import com.zalbemex.logo.create.design.StartFlow;
import res.ViewIds;

/**
 * The business-card home (home → Cards, the home's second segment): the Templates tab lists
 * the built-in card templates and a tap opens the editor on that template, which shows its sticker art. Its helpers take the
 * editor tests there too (EditorCardMakerControllerTest reopens a saved draft from the Drafts tab).
 */
@RunWith(RobolectricTestRunner.class)
public class CardsHomeScreenTest {

    /**
     * Runs the main looper forward in 100 ms steps, tenths times, so settle(20) advances two
     * seconds of posted work. The short real sleep between steps gives work running off the main
     * thread time to post its results back before the next step idles the looper.
     */
    static void settle(int tenths) {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Runs after every test so the screens it started are closed before the next test starts its
     * own home.
     */
    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    /** Home → Cards: starts the home and taps its second segment, as the user does. */
    static NewHomeController home() {
        // A null intent starts the home as the launcher would. Child 1 of the segmented group is
        // the Cards segment, and two seconds of settling let the nav host switch destinations
        // before callers look the screen up.
        NewHomeController home = StartFlow.start(NewHomeController.class, null);
        home.binding.segmentedGroup.getChildAt(1).performClick();
        settle(20);
        return home;
    }

    static CardsHomeScreen cards(NewHomeController home) {
        // The primary navigation fragment is whichever home destination is shown, so this cast
        // holds only after home() has selected the Cards segment.
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        return (CardsHomeScreen) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static Fragment currentTab(NewHomeController home) {
        // The tabs live in the cards screen's own child manager under fragmentContainer. The
        // result is TemplateFragment right after home(), or whichever tab was tapped last.
        return cards(home).getChildFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    /** Lays the list out, taps its row and returns the screen the tap started. */
    static Intent tapRow(NewHomeController home, RecyclerView list, int position) {
        // Robolectric never lays the list out by itself, so it is measured at 1080 wide and up to
        // 1920 high, then laid out. Without this findViewHolderForAdapterPosition returns null and
        // the click throws, so position must be a row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(5);
        // getNextStartedActivity consumes the home's next recorded start, so it is null when the
        // tap started nothing, and each start is seen only once.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Copies the bundled CardsMaker.db asset into the app's database path as
     * CardMakerTemplates.db, creating the databases folder first and overwriting any earlier copy.
     * CardTempsDB reads its templates from that file.
     */
    static void copyTemplates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dest = context.getDatabasePath("CardMakerTemplates.db");
        dest.getParentFile().mkdirs();
        // Streams through an 8 KB buffer; the loop ends when read returns 0 or -1 at the asset's
        // end.
        try (InputStream in = context.getAssets().open("CardsMaker.db"); OutputStream out = new FileOutputStream(dest)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
        }
    }

    @Test
    public void templatesTabOpensABuiltInCardWithItsStickerArt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyTemplates();
        // Counted from the database before the home starts. The list need only hold at least that
        // many rows, so extra rows do not fail the test.
        int templates = CardTempsDB.getInstance(context).getTemplates("ALL", "ASC").size();

        NewHomeController home = home();
        Fragment tab = currentTab(home);
        assertTrue(tab instanceof TemplateFragment);
        RecyclerView list = tab.requireView().findViewById(ViewIds.recycler_view);
        assertTrue(list.getAdapter().getItemCount() >= templates);

        // Row 0 is the first template. Its intent must target the editor and mark the template as
        // built in through the Temp_Type extra.
        Intent started = tapRow(home, list, 0);
        assertNotNull(started);
        assertEquals(EditorCardMakerController.class.getName(), started.getComponent().getClassName());
        assertEquals("BUILT_IN_TEMP", started.getStringExtra("Temp_Type"));
        // Robolectric only records starts, so the captured intent is started by hand. Eight
        // seconds of settling let the editor load the template and place its layers.
        EditorCardMakerController editor = StartFlow.start(EditorCardMakerController.class, started);
        settle(80);
        ViewGroup canvas = editor.findViewById(ViewIds.canvas_layout);
        // Keeps the last ResizableStickerView among the canvas children; the test requires one,
        // and its image must be the arts/1.png asset.
        ResizableStickerView sticker = null;
        for (int c = 0; c < canvas.getChildCount(); c++)
            if (canvas.getChildAt(c) instanceof ResizableStickerView) sticker = (ResizableStickerView) canvas.getChildAt(c);
        assertNotNull(sticker);
        HomeLogosTest.assertShowsAsset(sticker.getMain_iv(), "arts/1.png");
        // The row's place (x 540 on the 700-wide design) is scaled to the card, so the sticker is on it.
        assertTrue(sticker.getX() < canvas.getWidth());
        assertTrue(sticker.getY() < canvas.getHeight());
    }

    @Test
    public void backOnTheCardsAndLogosHomesKeepsTheirFirstTabShown() {
        NewHomeController home = home();
        // Back on the Cards home must not change its tab. It raises a dialog, which is answered by
        // tapping its subtitleText view before moving on.
        home.getOnBackPressedDispatcher().onBackPressed();
        settle(10);
        assertTrue("the cards home still shows its Templates tab", currentTab(home) instanceof TemplateFragment);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.subtitleText).performClick();

        // Segment 0 is the logos home, MainHomeController, whose tab sits under d4. Back there
        // must likewise keep HomeFragment and raise the same kind of dialog.
        home.binding.segmentedGroup.getChildAt(0).performClick();
        settle(20);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        Fragment logos = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(logos instanceof MainHomeController);
        home.getOnBackPressedDispatcher().onBackPressed();
        settle(10);
        assertTrue("the logos home still shows its home tab", logos.getChildFragmentManager().findFragmentById(ViewIds.d4) instanceof HomeFragment);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.subtitleText).performClick();
    }

    @Test
    public void savedTabOpensACardImageThroughTheProvider() throws Exception {
        // Writes a 32x32 PNG named Photo_1.png into the DCIM folder the Saved tab lists, so the
        // tab has exactly this one row to tap.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, "Photo_1.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Provider.class); // as at a process start, for this test's folders
        NewHomeController home = home();
        // rowThree opens the Saved tab, whose root view's first child is its list.
        home.findViewById(ViewIds.rowThree).performClick();
        settle(1);
        RecyclerView list = (RecyclerView) ((ViewGroup) currentTab(home).requireView()).getChildAt(0);

        Intent view = tapRow(home, list, 0);
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri image = view.getData();
        // The image must go out as a content URI under the "<package>.provider" authority with
        // read permission granted, not as a file path.
        assertEquals("content", image.getScheme());
        assertEquals(home.getPackageName() + ".provider", image.getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
