/*
 * Drives the app from launch to the home screen and checks the logo template reads for a known
 * category and an unknown one. It then taps the second Bakery template and waits for both the
 * editor intent and the recent-template row that the tap records.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.Create.LogosTempsDB;
import com.zalbemex.logo.create.design.Main.NewHomeController;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.StartFlow;
import com.zalbemex.logo.create.design.dao.RecentImageDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import model.ListImage;
import models.TemplateData;

/**
 * The built-in logo templates of a category come
 * from LogosTemplatesDB.db (the splash's copy of the asset LogoMakerDB.db), an unknown category
 * gives none, and tapping a template in a home row writes its recent_temps row and hands the
 * template on to open the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRowRecentTest {

    @Test
    public void categoryTemplatesAndRecentRow() throws Exception {
        // From the launcher to the home (the splash copies the database), whose Bakery row lists them.
        ActivityController<NewHomeController> home = StartFlow.home();
        Context context = home.get();
        // Each query uses a new helper, and every read closes its database, so no handle is shared
        // between the two queries.
        ArrayList<TemplateData> bakery = LogosTempsDB.getInstance(context).getTemplatesByCategory(0, "ASC");
        assertEquals(2, bakery.size());
        assertEquals(1, bakery.get(0).getTemplateId());
        assertEquals(0, bakery.get(0).getCategory());
        assertTrue(LogosTempsDB.getInstance(context).getTemplatesByCategory(99, "ASC").isEmpty());

        RecyclerView row = StartFlow.homeRow(home.get(), "Bakery").findViewById(R.id.recycler_view);
        // Child 1 is the second tile, matching bakery.get(1), so the editor is expected to receive
        // templateId 2.
        row.getChildAt(1).performClick();
        Intent editor = StartFlow.waitForNext(home.get(), 20);
        assertEquals(2, editor.getIntExtra("templateId", -1));

        RecentImageDB db = RecentImageDB.Companion.getDatabase(context);
        // The recent row is looked up by the thumbnail's asset URL, which sits under the category
        // 0 folder.
        String preview = "file:///android_asset/0/" + bakery.get(1).getThumbUri() + ".webp";
        ListImage recent = null;
        // The row may not exist right after the click, so the loop polls up to 100 times. Between
        // tries it idles the main looper and sleeps 50 ms, about 5 seconds in all.
        for (int i = 0; i < 100 && recent == null; i++) {
            ShadowLooper.idleMainLooper();
            recent = db.getJobDao().findByImagePath(preview);
            if (recent == null) Thread.sleep(50);
        }
        assertNotNull(recent);
        assertEquals("Bakery", recent.getCategory());
        assertEquals(2, recent.getTempId());
        home.pause().stop().destroy();
    }
}
