package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.zalbemex.logo.create.design.Create.LogosTempsDB;
import com.zalbemex.logo.create.design.R;
import com.zalbemex.logo.create.design.dao.RecentImageDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.catalog.TempsViewModel;
import model.CategoricalTemplates;
import model.CategoryTitleAndLogo;
import model.ListImage;
import models.TemplateData;

/**
 * J4 (data side, through the home's row adapter): the built-in logo templates of a category come
 * from LogosTemplatesDB.db (the splash's copy of the asset LogoMakerDB.db), an unknown category
 * gives none, and tapping a template in a home row writes its recent_temps row and hands the
 * template on to open the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRowRecentTest {

    private static void copyLogoDatabase(Context context) throws Exception {
        File dest = context.getDatabasePath("LogosTemplatesDB.db");
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("LogoMakerDB.db");
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    @Test
    public void categoryTemplatesAndRecentRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        copyLogoDatabase(context);

        ArrayList<TemplateData> bakery = LogosTempsDB.getInstance(context).getTemplatesByCategory(0, "ASC");
        assertEquals(2, bakery.size());
        assertEquals(1, bakery.get(0).getTemplateId());
        assertEquals(0, bakery.get(0).getCategory());
        assertTrue(LogosTempsDB.getInstance(context).getTemplatesByCategory(99, "ASC").isEmpty());

        RecentImageDB db = RecentImageDB.Companion.getDatabase(context);
        TempsViewModel viewModel = new TempsViewModel(db);
        CategoricalTemplates row = new CategoricalTemplates(
                new CategoryTitleAndLogo("Bakery", "file:///android_asset/slider_logo/1.webp"), bakery);
        final TemplateData[] selected = new TemplateData[1];
        Context themed = new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light);
        TemplateListAdapter adapter = new TemplateListAdapter(viewModel, row, false, themed, bakery,
                t -> { selected[0] = t; return kotlin.Unit.INSTANCE; },
                t -> kotlin.Unit.INSTANCE);
        assertEquals(2, adapter.getItemCount());

        TemplateListAdapter.TemplateViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(themed), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals(2, selected[0].getTemplateId());

        String preview = "file:///android_asset/0/" + bakery.get(1).getThumbUri() + ".webp";
        ListImage recent = null;
        for (int i = 0; i < 100 && recent == null; i++) {
            ShadowLooper.idleMainLooper();
            recent = db.getJobDao().findByImagePath(preview);
            if (recent == null) Thread.sleep(50);
        }
        assertNotNull(recent);
        assertEquals("Bakery", recent.getCategory());
        assertEquals(2, recent.getTempId());
    }
}
