/*
 * Copies the bundled thumbnail template database to the path the screen reads, then opens the
 * category screen with the extras TemplatesFragment passes for a category. The main looper is
 * advanced until the list has at least two items, and then the test checks that there are exactly
 * two and that the category title was kept.
 */
package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

/** One template category (as TemplatesFragment opens it) lists that category's built-in templates. */
@RunWith(RobolectricTestRunner.class)
public class BuiltinThumbnailsTempsScreenTest {

    @Test
    public void listsTheTemplatesOfTheCategory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File target = context.getDatabasePath("ThumbnailsTemplatesDB.db");
        target.getParentFile().mkdirs();
        // This overwrites any earlier copy, so each run starts from the bundled templates.
        try (InputStream in = context.getAssets().open("ThumbnailDB.db");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        Intent intent = new Intent(context, BuiltinThumbnailsTempsScreen.class)
                .putExtra("Title", "Gaming").putExtra("is_category", true)
                .putExtra("category_id", 0).putExtra("Temp_Type", "Gaming");
        BuiltinThumbnailsTempsScreen screen =
                Robolectric.buildActivity(BuiltinThumbnailsTempsScreen.class, intent).setup().get();
        RecyclerView list = screen.getRecyclerView();
        // Allows up to 100 rounds of 100 ms of looper time, plus a short real sleep for the
        // background load, and stops early once two items are present.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A separate check, so that a missing adapter fails clearly before the count is read.
        assertTrue(list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gaming", screen.getCategoryTitle());
    }
}
