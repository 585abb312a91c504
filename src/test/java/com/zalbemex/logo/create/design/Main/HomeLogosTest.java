package com.zalbemex.logo.create.design.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.Main.makerlogos.EditorLogoController;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.dao.RecentImageDB;
import com.zalbemex.logo.create.design.stickerFragment.StickersListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapters.TemplateAdapter2;
import app.home.HomeFragment;
import model.CategoricalTemplates;
import model.ListImage;
import model.SliderImage;
import res.ViewIds;

/**
 * J3/J4/J5 through the real screens: the home's segments switch its three tabs; the logo tab lists the template categories of
 * LogosTemplatesDB.db; a template opened from BuiltinTemplatesController writes its recent_temps
 * row and starts EditorLogoController with the template's id; an icon tapped in
 * StickersListActivity writes its recent_images row and starts EditorLogoController with it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLogosTest {

    private Context context;
    /** Screens a test started; destroyed after it, so their observers of the app-wide flags go. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void copyLogoDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File dest = context.getDatabasePath("LogosTemplatesDB.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("LogoMakerDB.db");
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void logoTabShowsCategoriesFromDatabase() {
        NewHomeController home = start(NewHomeController.class, null);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        HomeFragment logos = null;
        for (int i = 0; i < 200 && (logos == null || logos.getCategoryList().size() < 3
                || logos.mainAdapter == null); i++) {
            idle();
            Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (tab == null && !host.getChildFragmentManager().getFragments().isEmpty())
                tab = host.getChildFragmentManager().getFragments().get(0);
            if (tab instanceof MainHomeController) {
                Fragment child = tab.getChildFragmentManager().findFragmentById(ViewIds.d4);
                if (child instanceof HomeFragment) logos = (HomeFragment) child;
            }
        }
        assertNotNull("the first tab hosts MainHomeController showing HomeFragment", logos);
        // LogoMakerDB.db has templates in categories 0 (Bakery), 1 (Business) and 2 (Cooking).
        Set<Integer> categories = new HashSet<>();
        for (CategoricalTemplates row : logos.getCategoryList()) {
            assertTrue(row.getTemplates().size() > 0);
            categories.add(row.getTemplates().get(0).getCategory());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2)), categories);
        // Three category rows, plus an ad slot after the third when the list was rebuilt for a non-premium user.
        assertTrue(logos.mainAdapter.getItemCount() >= 3);
    }

    @Test
    public void segmentsSwitchTheThreeHomes() {
        NewHomeController home = start(NewHomeController.class, null);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MainHomeController);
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
        Intent start = new Intent(context, BuiltinTemplatesController.class)
                .putExtra("Title", "Bakery").putExtra("is_category", true)
                .putExtra("category_id", 0).putExtra("Temp_Type", "Bakery");
        BuiltinTemplatesController screen = start(BuiltinTemplatesController.class, start);
        RecyclerView list = screen.getRecyclerView();
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) idle();
        TemplateAdapter2 adapter = (TemplateAdapter2) list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder((TemplateAdapter2.TemplateViewHolder) holder, 0);
        holder.itemView.performClick();

        Intent editor = null;
        for (int i = 0; i < 100 && editor == null; i++) {
            idle();
            editor = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(editor);
        assertEquals(EditorLogoController.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("templateId", -1));
        assertEquals("BUILT_IN_TEMP", editor.getStringExtra("Temp_Type"));

        RecentImageDB db = RecentImageDB.Companion.getDatabase(context);
        ListImage recent = null;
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
        Intent start = new Intent(context, BuiltinTemplatesController.class)
                .putExtra("Title", "Gaming").putExtra("is_category", true)
                .putExtra("category_id", 15).putExtra("Temp_Type", "Gaming");
        BuiltinTemplatesController screen = start(BuiltinTemplatesController.class, start);
        for (int i = 0; i < 20; i++) idle();
        assertEquals("Gaming", ((android.widget.TextView) screen.findViewById(R.id.card_title)).getText().toString());
        assertEquals(0, screen.getRecyclerView().getAdapter().getItemCount());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void iconOpensEditor() {
        Intent start = new Intent(context, StickersListActivity.class)
                .putExtra("cataName", "Bakery").putExtra("title", "Bakery");
        StickersListActivity screen = start(StickersListActivity.class, start);
        idle();
        GridView grid = screen.findViewById(ViewIds.gridView);
        assertTrue(grid.getAdapter().getCount() > 0);
        String first = "file:///android_asset/Bakery/1.png";

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent editor = null;
        for (int i = 0; i < 100 && editor == null; i++) {
            idle();
            editor = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(editor);
        assertEquals(EditorLogoController.class.getName(), editor.getComponent().getClassName());
        assertEquals(first, editor.getStringExtra("Sticker_Type"));
        assertEquals(false, editor.getBooleanExtra("loadUserFrame", true));

        RecentImageDB db = RecentImageDB.Companion.getDatabase(context);
        SliderImage recent = null;
        for (int i = 0; i < 100 && recent == null; i++) {
            idle();
            recent = db.getImageDao().findByImagePath(first);
        }
        assertNotNull(recent);
        assertEquals("Bakery", recent.getCategory());
    }
}
