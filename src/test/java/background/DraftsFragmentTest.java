/*
 * Exercises DraftsFragment in two settings. Hosted alone in a plain activity, it shows the empty
 * message, lists a draft inserted through ThumbnailSavedDB once onResume runs, and starts the
 * thumbnail editor on a tap. Inside the real home, the activity is destroyed right after the
 * Drafts tab opens. The idle helper stands in for waiting on work that finishes on the main
 * looper.
 */
package background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.Create.ThumbnailSavedDB;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.EditorThumbnailController;
import com.zalbemex.logo.create.design.Main.thumbnailmaker.ThumbnailHomeScreen;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.StartFlow;

import models.TemplateData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the thumbnail home's Drafts tab: with no draft the empty message shows; a saved draft
 * is listed and a tap reopens it in the thumbnail editor (request 1124, templateId, Temp_Type USER).
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsFragmentTest {

    /**
     * Runs thirty rounds of queued main-looper tasks, sleeping 20 ms after each, about 600 ms in
     * all, so that work finished on other threads can post back and be run.
     */
    private static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    @After
    public void closeScreens() {
        StartFlow.closeScreens();
    }

    @Test
    public void savedDraftIsListedAndReopens() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        DraftsFragment drafts = new DraftsFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the checks below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drafts).commitNow();
        idle();
        assertEquals(View.VISIBLE, drafts.getView().findViewById(R.id.empty_text).getVisibility());

        int id = saveDraft(activity);

        // Called by hand so the fragment reads the drafts again after the insert; idle then lets
        // any posted result reach the list.
        drafts.onResume();
        idle();
        RecyclerView list = drafts.getView().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Robolectric does not lay views out on its own, and RecyclerView creates view holders
        // only during layout. Without this measure and layout at 1080 by 1920,
        // findViewHolderForLayoutPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        RecyclerView.ViewHolder tile = list.findViewHolderForLayoutPosition(0);
        assertNotNull(tile);
        tile.itemView.performClick();

        // The click is expected to start EditorThumbnailController directly, carrying the new
        // draft's id and Temp_Type USER.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorThumbnailController.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("templateId", -1));
        assertEquals("USER", started.getStringExtra("Temp_Type"));
    }

    @Test
    public void closingTheHomeWhileTheDraftsTabStillLoadsDoesNotCrash() {
        ActivityController<NewHomeController> controller = StartFlow.track(Robolectric.buildActivity(NewHomeController.class).setup());
        NewHomeController home = controller.get();
        // Child 2 is the third segment, which the casts below expect to show ThumbnailHomeScreen.
        home.binding.segmentedGroup.getChildAt(2).performClick();
        idle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        ThumbnailHomeScreen tab = (ThumbnailHomeScreen) host.getChildFragmentManager().getPrimaryNavigationFragment();
        tab.binding.draftsBtn.performClick();
        // Runs the tab's pending fragment transaction now, so the Drafts fragment is in the
        // container before the check.
        tab.getChildFragmentManager().executePendingTransactions();
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DraftsFragment);

        // The home is destroyed while the Drafts tab may still be loading. The idle afterwards
        // runs any late callbacks, and the test passes if none of them throws.
        controller.pause().stop().destroy();
        idle();
        assertTrue(home.isDestroyed());
    }

    /**
     * Inserts a minimal USER draft, closes its helper and returns the new row id as an int.
     */
    private static int saveDraft(AppCompatActivity activity) {
        TemplateData draft = new TemplateData();
        draft.setRatio("16:9");
        draft.setProfileType("Color");
        draft.setSeekValue("0");
        draft.setType("USER");
        draft.setTempColor("#D62828");
        draft.setShapName("shape_0");
        ThumbnailSavedDB db = ThumbnailSavedDB.getInstance(activity);
        int id = (int) db.insertThumbnail(draft);
        db.close();
        return id;
    }
}
