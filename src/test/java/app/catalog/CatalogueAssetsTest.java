/*
 * Gathers the image path of every catalogue the app lists: the icon, sticker, card, shape,
 * texture, slider, thumbnail and ratio providers, plus the three template databases. It then opens
 * each asset and decodes it. The databases are copied out of assets first, because the template
 * helpers read those copies. The count check pins the catalogue sizes, so adding or removing any
 * entry means updating 681 and its breakdown.
 */
package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zalbemex.logo.create.design.Create.CardTempsDB;
import com.zalbemex.logo.create.design.Create.LogosTempsDB;
import com.zalbemex.logo.create.design.Create.ThumbnailTempsDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.onboarding.AssetLists;
import app.savedstate.RemoteConfigHelper;
import model.CategoryTitleAndLogo;
import models.TemplateData;
import ratios.AspectRatioItem;

/** Every image the catalogues list (shipped defaults) is in the assets and decodes. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueAssetsTest {

    @Test
    public void everyListedImageShips() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        List<String> paths = new ArrayList<>();
        CategoryViewModel icons = new CategoryViewModel(c);
        for (String name : icons.getCategories()) paths.addAll(icons.getStickersForCategory(name));
        for (CategoryTitleAndLogo s : icons.getSliders()) paths.add(s.getLogo());
        StickersViewModel stickers = new StickersViewModel(c);
        // The card editor's "assets" finds Assets/1..9 through assets.list(""), which Robolectric lists
        // flat (every file, not the folders), so it is left out here; "Assets" covers its files.
        for (String name : new CategoryProvider(c, true).getCategories()) {
            stickers.loadStickers(name);
            paths.addAll(stickers.getStickers());
        }
        CardCategories cards = new CardCategories();
        for (String title : cards.getCardCategories()) paths.addAll(cards.getCardsByTitle(title));
        ShapeCategories shapes = new ShapeCategories(c);
        for (int i = 0; i < shapes.getLabels().size(); i++) paths.addAll(shapes.getShapesForCategory(i));
        paths.addAll(AssetLists.loadAssetList("Texture", (int) RemoteConfigHelper.INSTANCE.getDismissDelaySeconds()));
        for (CategoryTitleAndLogo s : new SliderLogos(c).getSliders()) paths.add(s.getLogo());
        for (CategoryTitleAndLogo s : new ThumbnailViewModel(c).getCategoryList()) paths.add(s.getLogo());
        for (AspectRatioItem r : new AspectRatioProvider(c).getAspectRatios()) paths.add("ratio_icons/" + r.getIcon());
        // Each pair is the asset name followed by the database file name that the matching helper
        // opens.
        String[][] dbs = {{"CardsMaker.db", "CardMakerTemplates.db"}, {"ThumbnailDB.db", "ThumbnailsTemplatesDB.db"},
                {"LogoMakerDB.db", "LogosTemplatesDB.db"}};
        for (String[] db : dbs) {
            File dest = c.getDatabasePath(db[1]);
            // The databases folder may not exist yet in a fresh test app, so it is created before
            // the copy. REPLACE_EXISTING lets a second run overwrite the earlier copy.
            dest.getParentFile().mkdirs();
            try (InputStream in = c.getAssets().open(db[0])) {
                Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (Object t : CardTempsDB.getInstance(c).getTemplates("ALL", "ASC"))
            paths.add("Cards/" + ((TemplateData) t).getThumbUri() + ".webp");
        // Categories 0 to 15 are scanned for both template kinds. A category with no templates
        // adds nothing, because the queries return empty lists.
        for (int cat = 0; cat < 16; cat++) {
            for (TemplateData t : ThumbnailTempsDB.getInstance(c).getTemplates(cat, "ASC"))
                paths.add("Thumbnails/" + cat + "/" + t.getThumbUri() + ".webp");
            for (TemplateData t : LogosTempsDB.getInstance(c).getTemplatesByCategory(cat, "ASC"))
                paths.add(cat + "/" + t.getThumbUri() + ".webp");
        }
        // Icons 179 + 16 logos; sticker pages 179 + 20 + 42; cards 100; shapes 88; Texture 9;
        // logos 16 + 3; ratios 13; templates 4 + 6 + 6.
        assertEquals(681, paths.size());
        for (String path : paths) {
            try (InputStream in = c.getAssets().open(path.replace("file:///android_asset/", ""))) {
                // decodeStream returns null for bytes it cannot decode, and the path is passed as
                // the failure message, so a broken file is named in the failure.
                assertNotNull(path, BitmapFactory.decodeStream(in));
            }
        }
    }
}
