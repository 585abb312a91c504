package app.catalog

import android.content.Context
import androidx.lifecycle.ViewModel
import model.CategoryTitleAndLogo
import res.AppStrings

/**
 * The thumbnail template categories of the Templates tab (TemplatesFragment): [categoryList] gives
 * each category's title and preview image in display order, and [categoryIds] maps a title to the
 * CATEGORY value of its rows in ThumbnailTempsDB (ThumbnailsTemplatesDB.db). The preview is the
 * category's first template image under assets/Thumbnails/<category>/.
 */
class ThumbnailViewModel(context: Context) : ViewModel() {

    val categoryList: ArrayList<CategoryTitleAndLogo> = ArrayList()
    val categoryIds: HashMap<String, Int> = HashMap()

    init {
        add(context.getString(AppStrings.thumbnailCategoryGaming), 0, "1")
        add(context.getString(AppStrings.thumbnailCategoryVlog), 1, "3")
        add(context.getString(AppStrings.thumbnailCategoryEducation), 2, "5")
    }

    private fun add(title: String, categoryId: Int, firstTemplate: String) {
        categoryList.add(CategoryTitleAndLogo(title, "file:///android_asset/Thumbnails/$categoryId/$firstTemplate.webp"))
        // Keys are the localized titles, so two equal titles would keep only the later id.
        categoryIds[title] = categoryId
    }
}
