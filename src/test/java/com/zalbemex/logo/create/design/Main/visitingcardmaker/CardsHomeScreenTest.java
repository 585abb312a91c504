package com.zalbemex.logo.create.design.Main.visitingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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

import app.thumbnail.DraftsFragment;
import app.thumbnail.TemplateFragment;
import com.zalbemex.logo.create.design.Create.CardSavedDB;
import com.zalbemex.logo.create.design.Create.CardTempsDB;
import models.TemplateData;
import res.ViewIds;

/**
 * J16, the business-card home (the home's second tab): the Templates tab lists the built-in card
 * templates and a tap opens the editor on that template; the Drafts tab lists a saved card draft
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
    public void templatesTabListsBuiltInCardsAndOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dest = context.getDatabasePath("CardMakerTemplates.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("CardsMaker.db"); OutputStream out = new FileOutputStream(dest)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
        }
        int templates = CardTempsDB.getInstance(context).getTemplates("ALL", "ASC").size();

        AppCompatActivity activity = host();
        Fragment tab = currentTab(activity);
        assertTrue(tab instanceof TemplateFragment);
        RecyclerView list = tab.requireView().findViewById(ViewIds.recycler_view);
        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getItemCount() >= templates);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EditorCardMakerController.class.getName(), started.getComponent().getClassName());
        assertEquals("BUILT_IN_TEMP", started.getStringExtra("Temp_Type"));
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
