/*
 * Holds the fixed data for a category browser: sixteen category names, sixteen slider entries that
 * pair a localized title with a bundled webp asset, and a lookup that turns a category name into a
 * list of sticker paths. The constructor fills the name list and the slider list once, and uses
 * the Context only to resolve string resources, without keeping it. getStickersForCategory reads a
 * per-category count from RemoteConfigHelper on each call and passes it with the name to
 * AssetLists.loadCategory. It also writes style, and every branch writes the same value style
 * starts with.
 */
package app.catalog

import android.content.Context
import androidx.lifecycle.ViewModel
import app.onboarding.AssetLists
import model.CategoryTitleAndLogo
import app.savedstate.RemoteConfigHelper
import res.AppStrings

class CategoryViewModel(context: Context) : ViewModel() {
    /**
     * Only getStickersForCategory writes this, and every branch there writes "colored", so readers
     * always see the initial value.
     */
    var style = "colored"
        private set

    /**
     * These names must match the when branches in getStickersForCategory exactly, case included.
     * All sixteen do; a name that does not match falls through to the Bakery list.
     */
    val categories = ArrayList<String>()
    val sliders = ArrayList<CategoryTitleAndLogo>()

    /**
     * Runs once per ViewModel instance, so both lists are filled before any caller can read them
     * and are not refilled on later access.
     */
    init {
        categories.addAll(
            arrayListOf(
                "Bakery", "Business", "Cooking", "Esports", "Furniture",
                "Photography", "Property", "Storm", "WaterColor", "WildAnimal",
                "animals", "Architecture", "cars", "education", "fitness", "gaming"
            )
        )

        val slidersTemp = arrayOf(
            CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle1
                ), "file:///android_asset/slider_logo/1.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle2
                ), "file:///android_asset/slider_logo/2.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle3
                ), "file:///android_asset/slider_logo/3.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle4
                ), "file:///android_asset/slider_logo/4.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle5
                ), "file:///android_asset/slider_logo/5.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle6
                ), "file:///android_asset/slider_logo/6.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle7
                ), "file:///android_asset/slider_logo/7.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle8
                ), "file:///android_asset/slider_logo/8.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle9
                ), "file:///android_asset/slider_logo/9.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle10
                ), "file:///android_asset/slider_logo/10.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle11
                ), "file:///android_asset/slider_logo/11.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle12
                ), "file:///android_asset/slider_logo/12.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle13
                ), "file:///android_asset/slider_logo/13.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle14
                ), "file:///android_asset/slider_logo/14.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle15
                ), "file:///android_asset/slider_logo/15.webp"
            ), CategoryTitleAndLogo(
                context.resources.getString(
                    AppStrings.sliderTitle16
                ), "file:///android_asset/slider_logo/16.webp"
            )
        )
        // sliders is appended to, not replaced, and init runs once, so it ends up holding exactly
        // these sixteen items.
        sliders.addAll(slidersTemp)
    }

    /**
     * Builds a fresh list on every call and leaves categories and sliders untouched. Example:
     * "cars" asks AssetLists.loadCategory for "cars" with the value of
     * RemoteConfigHelper.carsCount at the moment of the call, so a changed remote value takes
     * effect on the next call.
     */
    fun getStickersForCategory(categoryName: String): ArrayList<String> {
        val stickers = ArrayList<String>()

        // Matching is exact string equality, so "Animals" or "Cars" would not hit the lowercase
        // branches and would get the Bakery list from else.
        when (categoryName) {
            "Cooking" -> {
                stickers.addAll(AssetLists.loadCategory("Cooking", RemoteConfigHelper.cookingCount.toInt()))
                style = "colored"
            }

            "gaming" -> {
                stickers.addAll(AssetLists.loadCategory("gaming", RemoteConfigHelper.gamingCount.toInt()))
                style = "colored"
            }

            "Business" -> {
                stickers.addAll(AssetLists.loadCategory("Business", RemoteConfigHelper.businessCount.toInt()))
                style = "colored"
            }

            "Photography" -> {
                stickers.addAll(AssetLists.loadCategory("Photography", RemoteConfigHelper.photographyCount.toInt()))
                style = "colored"
            }

            "WildAnimal" -> {
                stickers.addAll(AssetLists.loadCategory("WildAnimal", RemoteConfigHelper.wildAnimalCount.toInt()))
                style = "colored"
            }

            "Property" -> {
                stickers.addAll(AssetLists.loadCategory("Property", RemoteConfigHelper.propertyCount.toInt()))
                style = "colored"
            }

            "animals" -> {
                stickers.addAll(AssetLists.loadCategory("animals", RemoteConfigHelper.animalsCount.toInt()))
                style = "colored"
            }

            "fitness" -> {
                stickers.addAll(AssetLists.loadCategory("fitness", RemoteConfigHelper.fitnessCount.toInt()))
                style = "colored"
            }

            "WaterColor" -> {
                stickers.addAll(AssetLists.loadCategory("WaterColor", RemoteConfigHelper.waterColorCount.toInt()))
                style = "colored"
            }

            "education" -> {
                stickers.addAll(AssetLists.loadCategory("education", RemoteConfigHelper.educationCount.toInt()))
                style = "colored"
            }

            "cars" -> {
                stickers.addAll(AssetLists.loadCategory("cars", RemoteConfigHelper.carsCount.toInt()))
                style = "colored"
            }

            "Storm" -> {
                stickers.addAll(AssetLists.loadCategory("Storm", RemoteConfigHelper.stormCount.toInt()))
                style = "colored"
            }

            "Esports" -> {
                stickers.addAll(AssetLists.loadCategory("Esports", RemoteConfigHelper.esportsCount.toInt()))
                style = "colored"
            }

            "Architecture" -> {
                stickers.addAll(AssetLists.loadCategory("Architecture", RemoteConfigHelper.architectureCount.toInt()))
                style = "colored"
            }

            "Furniture" -> {
                stickers.addAll(AssetLists.loadCategory("Furniture", RemoteConfigHelper.furnitureCount.toInt()))
                style = "colored"
            }

            "Bakery" -> {
                stickers.addAll(AssetLists.loadCategory("Bakery", RemoteConfigHelper.bakeryCount.toInt()))
                style = "colored"
            }
            else->{
                // Any unlisted name, including an empty string, returns the same paths as "Bakery"
                // rather than an empty list or an error.
                stickers.addAll(AssetLists.loadCategory("Bakery", RemoteConfigHelper.bakeryCount.toInt()))
                style = "colored"
            }

        }

        return stickers
    }
}
