/*
 * End-to-end Robolectric tests that drive the home screen and the screens it opens, mostly through
 * StartFlow helpers that start and track activities, wait for the next started intent and advance
 * time. Before each test, the bundled LogoMakerDB.db asset is copied over the app's
 * LogosTemplatesDB.db, so every test reads the same templates. Most checks poll: they alternate
 * looper idles with short real sleeps until a fragment, adapter, Room row or drawn bitmap appears.
 * A fixed bound on each wait turns a missing result into a failed assert instead of a hang. Opened
 * screens are judged by their outgoing intents and the rows they write, and drawn art by
 * assertShowsAsset's centre-pixel match.
 */
package com.zalbemex.logo.create.design.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController;
import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoControllerTest;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.utility.bottomsheets.UnlockBottomSheet;
import com.zalbemex.logo.create.design.dao.RecentImageDB;
import com.zalbemex.logo.create.design.stickerFragment.StickersListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.imagefx.ResizableStickerView;
import app.home.HomeFragment;
import app.home.IconsFragment;
import app.home.SavedLogosFragment;
import model.CategoricalTemplates;
import model.CategoryTitleAndLogo;
import model.ListImage;
import model.SliderImage;
import res.ViewIds;

/**
 * Through the real screens: the home's segments switch its three tabs; the logo tab lists the template categories of
 * LogosTemplatesDB.db; a template opened from BuiltinTemplatesController writes its recent_temps
 * row and starts EditorLogoController with the template's id; an icon tapped in
 * StickersListActivity writes its recent_images row and starts EditorLogoController with it.
 * From the launcher: premium template 6 asks to unlock from its home row and its category list,
 * where only free templates wear the badge; a built-in template shows its sticker art; a saved
 * logo is shared through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLogosTest {

    /**
     * The application context is set before every test and used for intents, assets and the Room
     * database.
     */
    private Context context;

    @After
    public void closeScreens() {
        // Runs after every test, so whatever StartFlow.closeScreens tears down is gone before the
        // next test starts.
        StartFlow.closeScreens();
    }

    @Before
    public void copyLogoDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // This is the path the app opens by the name LogosTemplatesDB.db. Its folder may not exist
        // yet in a fresh sandbox, hence mkdirs. FileOutputStream truncates, so each test starts
        // from the asset's exact content.
        File dest = context.getDatabasePath("LogosTemplatesDB.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("LogoMakerDB.db");
             OutputStream out = new FileOutputStream(dest)) {
            // Copies the asset in 8 KB chunks. read returns -1 at the end of the stream, which
            // ends the loop.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    private static void idle() {
        // Runs looper tasks due in the next 50 ms of simulated time. It then sleeps 20 ms of real
        // time so background work, such as queries and image loads, can post its results before
        // the next round. The checked InterruptedException is rethrown unchecked so tests can call
        // this anywhere.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void logoTabShowsCategoriesFromDatabase() {
        NewHomeController home = StartFlow.start(NewHomeController.class, null);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        HomeFragment logos = null;
        // Polls up to 200 rounds until the HomeFragment is found, has at least three categories
        // and has its adapter set.
        for (int i = 0; i < 200 && (logos == null || logos.getCategoryList().size() < 3
                || logos.mainAdapter == null); i++) {
            idle();
            // The primary navigation fragment can still be null while the nav host settles, so the
            // first child fragment is used instead.
            Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (tab == null && !host.getChildFragmentManager().getFragments().isEmpty())
                tab = host.getChildFragmentManager().getFragments().get(0);
            if (tab instanceof MainHomeController) {
                // MainHomeController keeps its HomeFragment in the container ViewIds.d4.
                Fragment child = tab.getChildFragmentManager().findFragmentById(ViewIds.d4);
                if (child instanceof HomeFragment) logos = (HomeFragment) child;
            }
        }
        assertNotNull("the first tab hosts MainHomeController showing HomeFragment", logos);
        // LogoMakerDB.db has templates in categories 0 (Bakery), 1 (Business) and 2 (Cooking).
        Set<Integer> categories = new HashSet<>();
        for (CategoricalTemplates row : logos.getCategoryList()) {
            assertTrue(row.getTemplates().size() > 0);
            // A row's category is read from its first template, which is why the line above
            // requires every row to be non-empty.
            categories.add(row.getTemplates().get(0).getCategory());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2)), categories);
        // Three category rows, plus an ad slot after the third when the list was rebuilt for a non-premium user.
        assertTrue(logos.mainAdapter.getItemCount() >= 3);
    }

    @Test
    public void segmentsSwitchTheThreeHomes() {
        NewHomeController home = StartFlow.start(NewHomeController.class, null);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MainHomeController);
        // Segment children 0, 1 and 2 select MainHomeController, CardsHomeScreen and
        // ThumbnailHomeScreen in that order, as the asserts around each click show.
        home.binding.segmentedGroup.getChildAt(1).performClick();
        idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment()
                instanceof com.zalbemex.logo.create.design.Main.visitingcardmaker.CardsHomeScreen);
        home.binding.segmentedGroup.getChildAt(2).performClick();
        idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment()
                instanceof com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailHomeScreen);
    }

    @Test
    public void templateOpensEditorAndWritesRecentRow() throws Exception {
        // Opens the Bakery list as a category list for category_id 0, which has two templates in
        // the copied database.
        Intent start = new Intent(context, BuiltinTemplatesController.class)
                .putExtra("Title", "Bakery").putExtra("is_category", true)
                .putExtra("category_id", 0).putExtra("Temp_Type", "Bakery");
        BuiltinTemplatesController screen = StartFlow.start(BuiltinTemplatesController.class, start);
        RecyclerView list = screen.getRecyclerView();
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // A non-zero item count does not mean rows exist: child views appear only after layout, so
        // the test waits for two laid-out children before clicking.
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) idle();
        list.getChildAt(0).performClick();

        Intent editor = StartFlow.waitForNext(screen, 50);
        assertNotNull(editor);
        assertEquals(EditorLogoController.class.getName(), editor.getComponent().getClassName());
        // The first Bakery template has id 1. The editor is told "BUILT_IN_TEMP" as Temp_Type, not
        // the "Bakery" this screen was opened with.
        assertEquals(1, editor.getIntExtra("templateId", -1));
        assertEquals("BUILT_IN_TEMP", editor.getStringExtra("Temp_Type"));

        RecentImageDB db = RecentImageDB.Companion.getDatabase(context);
        ListImage recent = null;
        // The recent_temps row is written asynchronously, so it is polled by its image path for up
        // to 100 rounds.
        for (int i = 0; i < 100 && recent == null; i++) {
            idle();
            recent = db.getJobDao().findByImagePath("file:///android_asset/0/1.webp");
        }
        assertNotNull(recent);
        assertEquals("Bakery", recent.getCategory());
        assertEquals(1, recent.getTempId());
    }

    @Test
    public void emptyCategoryListsNoTemplates() {
        // Category 15 has no templates in the copied database. The title must still show, the list
        // must be empty and no screen may start.
        Intent start = new Intent(context, BuiltinTemplatesController.class)
                .putExtra("Title", "Gaming").putExtra("is_category", true)
                .putExtra("category_id", 15).putExtra("Temp_Type", "Gaming");
        BuiltinTemplatesController screen = StartFlow.start(BuiltinTemplatesController.class, start);
        for (int i = 0; i < 20; i++) idle();
        assertEquals("Gaming", ((android.widget.TextView) screen.findViewById(R.id.card_title)).getText().toString());
        assertEquals(0, screen.getRecyclerView().getAdapter().getItemCount());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void iconOpensEditor() {
        Intent start = new Intent(context, StickersListActivity.class)
                .putExtra("cataName", "Bakery").putExtra("title", "Bakery");
        StickersListActivity screen = StartFlow.start(StickersListActivity.class, start);
        idle();
        GridView grid = screen.findViewById(ViewIds.gridView);
        assertTrue(grid.getAdapter().getCount() > 0);
        // The asset URI of Bakery/1.png; the editor must receive it as Sticker_Type, and the
        // recent_images row is looked up by it.
        String first = "file:///android_asset/Bakery/1.png";

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent editor = StartFlow.waitForNext(screen, 50);
        assertNotNull(editor);
        assertEquals(EditorLogoController.class.getName(), editor.getComponent().getClassName());
        assertEquals(first, editor.getStringExtra("Sticker_Type"));
        // The default given here is true, so reading false proves the screen set loadUserFrame to
        // false itself.
        assertEquals(false, editor.getBooleanExtra("loadUserFrame", true));

        RecentImageDB db = RecentImageDB.Companion.getDatabase(context);
        SliderImage recent = null;
        for (int i = 0; i < 100 && recent == null; i++) {
            idle();
            // Icons are recorded through getImageDao as SliderImage rows, while templates use
            // getJobDao and ListImage.
            recent = db.getImageDao().findByImagePath(first);
        }
        assertNotNull(recent);
        assertEquals("Bakery", recent.getCategory());
    }

    /** From the launcher, the Icons tab's Bakery list shows its fifteen images. */
    @Test
    public void iconsTabBakeryListShowsItsFifteenImages() throws Exception {
        ActivityController<NewHomeController> home = StartFlow.home();
        StartFlow.track(home);
        // The same click leads to IconsFragment in iconsTabListsEveryIconCategory, and
        // list_container on its Bakery row opens StickersListActivity.
        home.get().findViewById(R.id.bar_logos_tab).performClick();
        StartFlow.idle(5);
        StartFlow.homeRow(home.get(), "Bakery").findViewById(R.id.list_container).performClick();
        Intent next = StartFlow.waitForNext(home.get(), 20);
        assertEquals(StickersListActivity.class.getName(), next.getComponent().getClassName());
        StickersListActivity screen = StartFlow.start(StickersListActivity.class, next);
        GridView grid = screen.findViewById(ViewIds.gridView);
        assertEquals(15, grid.getAdapter().getCount());
        for (int i = 0; i < 15; i++)
            assertShowsAsset(grid.getAdapter().getView(i, null, grid).findViewById(ViewIds.stickerImage), "Bakery/" + (i + 1) + ".png");
    }

    @Test
    public void iconsTabListsEveryIconCategory() {
        ActivityController<NewHomeController> home = StartFlow.track(StartFlow.home());
        home.get().findViewById(R.id.bar_logos_tab).performClick();
        StartFlow.idle(5);
        IconsFragment icons = (IconsFragment) home.get().getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(ViewIds.d4);
        // The first wait lasts until the progress HUD appears and the second until it goes away.
        // Waiting only for it to be hidden could pass before loading had even started.
        for (int i = 0; i < 50 && !icons.getProgressHud().isShowing(); i++) idle();
        for (int i = 0; i < 100 && icons.getProgressHud().isShowing(); i++) idle();
        RecyclerView rows = home.get().findViewById(R.id.detailListView);
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            // RecyclerView binds holders only near the visible window, and
            // findViewHolderForAdapterPosition returns null for unbound positions. So each
            // position is scrolled to and waited on before its title is read.
            rows.scrollToPosition(p);
            for (int i = 0; i < 20 && rows.findViewHolderForAdapterPosition(p) == null; i++) idle();
            TextView title = rows.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.category_title);
            // Rows without a category_title view are skipped, so the titles shown must match the
            // view model's slider titles one for one and in order.
            if (title != null) shown.add(title.getText().toString());
        }
        List<String> categories = new ArrayList<>();
        for (CategoryTitleAndLogo category : icons.viewModel.getSliders()) categories.add(category.getTitle());
        assertEquals(categories, shown);
    }

    /** The unlock sheet is up over the screen, and no editor was started. */
    private static void assertUnlockSheet(android.app.Activity screen) {
        idle();
        // The sheet is a shared singleton; it is dismissed at the end so the next check cannot see
        // the previous sheet still showing.
        assertTrue(UnlockBottomSheet.INSTANCE.getDialog().isShowing());
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
            assertNotEquals(EditorLogoController.class.getName(), String.valueOf(next.getComponent()));
        UnlockBottomSheet.INSTANCE.getDialog().dismiss();
    }

    /** Cooking holds templates 5 (free) and 6 (IS_PREMIUM=1): only the free one wears the badge. */
    private static void assertBadges(RecyclerView cooking) {
        // In the Cooking row and list, child 0 is template 5 and child 1 is template 6.
        assertEquals(View.VISIBLE, cooking.getChildAt(0).findViewById(R.id.dynamic_badge).getVisibility());
        assertEquals(View.INVISIBLE, cooking.getChildAt(1).findViewById(R.id.dynamic_badge).getVisibility());
    }

    @Test
    public void premiumTemplateAsksToUnlockFromTheHomeRowAndItsCategory() {
        ActivityController<NewHomeController> home = StartFlow.home();
        StartFlow.track(home);
        View row = StartFlow.homeRow(home.get(), "Cooking");
        RecyclerView grid = row.findViewById(R.id.recycler_view);
        assertBadges(grid);
        // Child 1 is premium template 6, so this tap must raise the unlock sheet and open no
        // editor.
        grid.getChildAt(1).performClick();
        assertUnlockSheet(home.get());

        // list_container opens the Cooking category list, where the same badges and the same
        // refusal are checked again.
        row.findViewById(R.id.list_container).performClick();
        Intent category = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(BuiltinTemplatesController.class.getName(), category.getComponent().getClassName());
        BuiltinTemplatesController screen = StartFlow.start(BuiltinTemplatesController.class, category);
        RecyclerView list = screen.getRecyclerView();
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) idle();
        assertBadges(list);
        list.getChildAt(1).performClick();
        assertUnlockSheet(screen);
    }

    @Test
    public void builtInTemplateFromTheHomeShowsItsStickerArt() throws Exception {
        // With the choreographer paused, frame callbacks wait until the looper clock passes the 16
        // ms frame delay. Drawing and animation then move only as StartFlow.advance moves time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<NewHomeController> home = StartFlow.home();
        StartFlow.track(home);
        RecyclerView bakery = StartFlow.homeRow(home.get(), "Bakery").findViewById(R.id.recycler_view);
        bakery.getChildAt(0).performClick();
        Intent next = StartFlow.waitForNext(home.get(), 20);
        assertEquals(EditorLogoController.class.getName(), next.getComponent().getClassName());
        EditorLogoController editor = StartFlow.start(EditorLogoController.class, next);
        StartFlow.advance(800);
        View spinner = editor.findViewById(R.id.spinner_view);
        // The listener is removed first because clearing an animation that has started fires its
        // end callback. The spinner then stops scheduling frames while the test polls.
        if (spinner.getAnimation() != null) {
            spinner.getAnimation().setAnimationListener(null);
            spinner.clearAnimation();
        }
        ViewGroup layer = editor.findViewById(R.id.stickerLayout);
        ResizableStickerView sticker = null;
        // Polls up to 60 rounds, advancing time each round, until a ResizableStickerView has been
        // added to stickerLayout.
        for (int i = 0; i < 60 && sticker == null; i++) {
            StartFlow.idle(1);
            StartFlow.advance(100);
            for (int c = 0; c < layer.getChildCount(); c++)
                if (layer.getChildAt(c) instanceof ResizableStickerView) sticker = (ResizableStickerView) layer.getChildAt(c);
        }
        assertNotNull(sticker);
        assertShowsAsset(sticker.getMain_iv(), "Bakery/1.png");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeTemplatesFromTheRowAndItsListDrawTheirArt() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<NewHomeController> home = StartFlow.track(StartFlow.home());
        View row = StartFlow.homeRow(home.get(), "Bakery");
        ((RecyclerView) row.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Native graphics mode makes bitmaps hold real pixels, which the art checks in
        // EditorLogoControllerTest need.
        EditorLogoControllerTest.assertArtDrawn(EditorLogoControllerTest.opened(home.get()), 0);
        row.findViewById(R.id.list_container).performClick();
        BuiltinTemplatesController screen = StartFlow.start(BuiltinTemplatesController.class, shadowOf(home.get()).getNextStartedActivity());
        RecyclerView list = screen.getRecyclerView();
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) idle();
        list.getChildAt(1).performClick();
        EditorLogoControllerTest.assertArtDrawn(EditorLogoControllerTest.opened(screen), 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoIconsFromTheIconsTabShowInTheEditor() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<NewHomeController> home = StartFlow.track(StartFlow.home());
        home.get().findViewById(R.id.bar_logos_tab).performClick();
        StartFlow.homeRow(home.get(), "Bakery").findViewById(R.id.list_container).performClick();
        StickersListActivity screen = StartFlow.start(StickersListActivity.class, shadowOf(home.get()).getNextStartedActivity());
        GridView grid = screen.findViewById(ViewIds.gridView);
        // Each of the first two cells is tapped in turn, and each must open an editor that draws
        // its art.
        for (int cell = 0; cell < 2; cell++) {
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            EditorLogoControllerTest.assertArtDrawn(EditorLogoControllerTest.opened(screen), 0);
        }
    }

    /** The image view holds the loaded art of the asset (its centre colour), not a placeholder. */
    public static void assertShowsAsset(ImageView view, String asset) throws Exception {
        Bitmap art;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            art = BitmapFactory.decodeStream(in);
        }
        // The decoded asset's centre pixel serves as its fingerprint, so a placeholder drawable
        // without that exact colour fails.
        int colour = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        for (int i = 0; i < 100; i++) {
            StartFlow.idle(1);
            StartFlow.advance(100);
            Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            // Samples every seventh pixel in row-major order, with x = p % width and y = p /
            // width. A 100 by 100 bitmap is probed 1429 times, and one match is enough.
            for (int p = 0; shown != null && p < shown.getWidth() * shown.getHeight(); p += 7)
                if (shown.getPixel(p % shown.getWidth(), p / shown.getWidth()) == colour) return;
        }
        // Reached only after 100 rounds of idling and advancing without a matching pixel.
        fail(asset + " not shown");
    }

    @Test
    public void savedLogoIsSharedThroughTheProvider() throws Exception {
        // Puts a 32 by 32 PNG named Photo_1.png in DCIM/AdLogoMaker; the saved tab is then
        // expected to list a tappable item.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AdLogoMaker");
        folder.mkdirs();
        Bitmap logo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(folder, "Photo_1.png"))) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<NewHomeController> home = StartFlow.home();
        StartFlow.track(home);
        home.get().findViewById(R.id.bar_saved_tab).performClick();
        idle();
        RecyclerView saved = null;
        for (int i = 0; i < 50 && (saved == null || saved.getChildCount() == 0); i++) {
            idle();
            Fragment tab = home.get().getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(ViewIds.d4);
            // The saved list is taken as the first child of the SavedLogosFragment's root view.
            if (tab instanceof SavedLogosFragment) saved = (RecyclerView) ((ViewGroup) tab.requireView()).getChildAt(0);
        }
        saved.getChildAt(0).performClick();
        Intent send = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.zalbemex.logo.create.design.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
