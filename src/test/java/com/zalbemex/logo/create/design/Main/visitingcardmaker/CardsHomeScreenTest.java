package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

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

import app.imagefx.ResizableStickerView;
import app.thumbnail.DraftsFragment;
import com.zalbemex.logo.create.design.Main.HomeLogosTest;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.StartFlow;
import app.thumbnail.TemplateFragment;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import models.TemplateData;
import res.ViewIds;

/**
 * J16, the business-card home (the home's second tab): the Templates tab lists the built-in card
 * templates and a tap opens the editor on that template, which shows its sticker art; the Drafts tab lists a saved card draft
 * and a tap reopens it in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsHomeScreenTest {

    private static void settle(int tenths) {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CardsHomeScreen(), "cards").commitNow();
        settle(20);
        return activity;
    }

    private static Fragment currentTab(AppCompatActivity activity) {
        CardsHomeScreen home = (CardsHomeScreen) activity.getSupportFragmentManager().findFragmentByTag("cards");
        return home.getChildFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    @Test
    public void templatesTabOpensABuiltInCardWithItsStickerArt() throws Exception {
        ActivityController<NewHomeController> home = StartFlow.home();
        home.get().binding.segmentedGroup.getChildAt(1).performClick();
        settle(10);
        NavHostFragment host = (NavHostFragment) home.get().getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        CardsHomeScreen cards = (CardsHomeScreen) host.getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment tab = cards.getChildFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        assertTrue(tab instanceof TemplateFragment);
        RecyclerView list = tab.requireView().findViewById(ViewIds.recycler_view);
        int templates = CardTempsDB.getInstance(home.get()).getTemplates("ALL", "ASC").size();
        assertTrue(list.getAdapter().getItemCount() >= templates);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = StartFlow.waitForNext(home.get(), 20);
        assertEquals(EditorCardMakerController.class.getName(), started.getComponent().getClassName());
        assertEquals("BUILT_IN_TEMP", started.getStringExtra("Temp_Type"));
        ActivityController<EditorCardMakerController> editor = Robolectric.buildActivity(EditorCardMakerController.class, started).setup();
        settle(80);
        ViewGroup canvas = editor.get().findViewById(ViewIds.canvas_layout);
        ResizableStickerView sticker = null;
        for (int c = 0; c < canvas.getChildCount(); c++)
            if (canvas.getChildAt(c) instanceof ResizableStickerView) sticker = (ResizableStickerView) canvas.getChildAt(c);
        assertNotNull(sticker);
        HomeLogosTest.assertShowsAsset(sticker.getMain_iv(), "arts/1.png");
        editor.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void draftsTabListsASavedDraftAndReopensIt() {
        Context context = RuntimeEnvironment.getApplication();
        TemplateData draft = new TemplateData();
        draft.setRatio("1:1");
        draft.setProfileType("Color");
        draft.setSeekValue("0");
        draft.setType("USER");
        draft.setTempColor("1E3A5F");
        draft.setOverlayBlur(255);
        draft.setShapName("shape_0");
        long id = CardSavedDB.getInstance(context).saveTemplate(draft);

        AppCompatActivity activity = host();
        activity.findViewById(ViewIds.footerLayout).performClick();
        settle(10);
        Fragment tab = currentTab(activity);
        assertTrue(tab instanceof DraftsFragment);
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) tab.requireView()).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EditorCardMakerController.class.getName(), started.getComponent().getClassName());
        assertEquals((int) id, started.getIntExtra("templateId", -1));
        assertEquals("USER_TEMP", started.getStringExtra("Temp_Type"));
    }
}
